package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import f.d.z;

/**
 * Same shape as the other FileInfo mappers, but routes the captured path to keepUrlForThumb.
 */
final class FileInfoMapperH implements z {
    private final String path;
    private FileInfoMapperH(String path) {
        this.path = path;
    }

    public static z create(String path) {
        return new FileInfoMapperH(path);
    }

    @Override
    public Object a(Object fileInfo) {
        return IMSessionImpl.keepUrlForThumb(path, (FileInfo) fileInfo);
    }
}
