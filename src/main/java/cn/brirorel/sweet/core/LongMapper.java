package cn.brirorel.sweet.core;

import f.d.z;

/**
 * Forwards a Long to owner.countMessages and returns whatever that yields.
 */
final class LongMapper implements z {
    private final IMSessionImpl owner;
    private LongMapper(IMSessionImpl owner) {
        this.owner = owner;
    }

    public static z create(IMSessionImpl owner) {
        return new LongMapper(owner);
    }

    @Override
    public Object a(Object value) {
        return owner.countMessages((Long) value);
    }
}
