/*
 * Stateless shared Func1 that casts each value to List and returns whatever
 * MessageActivity.access$5100 makes of it.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;

import java.util.List;

final class ListMapper implements Func1 {
    private static final ListMapper instance = new ListMapper();

    private ListMapper() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return MessageActivity.access$5100((List) value);
    }
}
