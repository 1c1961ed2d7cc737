package cn.brirorel.sweet.util;

import f.d.c_2;

final class BooleanConsumer implements c_2 {
    public static c_2 create(String key, int position) {
        return createInternal(key, position);
    }

    private static c_2 createInternal(String key, int position) {
        return new BooleanConsumer(key, position);
    }

    private final String key;

    private final int position;

    private BooleanConsumer(String key, int position) {
        this.key = key;
        this.position = position;
    }

    @Override
    public void a(Object b) {
        FriendUtils.onBooleanResult(key, position, (Boolean) b);
    }
}
