/*
 * Draws the scan overlay on top of the camera preview: a dim mask outside the framing rectangle
 * from CameraManager2, a frame outline with thick corners, a blinking laser line, and dots for
 * candidate result points. Points arrive through addPossibleResultPoint under a lock on the
 * current list. onDraw swaps that list out, draws the current batch, and draws the previous batch
 * fainter and at half size. Each draw schedules the next one over the frame area only, which keeps
 * the animation running.
 */
package cn.brirorel.sweet.qrcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import cn.brirorel.sweet.qrcode.camera.CameraManager2;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {

    /**
     * These eight alpha steps ramp up and back down. One step per draw at 80 ms intervals gives a
     * full blink cycle of 640 ms.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private static final long ANIMATION_DELAY_MS = 80L;

    private static final int CORNER_COLOR = 0xFF3199F2;
    private static final int FRAME_COLOR = 0xFF3199F2;
    private static final int LASER_COLOR = 0xFFCC0000;
    private static final int MASK_COLOR = 0x70000000;
    private static final int POINT_RADIUS = 6;
    private static final int RESULT_POINT_COLOR = 0xC03199F2;
    private static final int RESULT_POINT_ALPHA = 0xA0;
    /**
     * Caps the pending point list; addPossibleResultPoint describes how the list is trimmed.
     */
    private static final int MAX_RESULT_POINTS = 20;

    private final float cornerLength;
    private final float cornerThickness;

    private int scannerAlphaIndex;
    private CameraManager2 cameraManager;
    private final Paint paint;

    private List<ResultPoint> possibleResultPoints;
    private List<ResultPoint> lastPossibleResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        scannerAlphaIndex = 0;
        possibleResultPoints = new ArrayList<>(5);
        lastPossibleResultPoints = null;

        DisplayMetrics display = context.getResources().getDisplayMetrics();

        // 17 dp and 5.5 dp are converted to pixels here; at density 2.0 they become 34 px long and
        // 11 px thick.
        cornerLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, display);
        cornerThickness = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5f, display);
    }

    public void setCameraManager(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        Rect previewFrame = cameraManager.getFramingRectInPreview();
        // If either rectangle is missing, the camera is not configured yet. Nothing is drawn, and
        // no further redraw is scheduled from here.
        if (frame == null || previewFrame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // frame.right and frame.bottom are treated as inclusive, so one is added to reach the
        // first pixel outside. The mask and outline then meet the frame edge without a gap.
        int bottom = frame.bottom + 1;
        int right = frame.right + 1;

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(MASK_COLOR);
        // Four strips (top, left, right, bottom) cover everything outside the frame without
        // overlapping.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, bottom, paint);
        canvas.drawRect(right, frame.top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(FRAME_COLOR);
        canvas.drawLine(frame.left, frame.top, frame.left, bottom, paint);
        canvas.drawLine(frame.left, frame.top, right, frame.top, paint);
        canvas.drawLine(right, frame.top, right, bottom, paint);
        canvas.drawLine(frame.left, bottom, right, bottom, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CORNER_COLOR);
        // Each corner is two filled bars, one along each edge, drawn inward from the frame's outer
        // corner.
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, paint);

        canvas.drawRect(right - cornerLength, frame.top, right, frame.top + cornerThickness, paint);
        canvas.drawRect(right - cornerThickness, frame.top, right, frame.top + cornerLength, paint);

        canvas.drawRect(frame.left, bottom - cornerLength, frame.left + cornerThickness, bottom, paint);
        canvas.drawRect(frame.left, bottom - cornerThickness, frame.left + cornerLength, bottom, paint);

        canvas.drawRect(right - cornerLength, bottom - cornerThickness, right, bottom, paint);
        canvas.drawRect(right - cornerThickness, bottom - cornerLength, right, bottom, paint);

        // Draw a red "laser scanner" line through the middle to show decoding is active
        paint.setColor(LASER_COLOR);
        // Alpha is set after the colour because setColor also replaces the paint's alpha. The
        // index then advances and wraps, for example from 7 back to 0.
        paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
        scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;
        // The line is 3 px tall, running from middle - 1 to middle + 2, and is inset slightly from
        // both sides.
        int middle = frame.height() / 2 + frame.top;
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

        // The scale maps preview-frame coordinates onto the on-screen frame. A frame width of 600
        // over a preview width of 300 gives 2.0, so a point at x = 100 is drawn at frame.left +
        // 200.
        float scaleX = frame.width() / (float) previewFrame.width();
        float scaleY = frame.height() / (float) previewFrame.height();

        // Both lists are captured before the swap below, so this draw uses the batches that were
        // current when it started.
        List<ResultPoint> currentPossible = possibleResultPoints;
        List<ResultPoint> currentLast = lastPossibleResultPoints;
        int frameLeft = frame.left;
        int frameTop = frame.top;
        if (currentPossible.isEmpty()) {
            lastPossibleResultPoints = null;
        } else {
            // A fresh list collects new points from now on, and the drawn batch becomes the
            // previous one, to be shown faded on the next draw. An empty batch nulls the previous
            // one, so old dots disappear after one more draw.
            possibleResultPoints = new ArrayList<>(5);
            lastPossibleResultPoints = currentPossible;
            paint.setAlpha(RESULT_POINT_ALPHA);
            paint.setColor(RESULT_POINT_COLOR);
            // Locks the same list object that addPossibleResultPoint locks, so no point can be
            // added in the middle of the iteration.
            synchronized (currentPossible) {
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY),
                            POINT_RADIUS, paint);
                }
            }
        }
        if (currentLast != null) {
            paint.setAlpha(RESULT_POINT_ALPHA / 2);
            paint.setColor(RESULT_POINT_COLOR);
            synchronized (currentLast) {
                // Previous points are drawn at half the radius, which is 3.0 px.
                float radius = POINT_RADIUS / 2.0f;
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY),
                            radius, paint);
                }
            }
        }

        // Request another update at the animation interval, but only repaint the laser line,
        // not the entire viewfinder mask.
        postInvalidateDelayed(ANIMATION_DELAY_MS,
                frame.left - POINT_RADIUS,
                frame.top - POINT_RADIUS,
                frame.right + POINT_RADIUS,
                frame.bottom + POINT_RADIUS);

    }

    /**
     * Invalidates the whole view, unlike the frame-only delayed redraw that onDraw schedules.
     */
    public void redraw() {
        invalidate();
    }

    /**
     * Adds a point while holding the lock on the current list. Past 20 points, the oldest are
     * dropped down to 10: at a size of 21, subList(0, 11) is cleared, leaving the 10 newest.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if ( size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }
}
