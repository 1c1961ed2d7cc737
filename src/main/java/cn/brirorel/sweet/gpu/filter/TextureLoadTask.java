/*
 * Uploads a filter's bitmap as its second texture when run. The upload only happens if the filter
 * has no texture yet and the bitmap is non-null and not recycled. The new id is stored back into
 * the filter.
 */
package cn.brirorel.sweet.gpu.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import cn.brirorel.sweet.media.gpu.TextureUtils;

class TextureLoadTask implements Runnable {
    final SecondTextureFilter filter;
    final Bitmap bitmap;

    TextureLoadTask(SecondTextureFilter filter, Bitmap bitmap) {
        this.filter = filter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (filter.textureId == -1 && bitmap != null && !bitmap.isRecycled()) {
            // Selects texture unit 3 before loadTexture, so the upload's binding leaves unit 1
            // untouched; bindSecondTexture uses unit 1 when drawing.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            filter.textureId = TextureUtils.loadTexture(bitmap, -1, false);
        }
    }

}
