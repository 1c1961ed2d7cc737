package cn.brirorel.sweet.core;

import com.tencent.upload.task.data.FileInfo;

import f.d.z;

/**
 * Captures path at creation and pairs it with each FileInfo passed to keepUrl.
 */
final class FileInfoMapperJ implements z {
    private final String path;
    private FileInfoMapperJ(String path) {
        this.path = path;
    }

    public static z create(String path) {
        return new FileInfoMapperJ(path);
    }

    @Override
    public Object a(Object fileInfo) {
        return IMSessionImpl.keepUrl(path, (FileInfo) fileInfo);
    }
}
