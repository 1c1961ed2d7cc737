package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import f.d.z;

/**
 * Same shape as the other FileInfo mappers, but routes the captured path to keepUrlForCover.
 */
final class FileInfoMapperG implements z {
    private final String path;
    private FileInfoMapperG(String path) {
        this.path = path;
    }

    public static z create(String path) {
        return new FileInfoMapperG(path);
    }

    @Override
    public Object a(Object fileInfo) {
        return IMSessionImpl.keepUrlForCover(path, (FileInfo) fileInfo);
    }
}
