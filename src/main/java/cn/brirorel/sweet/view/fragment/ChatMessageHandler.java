/*
 * Stateless RxJava OnSubscribe shared as a single instance. On each subscription it casts the
 * subscriber and hands it to ChatFragment.completeEmitter.
 */
package cn.brirorel.sweet.view.fragment;

import rx.Subscriber;

final class ChatMessageHandler implements rx.Observable.OnSubscribe {
    private static final ChatMessageHandler INSTANCE = new ChatMessageHandler();

    private ChatMessageHandler() {
    }

    public static rx.Observable.OnSubscribe getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ChatFragment.completeEmitter((Subscriber) o);
    }
}
