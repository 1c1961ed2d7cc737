/*
 * Stateless shared Func1 that casts each value to File and returns the result of
 * MessageActivity.access$3300 for it.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;

import java.io.File;

final class FileMapper implements Func1 {
    private static final FileMapper instance = new FileMapper();

    private FileMapper() {
    }

    public static Func1 get() {
        return instance;
    }

    @Override
    public Object call(Object value) {
        return MessageActivity.access$3300((File) value);
    }
}
