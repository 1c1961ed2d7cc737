package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

/**
 * Stream action that sends the captured message. sendSmsCommand reports its result or error to the
 * subscriber given at subscription.
 */
final class SendMessageAction implements f.bi.a_2 {
    private final IMSessionImpl session;
    private final IMMessage message;

    private SendMessageAction(IMSessionImpl session, IMMessage message) {
        this.session = session;
        this.message = message;
    }

    public static f.bi.a_2 create(IMSessionImpl session, IMMessage message) {
        return new SendMessageAction(session, message);
    }

    private static f.bi.a_2 createCopy(IMSessionImpl session, IMMessage message) {
        return new SendMessageAction(session, message);
    }

    @Override
    public void a(Object o) {
        session.sendSmsCommand(message, (f.cy) o);
    }
}
