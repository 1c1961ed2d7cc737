package cn.brirorel.sweet.util;

final class PushErrorMapper implements rx.functions.Func1 {

    private PushErrorMapper() {

    }

    private static final PushErrorMapper INSTANCE = new PushErrorMapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // The cast requires the item to be an Observable; any other type throws ClassCastException.
        return PushUtil.retryWithDelay((rx.Observable) object);
    }
}
