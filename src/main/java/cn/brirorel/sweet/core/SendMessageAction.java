/*
 * OnSubscribe used by IMSessionImpl.deferSend. Each time the Observable is subscribed, it calls
 * sendSmsCommand with the bound message and that subscriber. The packet is therefore built and
 * enqueued only on subscription, and results or errors reach that subscriber.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.im.IMMessage;

final class SendMessageAction implements rx.Observable.OnSubscribe {
    private final IMSessionImpl session;
    private final IMMessage message;

    private SendMessageAction(IMSessionImpl session, IMMessage message) {
        this.session = session;
        this.message = message;
    }

    public static rx.Observable.OnSubscribe create(IMSessionImpl session, IMMessage message) {
        return new SendMessageAction(session, message);
    }

    private static rx.Observable.OnSubscribe createCopy(IMSessionImpl session, IMMessage message) {
        return new SendMessageAction(session, message);
    }

    @Override
    public void call(Object o) {
        session.sendSmsCommand(message, (rx.Subscriber) o);
    }
}
