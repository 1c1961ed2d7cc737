package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.util.DefaultSubscriber;

class IMElemConsumer extends DefaultSubscriber {
    final MessageActivity activity;

    IMElemConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void onNext(Object value) {
        handleElem((IMElem) value);
    }

    /**
     * Each emitted IMElem goes to MessageActivity.deliverMessage. The base handler is not called from
     * onNext.
     */
    public void handleElem(IMElem elem) {
        MessageActivity.deliverMessage(this.activity, elem);
    }
}
