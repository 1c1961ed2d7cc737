/*
 * Smooths the image by mixing each pixel with the mean of its four neighbours one texel away, then
 * scales and lifts the brightness. The three constants are written into the shader text at
 * construction. The texel step becomes a uniform once the output size is known.
 */
package cn.brirorel.sweet.image.filter.effect;

import android.opengl.GLES20;

import cn.brirorel.sweet.gpu.filter.ImageFilter;

/**
 * Softens the skin by blending each pixel with its neighbours and lifts the brightness a little.
 */
public class BeautyFilter extends ImageFilter {
    /**
     * SMOOTHING, BRIGHTNESS and LIFT are placeholders that the constructor replaces with the
     * constants' values before the shader is compiled.
     */
    static final String BEAUTY_FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 texelSize;\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec4 around = (texture2D(inputImageTexture, textureCoordinate + vec2(texelSize.x, 0.0))\n" +
            "        + texture2D(inputImageTexture, textureCoordinate - vec2(texelSize.x, 0.0))\n" +
            "        + texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelSize.y))\n" +
            "        + texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelSize.y))) * 0.25;\n" +
            "    vec3 smooth = mix(color.rgb, around.rgb, SMOOTHING);\n" +
            "    gl_FragColor = vec4(min(smooth * BRIGHTNESS + LIFT, 1.0), color.a);\n" +
            "}";

    /**
     * With 0.5, the pixel keeps half its weight and each neighbour gets one eighth. A mid value of
     * 0.5 then becomes 0.5 × 1.08 + 0.03 = 0.57, and 0.95 becomes 1.056, which is capped at 1.0.
     */
    public static final float SMOOTHING = 0.5f;
    public static final float BRIGHTNESS = 1.08f;
    public static final float LIFT = 0.03f;

    private int texelSizeLocation;

    public BeautyFilter() {
        // String.valueOf on a float always writes a decimal point or an exponent, such as "1.08",
        // so the replaced text is a valid GLSL float literal.
        super(NO_FILTER_VERTEX_SHADER, BEAUTY_FRAGMENT_SHADER
                .replace("SMOOTHING", String.valueOf(SMOOTHING))
                .replace("BRIGHTNESS", String.valueOf(BRIGHTNESS))
                .replace("LIFT", String.valueOf(LIFT)));
    }

    @Override
    public void onInit() {
        super.onInit();
        texelSizeLocation = GLES20.glGetUniformLocation(getProgram(), "texelSize");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One texel in texture units: at a width of 720, x is 1/720 ≈ 0.00139. The location comes
        // from onInit, so onInit must have run first; the value reaches the program at the next
        // draw.
        setFloatVec2(texelSizeLocation, new float[]{1f / width, 1f / height});
    }
}
