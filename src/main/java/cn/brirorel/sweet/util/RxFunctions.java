/*
 * Returns ConversationQueries.constant's Func1 from Throwable to T, built from the given value,
 * under a general name.
 */
package cn.brirorel.sweet.util;

import rx.functions.Func1;

public final class RxFunctions {

    private RxFunctions() {
    }

    public static <T> Func1<Throwable, T> constant(T value) {
        return ConversationQueries.constant(value);
    }
}
