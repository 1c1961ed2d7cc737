/*
 * Action0 that captures a MessageActivity and a BlogElem at creation and, each time it runs,
 * passes both to MessageActivity.access$4600.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.BlogElem;
import rx.functions.Action0;


final class BlogElemAction implements Action0 {
    private final MessageActivity activity;
    private final BlogElem elem;

    private BlogElemAction(MessageActivity messageActivity, BlogElem blogElem) {
        this.activity = messageActivity;
        this.elem = blogElem;
    }

    /**
     * Each call builds a new action, so the captured pair is fixed per instance and nothing
     * reaches the activity until call() runs.
     */
    public static Action0 create(MessageActivity messageActivity, BlogElem blogElem) {
        return new BlogElemAction(messageActivity, blogElem);
    }

    private static Action0 newInstance(MessageActivity messageActivity, BlogElem blogElem) {
        return new BlogElemAction(messageActivity, blogElem);
    }

    @Override
    public void call() {
        MessageActivity.access$4600(this.activity, this.elem);
    }
}
