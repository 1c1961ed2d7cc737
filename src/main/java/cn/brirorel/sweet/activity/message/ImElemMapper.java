/*
 * Stateless shared Func1 that casts each value to IMElem and returns what
 * MessageActivity.access$3500 produces for it.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.IMElem;
import rx.functions.Func1;


final class ImElemMapper implements Func1 {
    private static final ImElemMapper instance = new ImElemMapper();

    private ImElemMapper() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return MessageActivity.access$3500((IMElem) value);
    }
}
