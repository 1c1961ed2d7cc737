package cn.brirorel.sweet.core;

import f.d.z;

/**
 * The first argument to queryRawMessages is fixed at creation. The second arrives with each call.
 */
final class BoundLongMapper implements z {
    private final IMSessionImpl owner;
    private final long key;
    private BoundLongMapper(IMSessionImpl owner, long key) {
        this.owner = owner;
        this.key = key;
    }

    public static z create(IMSessionImpl owner, long key) {
        return new BoundLongMapper(owner, key);
    }

    @Override
    public Object a(Object value) {
        return owner.queryRawMessages(key, (Long) value);
    }
}
