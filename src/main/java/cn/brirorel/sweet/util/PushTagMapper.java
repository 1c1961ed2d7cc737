package cn.brirorel.sweet.util;

final class PushTagMapper implements f.d.z {

    private PushTagMapper() {

    }

    private static final PushTagMapper INSTANCE = new PushTagMapper();

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        // The incoming item is passed on, but createTagUpdateObservable never reads it.
        return PushUtil.createTagUpdateObservable(object);
    }
}
