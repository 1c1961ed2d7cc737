/*
 * Stateless shared Func1 that casts each value to MessageAdapter.MessageItem and returns what
 * MessageActivity.access$3200 maps it to.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.view.im.MessageAdapter.MessageItem;
import rx.functions.Func1;


final class ViewItemMapper implements Func1 {
    private static final ViewItemMapper instance = new ViewItemMapper();

    private ViewItemMapper() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return MessageActivity.access$3200((MessageItem) value);
    }
}
