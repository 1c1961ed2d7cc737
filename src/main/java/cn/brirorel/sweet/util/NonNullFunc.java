package cn.brirorel.sweet.util;

final class NonNullFunc implements f.d.z {

    private NonNullFunc() {

    }

    private static final NonNullFunc INSTANCE = new NonNullFunc();

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        // Uses the Object overload of isNotNull, so any item type is accepted; null gives false.
        return PayUtil.isNotNull(object);
    }
}
