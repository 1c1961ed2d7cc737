/*
 * Mixes each pixel toward a fixed color by its distance from a center point in texture units. The
 * mix is none up to start and full from end outward, with a smoothstep between. The four settings
 * are fixed at construction and sent as uniforms on the first draw after onInit.
 */
package cn.brirorel.sweet.image.filter.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import cn.brirorel.sweet.gpu.filter.ImageFilter;

/**
 * Darkens toward the color from start to end, measured as the distance from the center in
 * texture units.
 */
public class VignetteFilter extends ImageFilter {
    private static final String VIGNETTE_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp vec2 vignetteCenter;\n" +
            "uniform lowp vec3 vignetteColor;\n" +
            "uniform highp float vignetteStart;\n" +
            "uniform highp float vignetteEnd;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
            "    lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n" +
            "    gl_FragColor = vec4(mix(color.rgb, vignetteColor, percent), color.a);\n" +
            "}";

    private final PointF center;
    /**
     * Red, green and blue in 0 to 1. The array reference is kept and handed to the uniform update,
     * so its contents at the first draw are what the shader gets.
     */
    private final float[] color;
    private final float start;
    private final float end;

    /**
     * Example: with the center at (0.5, 0.5), start 0.3 and end 0.75, the middle pixel is
     * untouched. A corner, about 0.707 away, is mixed about 97% toward the color.
     */
    public VignetteFilter(PointF center, float[] color, float start, float end) {
        super(NO_FILTER_VERTEX_SHADER, VIGNETTE_FRAGMENT_SHADER);
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    public PointF getCenter() {
        return center;
    }

    public float[] getColor() {
        return color;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    @Override
    public void onInit() {
        super.onInit();
        int program = getProgram();
        // Each location is looked up now, after linking, but each value is written only at the
        // next draw, when the program is in use.
        setFloatVec2(GLES20.glGetUniformLocation(program, "vignetteCenter"), new float[]{center.x, center.y});
        setFloatVec3(GLES20.glGetUniformLocation(program, "vignetteColor"), color);
        setFloat(GLES20.glGetUniformLocation(program, "vignetteStart"), start);
        setFloat(GLES20.glGetUniformLocation(program, "vignetteEnd"), end);
    }
}
