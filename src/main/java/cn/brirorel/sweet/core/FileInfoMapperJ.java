/*
 * Func1 bound to a path. Each incoming FileInfo goes with that path to IMSessionImpl.keepUrl,
 * whose return value becomes the mapped result.
 */
package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import rx.functions.Func1;

final class FileInfoMapperJ implements Func1 {
    private final String path;
    private FileInfoMapperJ(String path) {
        this.path = path;
    }

    public static Func1 create(String path) {
        return new FileInfoMapperJ(path);
    }

    @Override
    public Object call(Object fileInfo) {
        return IMSessionImpl.keepUrl(path, (FileInfo) fileInfo);
    }
}
