package cn.brirorel.sweet.util;

final class PushErrorMapper implements f.d.z {

    private PushErrorMapper() {

    }

    private static final PushErrorMapper INSTANCE = new PushErrorMapper();

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        // The cast requires the item to be an f.bi; any other type throws ClassCastException.
        return PushUtil.retryWithDelay((f.bi) object);
    }
}
