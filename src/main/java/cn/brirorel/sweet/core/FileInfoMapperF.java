package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import f.d.z;

/**
 * Same shape as the other FileInfo mappers, but routes the captured path to keepUrlForVideo.
 */
final class FileInfoMapperF implements z {
    private final String path;
    private FileInfoMapperF(String path) {
        this.path = path;
    }

    public static z create(String path) {
        return new FileInfoMapperF(path);
    }

    @Override
    public Object a(Object fileInfo) {
        return IMSessionImpl.keepUrlForVideo(path, (FileInfo) fileInfo);
    }
}
