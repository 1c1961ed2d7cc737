/*
 * Wraps FileUtils.delete as an Rx Func1, so each file in a stream maps to the Boolean result of
 * deleting it.
 */
package cn.brirorel.sweet.util;

import cn.brirorel.sweet.io.FileUtils;

import java.io.File;

final class RecordedFileFunc implements rx.functions.Func1<File, Boolean> {
    public static rx.functions.Func1<File, Boolean> create() {
        return new RecordedFileFunc();
    }

    private RecordedFileFunc() {
    }

    @Override
    public Boolean call(File file) {
        return FileUtils.delete(file);
    }
}
