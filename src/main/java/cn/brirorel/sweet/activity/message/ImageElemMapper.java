package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.ImageElem;
import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds no state, so one instance is shared. Any value that is not an ImageElem fails the cast.
 */
final class ImageElemMapper implements z {
    private static final ImageElemMapper instance = new ImageElemMapper();

    private ImageElemMapper() {
    }

    public static z get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$3700((ImageElem) value);
    }
}
