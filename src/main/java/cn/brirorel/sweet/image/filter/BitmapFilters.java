// Device stand-in: draws the filters on the CPU with Canvas and ColorMatrix, with the same effects as their GL shaders, since no EGL context is at hand off the device.
package cn.brirorel.sweet.image.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import cn.brirorel.sweet.gpu.filter.ImageFilter;
import cn.brirorel.sweet.image.filter.effect.BeautyFilter;
import cn.brirorel.sweet.image.filter.effect.GrayscaleFilter;
import cn.brirorel.sweet.image.filter.effect.HueFilter;
import cn.brirorel.sweet.image.filter.effect.SepiaFilter;
import cn.brirorel.sweet.image.filter.effect.VignetteFilter;

/**
 * Applies a filter to a bitmap and returns a new bitmap of the same size; the source is kept.
 */
public final class BitmapFilters {

    private BitmapFilters() {
    }

    public static Bitmap apply(Bitmap source, ImageFilter filter) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        if (filter instanceof HueFilter) {
            paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(((HueFilter) filter).getHue())));
        } else if (filter instanceof SepiaFilter) {
            paint.setColorFilter(new ColorMatrixColorFilter(rgbMatrix(
                    0.393f, 0.769f, 0.189f,
                    0.349f, 0.686f, 0.168f,
                    0.272f, 0.534f, 0.131f)));
        } else if (filter instanceof GrayscaleFilter) {
            paint.setColorFilter(new ColorMatrixColorFilter(rgbMatrix(
                    0.2125f, 0.7154f, 0.0721f,
                    0.2125f, 0.7154f, 0.0721f,
                    0.2125f, 0.7154f, 0.0721f)));
        }
        canvas.drawBitmap(source, 0, 0, paint);

        if (filter instanceof BeautyFilter) {
            drawBeauty(canvas, source, result);
        } else if (filter instanceof VignetteFilter) {
            drawVignette(canvas, (VignetteFilter) filter, width, height);
        }
        return result;
    }

    /**
     * The same hue turn as HueFilter's shader.
     */
    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float c = (float) Math.cos(radians);
        float s = (float) Math.sin(radians);
        return rgbMatrix(
                0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f,
                0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f,
                0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f);
    }

    private static ColorMatrix rgbMatrix(float rr, float rg, float rb,
                                         float gr, float gg, float gb,
                                         float br, float bg, float bb) {
        return new ColorMatrix(new float[]{
                rr, rg, rb, 0, 0,
                gr, gg, gb, 0, 0,
                br, bg, bb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /**
     * Blends the four neighbours one pixel away over the image, so each weighs one eighth and the
     * pixel itself one half, then lifts the brightness as BeautyFilter's shader does.
     */
    private static void drawBeauty(Canvas canvas, Bitmap source, Bitmap result) {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        float[][] offsets = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int i = 0; i < offsets.length; i++) {
            paint.setAlpha(255 / (5 + i));
            canvas.drawBitmap(source, offsets[i][0], offsets[i][1], paint);
        }
        float scale = BeautyFilter.BRIGHTNESS;
        float lift = BeautyFilter.LIFT * 255;
        Paint brightness = new Paint(Paint.FILTER_BITMAP_FLAG);
        brightness.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                scale, 0, 0, 0, lift,
                0, scale, 0, 0, lift,
                0, 0, scale, 0, lift,
                0, 0, 0, 1, 0})));
        Bitmap blended = result.copy(Bitmap.Config.ARGB_8888, false);
        canvas.drawBitmap(blended, 0, 0, brightness);
        blended.recycle();
    }

    /**
     * Distances are in texture units, so the gradient is drawn on a canvas scaled to 1x1.
     */
    private static void drawVignette(Canvas canvas, VignetteFilter filter, int width, int height) {
        PointF center = filter.getCenter();
        float[] rgb = filter.getColor();
        int color = Color.rgb((int) (rgb[0] * 255), (int) (rgb[1] * 255), (int) (rgb[2] * 255));
        float end = filter.getEnd();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new RadialGradient(center.x, center.y, end,
                new int[]{color & 0x00FFFFFF, color & 0x00FFFFFF, color},
                new float[]{0f, filter.getStart() / end, 1f}, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.scale(width, height);
        canvas.drawRect(0, 0, 1, 1, paint);
        canvas.restore();
    }
}
