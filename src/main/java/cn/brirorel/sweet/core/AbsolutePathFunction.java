package cn.brirorel.sweet.core;

import java.io.File;

/**
 * Stateless shared mapper from a File to its absolute path. Any input that is not a File throws
 * ClassCastException.
 */
final class AbsolutePathFunction implements f.d.z {
    private static final AbsolutePathFunction INSTANCE = new AbsolutePathFunction();

    private AbsolutePathFunction() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        return ((File) o).getAbsolutePath();
    }
}
