/*
 * Draws a second bitmap over the input image, scaled, offset and rotated about the texture centre.
 * The vertex shader divides the second texture coordinate by the scale uniform and subtracts the
 * offset uniforms. It also passes the angle uniform on as the rotation for the fragment shader.
 * onInit must run before setCropRegion or setScale, because those two write through the uniform
 * locations that onInit looks up. Both setters read the bitmap and output size inherited from
 * SecondTextureFilter.
 */
package cn.brirorel.sweet.gpu.filter;

import android.opengl.GLES20;
import android.util.Log;

public class RotateBlendFilter extends SecondTextureFilter {
    /**
     * Samples the input as c2 and the rotated second texture as c1, then composites c1 over c2.
     * Each colour channel is c1 plus c2 times c2's alpha times (1 - c1.a), and alpha is c1.a +
     * c2.a·(1 - c1.a). Where c1 is fully opaque only c1 shows; where c1.a is 0, c2 is added
     * weighted by its own alpha.
     */
    public static final String fragmentShader = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " varying highp float timer;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 c2 = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     vec2 scaleCoordinate2 = vec2(0,0);\n" +
            "     scaleCoordinate2.x = textureCoordinate2.x;\n" +
            "     scaleCoordinate2.y = textureCoordinate2.y;\n" +
            "     float centerx = 0.5;\n" +
            "     float centery = 0.5;\n" +
            "     vec2 result = vec2(cos(timer) * (scaleCoordinate2.x - centerx) + sin(timer) * (scaleCoordinate2.y - centery) + centerx,\n" +
            "                   cos(timer) * (scaleCoordinate2.y - centery) - sin(timer) * (scaleCoordinate2.x - centerx) + centery);\n" +
            "\t   lowp vec4 c1 = texture2D(inputImageTexture2, result);\n" +
            "     \n" +
            "     lowp vec4 outputColor;\n" +
            "     \n" +
            "     outputColor.r = c1.r + c2.r * c2.a * (1.0 - c1.a);\n" +
            "\n" +
            "     outputColor.g = c1.g + c2.g * c2.a * (1.0 - c1.a);\n" +
            "     \n" +
            "     outputColor.b = c1.b + c2.b * c2.a * (1.0 - c1.a);\n" +
            "     \n" +
            "     outputColor.a = c1.a + c2.a * (1.0 - c1.a);\n" +
            "     \n" +
            "     gl_FragColor = outputColor;\n" +
            " }";

    /**
     * Computes textureCoordinate2 = inputTextureCoordinate2 / scale - (texelWidthOffset,
     * texelHeightOffset). With scale 2 and offset (0.5, 0), an input coordinate of 1.0 on x
     * becomes 0.0.
     */
    private static final String vertexShader2 = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            "uniform float texelWidthOffset; \n" +
            "uniform float texelHeightOffset; \n" +
            "uniform float scale; \n" +
            "uniform float angle; \n" +
            "uniform float centx;\n" +
            "uniform float centy;\n" +

            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +

            "varying float timer;\n" +

            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    timer=angle; \n" +

            "    vec2 firstOffset = vec2(texelWidthOffset, texelHeightOffset);\n" +
            "    vec2 scaleCoordinate2 = inputTextureCoordinate2.xy/scale - firstOffset;\n" +
            "    textureCoordinate2 = scaleCoordinate2;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    private int scaleLocation;
    private int texelWidthLocation;
    private int texelHeightLocation;
    private int centxLocation;
    private int centyLocation;
    private int angleLocation;

    private float scale = 1.0f;

    public RotateBlendFilter() {
        super(vertexShader2, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();

        // The uniform locations depend on the linked program, so they can only be read after
        // super.onInit.
        scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        angleLocation = GLES20.glGetUniformLocation(getProgram(), "angle");
        // Scale 1 and angle 0 radians leave the second texture neither scaled nor rotated until a
        // setter changes them.
        setFloat(scaleLocation, 1.0f);
        setFloat(angleLocation, (float) Math.toRadians(0));
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
    }

    /**
     * 根据实际剪切区域，将第二个纹理矫正
     */
    public void setCropRegion(float top, float startX, float width, float height) {
        float outputWidth = this.outputWidth;
        float outputHeight = this.outputHeight;
        // Picks the larger of the two width and height ratios, so the scaled bitmap covers the
        // whole crop box. For a 1080x1080 crop and a 540x720 bitmap, the scale is max(2, 1.5) = 2,
        // giving 1080x1440. A bitmap must already be set, or getBitmap() is null here.
        float scale = Math.max(width / getBitmap().getWidth(), height / getBitmap().getHeight());
        float scaleWidth = scale * getBitmap().getWidth();
        float scaleHeight = scale * getBitmap().getHeight();

        // 找到剪切框的位置，求纹理偏移的0到1的比值，即纹理坐标偏移多少
        float x = startX / outputWidth / (scaleWidth / outputWidth);
        // Reduces to (outputHeight - top) / scaleHeight, and likewise the x value to startX /
        // scaleWidth. With outputHeight 1920, top 420 and scaleHeight 1440, y is 1500 / 1440 ≈
        // 1.04.
        float y = (outputHeight - top) / outputHeight / (scaleHeight / outputHeight);
        this.scale = scale;
        Log.v("RotateBlendFilter", "scale : " + scale + ", x:" + x + ",y:" + y + "; outputWidth:" + outputWidth + ";outputHeight:" + outputHeight);
        setFloat(texelWidthLocation, x);
        setFloat(texelHeightLocation, y);
        setFloat(scaleLocation, this.scale);
    }

    /**
     * @param scale 缩放比率
     */
    public void setScale(float scale) {
        // Centres the scaled bitmap in the output: each offset is half the leftover space divided
        // by the scaled size. With a 1080-wide output and a 540-wide bitmap, scale 1 gives x = 270
        // / 540 = 0.5, and scale 2 gives x = 0. A scaled size larger than the output gives a
        // negative offset.
        float outputWidth = this.outputWidth;
        float outputHeight = this.outputHeight;
        float scaleWidth = scale * getBitmap().getWidth();
        float scaleHeight = scale * getBitmap().getHeight();

        // 缩放后的纹理居中，两侧偏移各占一半
        float x = ((outputWidth - scaleWidth) / 2) / outputWidth / (scaleWidth / outputWidth);
        float y = ((outputHeight - scaleHeight) / 2) / outputHeight / (scaleHeight / outputHeight);

        this.scale = scale;
        Log.v("RotateBlendFilter", "scale : " + this.scale + ", x:" + x + ",y:" + y + "; outputWidth:" + outputWidth + ";outputHeight:" + outputHeight);
        setFloat(texelWidthLocation, x);
        setFloat(texelHeightLocation, y);
        setFloat(scaleLocation, this.scale);
    }


}
