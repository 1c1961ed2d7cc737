/*
 * Zip combiner for the push retry: it casts its arguments, drops the Throwable, and returns the
 * Integer, so each delayed notification carries the retry count.
 */
package cn.brirorel.sweet.util;

final class ThrowableIntegerFunc implements rx.functions.Func2 {

    private ThrowableIntegerFunc() {

    }

    private static final ThrowableIntegerFunc INSTANCE = new ThrowableIntegerFunc();

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object throwable, Object integer) {
        return PushUtil.mapRetryCount((Throwable) throwable, (Integer) integer);
    }
}
