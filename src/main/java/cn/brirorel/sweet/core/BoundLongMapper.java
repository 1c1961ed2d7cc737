package cn.brirorel.sweet.core;

import rx.functions.Func1;

/**
 * The first argument to deleteRaw is fixed at creation. The second arrives with each call.
 */
final class BoundLongMapper implements Func1 {
    private final IMSessionImpl owner;
    private final long key;
    private BoundLongMapper(IMSessionImpl owner, long key) {
        this.owner = owner;
        this.key = key;
    }

    public static Func1 create(IMSessionImpl owner, long key) {
        return new BoundLongMapper(owner, key);
    }

    @Override
    public Object call(Object value) {
        return owner.deleteRaw(key, (Long) value);
    }
}
