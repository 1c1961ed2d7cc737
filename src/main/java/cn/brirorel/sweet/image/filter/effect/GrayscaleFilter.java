/*
 * Turns each pixel into gray by a weighted sum of red, green and blue, and keeps alpha. The
 * weights add up to 1.0, so white stays white and pure green becomes 0.7154.
 */
package cn.brirorel.sweet.image.filter.effect;

import cn.brirorel.sweet.gpu.filter.ImageFilter;

/**
 * Keeps only the luminance of each pixel.
 */
public class GrayscaleFilter extends ImageFilter {
    private static final String GRAYSCALE_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float luminance = dot(color.rgb, vec3(0.2125, 0.7154, 0.0721));\n" +
            "    gl_FragColor = vec4(vec3(luminance), color.a);\n" +
            "}";

    public GrayscaleFilter() {
        super(NO_FILTER_VERTEX_SHADER, GRAYSCALE_FRAGMENT_SHADER);
    }
}
