/*
 * Subscriber that takes each emitted MessageDraft and, when it is not null, puts its text into the
 * activity's mMessagePicker.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.model.MessageDraft;
import cn.brirorel.sweet.util.DefaultSubscriber;

class DraftConsumer extends DefaultSubscriber {
    final MessageActivity activity;

    DraftConsumer(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void onNext(Object value) {
        applyDraft((MessageDraft) value);
    }

    public void applyDraft(MessageDraft draft) {
        // The base handler runs first, even for a null draft; only the text update is skipped on
        // null.
        super.onNext(draft);
        if (draft != null) {
            this.activity.mMessagePicker.setText(draft.getText());
        }
    }
}
