package cn.brirorel.sweet.core;

/**
 * The field named sessionId is passed on as the seqId bound. The stream value is used as the user
 * id.
 */
final class LoadMessagesFunction implements f.d.z {
    private final IMSessionImpl session;
    private final long sessionId;

    private LoadMessagesFunction(IMSessionImpl session, long sessionId) {
        this.session = session;
        this.sessionId = sessionId;
    }

    public static f.d.z create(IMSessionImpl session, long sessionId) {
        return new LoadMessagesFunction(session, sessionId);
    }

    private static f.d.z createCopy(IMSessionImpl session, long sessionId) {
        return new LoadMessagesFunction(session, sessionId);
    }

    @Override
    public Object a(Object o) {
        return session.queryRawMessages(sessionId, (Long) o);
    }
}
