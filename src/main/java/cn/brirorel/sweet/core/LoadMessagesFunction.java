/*
 * Rx mapper bound to a session and one long value. Each Long user id it receives becomes a raw
 * Cursor from queryRawMessages, with the stored value as the seqId bound.
 */
package cn.brirorel.sweet.core;

final class LoadMessagesFunction implements rx.functions.Func1 {
    private final IMSessionImpl session;
    private final long sessionId;

    private LoadMessagesFunction(IMSessionImpl session, long sessionId) {
        this.session = session;
        this.sessionId = sessionId;
    }

    public static rx.functions.Func1 create(IMSessionImpl session, long sessionId) {
        return new LoadMessagesFunction(session, sessionId);
    }

    private static rx.functions.Func1 createCopy(IMSessionImpl session, long sessionId) {
        return new LoadMessagesFunction(session, sessionId);
    }

    @Override
    public Object call(Object o) {
        // The input must be a Long, or the cast throws. sessionId goes in as seqId, so a value of
        // 0 or less loads the newest 50 messages.
        return session.queryRawMessages(sessionId, (Long) o);
    }
}
