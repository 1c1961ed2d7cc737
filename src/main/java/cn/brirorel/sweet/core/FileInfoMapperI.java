package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import f.d.z;

/**
 * Same shape as the other FileInfo mappers, but routes the captured path to keepUrlForAudio.
 */
final class FileInfoMapperI implements z {
    private final String path;
    private FileInfoMapperI(String path) {
        this.path = path;
    }

    public static z create(String path) {
        return new FileInfoMapperI(path);
    }

    @Override
    public Object a(Object fileInfo) {
        return IMSessionImpl.keepUrlForAudio(path, (FileInfo) fileInfo);
    }
}
