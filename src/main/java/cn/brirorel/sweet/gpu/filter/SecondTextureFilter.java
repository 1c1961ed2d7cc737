/*
 * Adds a second texture, loaded from a bitmap, to ImageFilter. onInit looks up the second
 * coordinate attribute and sampler, and re-queues the stored bitmap for upload. setBitmap hands a
 * TextureLoadTask to runOnDraw, and that task fills textureId. onOutputSizeChanged calls
 * setRotation, which builds the coordinate buffer that bindSecondTexture feeds to the attribute,
 * so a bitmap must be set before the output size is. onDestroy deletes the texture and resets
 * textureId to -1, which lets a later load run again.
 */
package cn.brirorel.sweet.gpu.filter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import cn.brirorel.sweet.media.gpu.Parallaxable;
import cn.brirorel.sweet.media.gpu.Rotation;

public class SecondTextureFilter extends ImageFilter {
    private static final String vertexShader =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    "attribute vec4 inputTextureCoordinate2;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    "varying vec2 textureCoordinate2;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                    "}";
    /**
     * Holds the eight-float coordinate buffer built by setRotation; it stays null until
     * setRotation has run.
     */
    private ByteBuffer textureBuffer;
    private Bitmap bitmap;
    public int texCoord2Location;
    /**
     * -1 means no texture has been uploaded; TextureLoadTask only uploads while the id is still
     * -1.
     */
    public int textureId = -1;
    public int textureUniformLocation2;

    public SecondTextureFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public SecondTextureFilter(String fragmentShader) {
        this(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        texCoord2Location = GLES20.glGetAttribLocation(getProgram(), "inputTextureCoordinate2");
        textureUniformLocation2 = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture2");
        GLES20.glEnableVertexAttribArray(texCoord2Location);
        // Re-queues the upload for a bitmap set before init or kept across onDestroy, as long as
        // it has not been recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        setRotation(Rotation.NORMAL, false, false);
    }

    public void setBitmap(final Bitmap bitmap) {
        // A recycled bitmap is ignored, and the previous bitmap is kept. A null bitmap clears the
        // field without touching textureId.
        if (bitmap != null && bitmap.isRecycled()) {
            return;
        }
        this.bitmap = bitmap;
        // The queued TextureLoadTask does nothing if textureId is not -1, so a new bitmap only
        // replaces the texture after onDestroy has reset the id.
        if (bitmap != null) {
            runOnDraw(new TextureLoadTask(this, bitmap));
        }

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Frees only the Java-side bitmap; the GPU texture in textureId stays until onDestroy.
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = -1;
    }

    @Override
    protected void bindSecondTexture() {
        // Uses texture unit 1 and sets the sampler to 1 to match. The buffer position is reset to
        // 0 so GL reads the coordinates from their start.
        GLES20.glEnableVertexAttribArray(texCoord2Location);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureUniformLocation2, 1);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(texCoord2Location, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
    }

    private float passThroughX(float x, float y) {
        return x;
    }

    private PointF makePoint(float x, float y, float xProcess, float yProcess, float percentage) {
        return new PointF(x, y);
    }

    public void setRotation(final Rotation rotation,
                            final boolean flipHorizontal, final boolean flipVertical) {
        float[] textureCords = Parallaxable.getTextureCoordinates(rotation, flipHorizontal, flipVertical);
        float outputWidth = this.outputWidth;
        float outputHeight = this.outputHeight;
        float imageWidth = bitmap.getWidth();
        float imageHeight = bitmap.getHeight();
        // These are the ratios of bitmap size to output size. Each base x coordinate is divided by
        // w and each y by h. For a 540x960 bitmap in a 1080x1920 output, w and h are 0.5, so
        // coordinates that spanned 0..1 now span 0..2. centerx and centery are only logged. A null
        // bitmap fails here.
        float w = imageWidth / outputWidth;
        float h = imageHeight / outputHeight;
        float centerx = (outputWidth - bitmap.getWidth()) / 2f / outputWidth / w;
        float centery = (outputHeight - bitmap.getHeight()) / 2f / outputHeight / h;
        textureCords = new float[]{
                textureCords[0] / w,
                textureCords[1] / h,
                textureCords[2] / w,
                textureCords[3] / h,
                textureCords[4] / w,
                textureCords[5] / h,
                textureCords[6] / w,
                textureCords[7] / h

        };
        String t = new String();
        for (int i = 0; i < textureCords.length; i++) {
            t += textureCords[i] + ";";
        }
        Log.v("SecondTextureFilter", "ratioWidth:" + w + ", ratioHeight:" + h + ",centerx:" + centerx + "centery:" + centery + ";final:" + t);
        // Allocates 8 floats × 4 bytes as a direct, native-order buffer, since GL reads client
        // arrays in that layout. The FloatBuffer is a view, so writing through it fills the stored
        // ByteBuffer.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(4 * 8)
                .order(ByteOrder.nativeOrder());
        FloatBuffer textureBuffer = byteBuffer.asFloatBuffer();
        textureBuffer.put(textureCords);
        textureBuffer.flip();
        this.textureBuffer = byteBuffer;
    }
}
