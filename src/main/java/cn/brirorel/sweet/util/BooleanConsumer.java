/*
 * Adapts an RxJava Action1 to FriendUtils.updateRemarkLocally, binding a key and list position at
 * creation so that each emitted value is applied with that same pair.
 */
package cn.brirorel.sweet.util;

import rx.functions.Action1;

final class BooleanConsumer implements Action1 {
    public static Action1 create(String key, int position) {
        return createInternal(key, position);
    }

    private static Action1 createInternal(String key, int position) {
        return new BooleanConsumer(key, position);
    }

    private final String key;

    private final int position;

    private BooleanConsumer(String key, int position) {
        this.key = key;
        this.position = position;
    }

    @Override
    public void call(Object b) {
        // The emitted item is cast to Boolean, so any other item type fails with
        // ClassCastException before FriendUtils is reached.
        FriendUtils.updateRemarkLocally(key, position, (Boolean) b);
    }
}
