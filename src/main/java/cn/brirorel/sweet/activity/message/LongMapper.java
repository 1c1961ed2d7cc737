/*
 * Stateless shared Func1 that casts each value to Long and returns the result of
 * MessageActivity.access$5200 for it.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;


final class LongMapper implements Func1 {
    private static final LongMapper instance = new LongMapper();

    private LongMapper() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return MessageActivity.access$5200((Long) value);
    }
}
