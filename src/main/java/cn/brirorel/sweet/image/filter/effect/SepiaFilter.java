/*
 * Maps each pixel's color through three weighted sums for red, green and blue, and keeps alpha.
 * The results are capped at 1.0, so white (1, 1, 1) gives 1.351, 1.203 and 0.937, which end as 1,
 * 1 and 0.937.
 */
package cn.brirorel.sweet.image.filter.effect;

import cn.brirorel.sweet.gpu.filter.ImageFilter;

/**
 * Tones the image in sepia.
 */
public class SepiaFilter extends ImageFilter {
    private static final String SEPIA_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 sepia = vec3(\n" +
            "        dot(color.rgb, vec3(0.393, 0.769, 0.189)),\n" +
            "        dot(color.rgb, vec3(0.349, 0.686, 0.168)),\n" +
            "        dot(color.rgb, vec3(0.272, 0.534, 0.131)));\n" +
            "    gl_FragColor = vec4(min(sepia, 1.0), color.a);\n" +
            "}";

    public SepiaFilter() {
        super(NO_FILTER_VERTEX_SHADER, SEPIA_FRAGMENT_SHADER);
    }
}
