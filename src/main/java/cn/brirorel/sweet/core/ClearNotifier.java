/*
 * Subscriber that posts MessageEvent.CLEAR on the application event bus when the stream ends,
 * whether it completes normally or fails.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.util.DefaultSubscriber;

class ClearNotifier extends DefaultSubscriber<Object> {
    final IMSessionImpl owner;
    ClearNotifier(IMSessionImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
        SweetApplication.getAppComponent()
                .getEventBus()
                .post(MessageEvent.CLEAR);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Reusing onCompleted makes a failure still post CLEAR after the base class handles the
        // error.
        onCompleted();
    }
}
