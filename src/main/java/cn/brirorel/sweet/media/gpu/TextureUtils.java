/*
 * Wraps the GL ES 2 calls that create or refill a 2D texture from a bitmap and that build a shader
 * program from two sources. Every method needs a current GL context on the calling thread.
 */
package cn.brirorel.sweet.media.gpu;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Uploads bitmaps to GL textures; runs on a thread with a current GL context.
 */
public final class TextureUtils {

    /**
     * -1 is never a name that glGenTextures hands out, so it can mark "no texture yet".
     */
    public static final int NO_TEXTURE = -1;

    private TextureUtils() {
    }

    /**
     * A usedTexId of -1 creates a new texture; otherwise that texture's pixels are replaced.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        // In both branches the texture is left bound to GL_TEXTURE_2D when the method returns.
        int[] textures = new int[1];
        if (usedTexId == NO_TEXTURE) {
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            // Linear filtering and edge clamping, so scaled and border samples do not wrap to the
            // opposite side.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            // Writes from (0, 0) without resizing, so the bitmap must fit inside the texture's
            // existing size.
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = usedTexId;
        }
        // Safe to recycle only after the upload, since GL holds its own copy of the pixels by
        // then.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // GL keeps attached shaders alive until the program itself is deleted; deleting them here
        // only frees them along with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
