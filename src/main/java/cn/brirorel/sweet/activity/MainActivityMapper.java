/*
 * Maps each stream item through MainActivity.fetchUnreadCount and returns whatever that static
 * method produces.
 */
package cn.brirorel.sweet.activity;

import rx.functions.Func1;

final class MainActivityMapper implements Func1{
    /**
     * The mapper holds no state, so a single instance is shared by every caller.
     */
    private static final MainActivityMapper INSTANCE = new MainActivityMapper();

    private MainActivityMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return MainActivity.fetchUnreadCount(o);
    }
}
