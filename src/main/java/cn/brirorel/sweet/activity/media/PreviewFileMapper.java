package cn.brirorel.sweet.activity.media;

import java.io.File;

/**
 * Stateless, so one shared instance serves every caller. The input must be a File.
 */
final class PreviewFileMapper implements f.d.z {

    private static final PreviewFileMapper INSTANCE = new PreviewFileMapper();

    private PreviewFileMapper() {
    }

    public static f.d.z getInstance() {
        return INSTANCE;
    }

    @Override // f.d.z
    public Object a(Object obj) {
        return PicturePreview3DActivity.copyToMovies((File) obj);
    }
}
