package cn.brirorel.sweet.util;

final class ThrowableIntegerFunc implements f.d.aa {

    private ThrowableIntegerFunc() {

    }

    private static final ThrowableIntegerFunc INSTANCE = new ThrowableIntegerFunc();

    public static f.d.aa getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object throwable, Object integer) {
        // Both casts are unchecked; arguments of another type throw ClassCastException. The result
        // is only the integer.
        return PushUtil.mapRetryCount((Throwable) throwable, (Integer) integer);
    }
}
