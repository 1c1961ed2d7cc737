package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.IMElem;
import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds no state, so get() always returns the same shared instance. Input must be an IMElem.
 */
final class ImElemMapper implements z {
    private static final ImElemMapper instance = new ImElemMapper();

    private ImElemMapper() {
    }

    public static z get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$3500((IMElem) value);
    }
}
