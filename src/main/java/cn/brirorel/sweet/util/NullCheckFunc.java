package cn.brirorel.sweet.util;

final class NullCheckFunc implements f.d.z {

    private NullCheckFunc() {

    }

    private static final NullCheckFunc INSTANCE = new NullCheckFunc();

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object integer) {
        // The cast comes first, so a non-Integer item throws ClassCastException; null passes the
        // cast and gives false.
        return PayUtil.isNotNull((Integer) integer);
    }
}
