/*
 * Func1 bound to an IMSessionImpl. Each value is cast to Long and returned through
 * owner.countMessages.
 */
package cn.brirorel.sweet.core;

import rx.functions.Func1;

final class LongMapper implements Func1 {
    private final IMSessionImpl owner;
    private LongMapper(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static Func1 create(IMSessionImpl owner) {
        return new LongMapper(owner);
    }

    @Override
    public Object call(Object value) {
        return owner.countMessages((Long) value);
    }
}
