/*
 * Stateless, shared Rx mapping step: it casts each input to Boolean and returns whatever
 * BlackListActivity.toBlackList produces for it.
 */
package cn.brirorel.sweet.activity.account;

import rx.functions.Func1;

final class BooleanFunction implements Func1 {
    private static final BooleanFunction INSTANCE = new BooleanFunction();

    private BooleanFunction() { }

    public static Func1 get() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return BlackListActivity.toBlackList((Boolean) value);
    }
}
