/*
 * Stateless shared Rx mapper that turns a File into its absolute path string.
 */
package cn.brirorel.sweet.core;

import java.io.File;

final class AbsolutePathFunction implements rx.functions.Func1 {
    private static final AbsolutePathFunction INSTANCE = new AbsolutePathFunction();

    private AbsolutePathFunction() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Any input that is not a File fails here with a ClassCastException.
        return ((File) o).getAbsolutePath();
    }
}
