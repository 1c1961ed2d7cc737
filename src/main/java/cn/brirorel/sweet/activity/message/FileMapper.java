package cn.brirorel.sweet.activity.message;

import f.d.z;

import java.io.File;
import java.lang.invoke.LambdaForm$Hidden;

/**
 * Single shared instance, as it keeps no state. Input must be a File.
 */
final class FileMapper implements z {
    private static final FileMapper instance = new FileMapper();

    private FileMapper() {
    }

    public static z get() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$3300((File) value);
    }
}
