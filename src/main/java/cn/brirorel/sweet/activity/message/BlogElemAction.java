package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.BlogElem;
import f.d.b_2;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Captures the activity and one BlogElem so a no-argument callback can hand both to
 * MessageActivity.access$4600.
 */
final class BlogElemAction implements b_2 {
    private final MessageActivity activity;
    private final BlogElem elem;

    private BlogElemAction(MessageActivity messageActivity, BlogElem blogElem) {
        this.activity = messageActivity;
        this.elem = blogElem;
    }

    public static b_2 create(MessageActivity messageActivity, BlogElem blogElem) {
        return new BlogElemAction(messageActivity, blogElem);
    }

    private static b_2 newInstance(MessageActivity messageActivity, BlogElem blogElem) {
        return new BlogElemAction(messageActivity, blogElem);
    }

    /**
     * Every call passes the same captured pair.
     */
    @Override
    @LambdaForm$Hidden
    public void a() {
        MessageActivity.access$4600(this.activity, this.elem);
    }
}
