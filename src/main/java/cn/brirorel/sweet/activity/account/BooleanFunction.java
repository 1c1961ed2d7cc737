package cn.brirorel.sweet.activity.account;

import f.d.z;

/**
 * Holds no state, so it is shared; a value that is not a Boolean throws ClassCastException.
 */
final class BooleanFunction implements z {
    private static final BooleanFunction INSTANCE = new BooleanFunction();

    private BooleanFunction() { }

    public static z get() {
        return INSTANCE;
    }

    @Override
    public Object a(Object value) {
        return BlackListActivity.toBlackList((Boolean) value);
    }
}
