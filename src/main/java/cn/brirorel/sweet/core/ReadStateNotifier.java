/*
 * Subscriber that posts MessageEvent.READ_STATE_UPDATED on the application event bus once for
 * every item it receives.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.util.DefaultSubscriber;

class ReadStateNotifier extends DefaultSubscriber<Object> {
    final IMSessionImpl owner;
    ReadStateNotifier(IMSessionImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(Object o) {
        SweetApplication.getAppComponent().getEventBus().post(MessageEvent.READ_STATE_UPDATED);
    }
}
