/*
 * Func1 bound to a path. Each incoming FileInfo goes with that path to
 * IMSessionImpl.keepUrlForAudio, whose return value becomes the mapped result.
 */
package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import rx.functions.Func1;

final class FileInfoMapperI implements Func1 {
    private final String path;
    private FileInfoMapperI(String path) {
        this.path = path;
    }

    public static Func1 create(String path) {
        return new FileInfoMapperI(path);
    }

    @Override
    public Object call(Object fileInfo) {
        return IMSessionImpl.keepUrlForAudio(path, (FileInfo) fileInfo);
    }
}
