/*
 * Rotates each color around the gray axis by an angle given in degrees. The angle is stored as
 * given, turned into radians in onInit, and handed to the shader as a uniform at the first draw.
 */
package cn.brirorel.sweet.image.filter.effect;

import android.opengl.GLES20;

import cn.brirorel.sweet.gpu.filter.ImageFilter;

/**
 * Turns every color around the hue circle by the given degrees.
 */
public class HueFilter extends ImageFilter {
    /**
     * GLSL fills a mat3 column by column, so each written row holds the weights of one input
     * channel. At 0 degrees (c = 1, s = 0) the matrix is the identity. At 180 degrees, pure red
     * becomes (-0.574, 0.426, 0.426), which is clamped to (0, 0.426, 0.426).
     */
    private static final String HUE_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform float hueAdjust;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float c = cos(hueAdjust);\n" +
            "    float s = sin(hueAdjust);\n" +
            "    mat3 rotation = mat3(\n" +
            "        0.213 + c * 0.787 - s * 0.213, 0.213 - c * 0.213 + s * 0.143, 0.213 - c * 0.213 - s * 0.787,\n" +
            "        0.715 - c * 0.715 - s * 0.715, 0.715 + c * 0.285 + s * 0.140, 0.715 - c * 0.715 + s * 0.715,\n" +
            "        0.072 - c * 0.072 + s * 0.928, 0.072 - c * 0.072 - s * 0.283, 0.072 + c * 0.928 + s * 0.072);\n" +
            "    gl_FragColor = vec4(clamp(rotation * color.rgb, 0.0, 1.0), color.a);\n" +
            "}";

    private final float hue;

    public HueFilter(float hue) {
        super(NO_FILTER_VERTEX_SHADER, HUE_FRAGMENT_SHADER);
        this.hue = hue;
    }

    public float getHue() {
        return hue;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The uniform is queued rather than written now, so the angle takes effect on the first
        // onDraw.
        setFloat(GLES20.glGetUniformLocation(getProgram(), "hueAdjust"), (float) Math.toRadians(hue));
    }
}
