/*
 * Shows one bitmap at a time from an array of frames and picks the frame from tilt values, so
 * tilting steps through the frames. setFrames starts at the middle frame and takes the frame size
 * from the first bitmap. updateFrameMatrix turns that size and the view size into one center-crop
 * matrix, which onDraw applies to every frame. onTilt adds the tilt to a fractional position and
 * redraws only when the whole frame index changes. The OrientationSensorController is started on
 * attach, stopped on detach, and paused or resumed through pause and resume.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

/**
 * Display an Mjpeg stored in bitmap frames array.
 *
 */
public class MJpegImageView extends View implements OrientationListener {

  private static final String TAG = "MJpegImageView";

  // the MJPEG frames
  private Bitmap[] frames;
  // current Frame Width
  private int frameWidth;
  // current Frame Height
  private int frameHeight;
  // current Frame
  private int currentFrame;

  /**
   * Fractional frame position, so that small tilts add up before the integer frame changes.
   */
  private float framePosition;

  /**
   * Mode 2 follows the x tilt; any other value follows the y tilt.
   */
  private int scrollMode;

  private final Matrix frameMatrix = new Matrix();

  private final OrientationSensorController frameLoader;

  public MJpegImageView(Context context) {
    super(context);
    frameLoader = new OrientationSensorController(context, this);
  }

  public MJpegImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    frameLoader = new OrientationSensorController(context, this);
  }

  public MJpegImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    frameLoader = new OrientationSensorController(context, this);
  }

  public void setFrames(Bitmap[] bitmaps, int mode) {
    // Passing the same array again keeps the current frame; a new array starts at the middle, e.g.
    // 10 frames gives frame 5.
    if (bitmaps == frames) {
      return;
    }

    frames = bitmaps;
    currentFrame = getFrameCount() / 2;
    framePosition = currentFrame;
    scrollMode = mode;
    updateFrameSize();
    invalidate();
  }

  public Bitmap[] getFrames() {
    return frames;
  }

  private void updateFrameSize() {
    int lastWidth = frameWidth;
    int lastHeight = frameHeight;

    // Get image width/height from the first frame
    Bitmap[] bitmap = frames;
    if (bitmap != null && bitmap.length > 0 && bitmap[0] != null) {
      frameWidth = bitmap[0].getWidth();
      frameHeight = bitmap[0].getHeight();
    } else {
      frameWidth = frameHeight = 0;
    }

    updateFrameMatrix();

    // Layout is requested only when the frame dimensions change, since only they affect measuring.
    if (frameWidth != lastWidth || frameHeight != lastHeight) {
      requestLayout();
    }
  }

  private int getFrameCount() {
    return frames != null ? frames.length : 0;
  }

  // frame占满整个 View
  private void updateFrameMatrix() {
    final float scale;
    final float translateX;
    final float translateY;
    Matrix matrix = frameMatrix;
    matrix.reset();
    int w = frameWidth;
    int h = frameHeight;
    // With no frame size the matrix stays identity.
    if (frameWidth > 0 && frameHeight > 0) {
      int width = getWidth();
      int height = getHeight();
      // Center-crop: scale by the side that fills the view and center the overflow. Example: a
      // 400x300 frame in an 800x800 view gives 320000 > 240000, so scale = 800/300 ≈ 2.667 and
      // translateX = (800 - 1066.7)/2, rounded to -133.
      if (w * height > width * h) {
        scale = (float) height / (float) h;
        translateX = (width - w * scale) * 0.5f;
        translateY = 0;
      } else {
        scale = (float) width / (float) w;
        translateX = 0;
        translateY = (height - h * scale) * 0.5f;
      }
      matrix.setScale(scale, scale);
      matrix.postTranslate(Math.round(translateX), Math.round(translateY));
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    updateFrameMatrix();
  }

  @Override
  public void onTilt(float tiltX, float tiltY) {
    if (getFrameCount() > 0) {
      float delta;
      // mode 2 follows the x tilt, the other modes follow the y tilt
      if (scrollMode == 2) {
        delta = (-tiltX);
      } else {
        delta = (-tiltY);
      }
      // Tilts below 0.02 in magnitude are ignored.
      if (Math.abs(delta) < 0.02f) {
        return;
      }
      // Half the tilt is added, and the result is clamped to 0..count-1. Example: position 5.0 and
      // delta -0.3 give 4.85, so the frame becomes 4.
      framePosition = Math.min(getFrameCount() - 1, Math.max(framePosition + delta / 2,
          0.0f));
      if (currentFrame != (int) framePosition) {
        currentFrame = (int) framePosition;
        // A recycled bitmap is not redrawn, though currentFrame still moves.
        if (!frames[currentFrame].isRecycled()) {
          invalidate();
        }
      }
    }

  }

  @Override
  public void onPause() {
    frameLoader.pause();
  }

  @Override
  public void onResume() {
    frameLoader.resume();
  }

  public void pause() {
    onPause();
  }

  public void resume() {
    onResume();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Nothing is drawn before frames are set or before the view has a size.
    if (getFrameCount() == 0 || getWidth() == 0 || getHeight() == 0) {
      return;
    }

    canvas.save();
    canvas.concat(frameMatrix);
    Bitmap bitmap = frames[currentFrame];
    if (!bitmap.isRecycled()) {
      canvas.drawBitmap(bitmap, 0, 0, null);
    }

    canvas.restore();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    frameLoader.start();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    frameLoader.stop();
  }

}
