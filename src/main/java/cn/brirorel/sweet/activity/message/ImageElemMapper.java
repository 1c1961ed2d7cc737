/*
 * Stateless shared Func1 that maps each value, cast to ImageElem, through
 * MessageActivity.access$3700; a value of another type throws ClassCastException.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.ImageElem;
import rx.functions.Func1;


final class ImageElemMapper implements Func1 {
    private static final ImageElemMapper instance = new ImageElemMapper();

    private ImageElemMapper() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return MessageActivity.access$3700((ImageElem) value);
    }
}
