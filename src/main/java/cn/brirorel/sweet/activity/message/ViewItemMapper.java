package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.view.im.MessageAdapter.MessageItem;
import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds no state, so get() hands out one shared instance.
 */
final class ViewItemMapper implements z {
    private static final ViewItemMapper instance = new ViewItemMapper();

    private ViewItemMapper() {
    }

    public static z get() {
        return instance;
    }

    /**
     * Input must be a MessageItem or null.
     */
    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$3200((MessageItem) value);
    }
}
