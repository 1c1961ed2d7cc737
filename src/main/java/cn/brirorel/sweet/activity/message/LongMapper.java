package cn.brirorel.sweet.activity.message;

import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless, so get() returns one shared instance. Input must be a Long.
 */
final class LongMapper implements z {
    private static final LongMapper instance = new LongMapper();

    private LongMapper() {
    }

    public static z get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$5200((Long) value);
    }
}
