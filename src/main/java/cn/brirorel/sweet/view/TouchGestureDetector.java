/*
 * GestureDetector that also reports when a touch sequence ends. Each event first goes through
 * normal gesture recognition. Then ACTION_UP calls onTouchUp and ACTION_CANCEL calls onTouchCancel
 * on the same listener that receives the gesture callbacks. The value returned is still the one
 * from gesture recognition, so these extra callbacks do not change whether the event counts as
 * handled.
 */
package cn.brirorel.sweet.view;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * <p/>
 * 触摸的手势识别器，可以监听触摸抬起和取消后的事件
 * <p/>
 */
public class TouchGestureDetector extends GestureDetector {

  private final TouchActionListener listener;

  public TouchGestureDetector(Context context, TouchActionListener listener) {
    super(context, listener);
    this.listener = listener;
  }

  public TouchGestureDetector(Context context, TouchActionListener listener, Handler handler) {
    super(context, listener, handler);
    this.listener = listener;
  }

  public TouchGestureDetector(Context context, TouchActionListener listener, Handler handler, boolean unused) {
    super(context, listener, handler, unused);
    this.listener = listener;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    boolean result = super.onTouchEvent(ev);
    // Masking drops the pointer-index bits so that multi-touch action codes compare correctly.
    switch (ev.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_UP:
        listener.onTouchUp();
        break;
      case MotionEvent.ACTION_CANCEL:
        listener.onTouchCancel();
        break;
    }
    return result;
  }

  public interface TouchActionListener extends OnGestureListener {
    /**
     * 触摸抬起，包括滑动和点击
     */
    void onTouchUp();
    /**
     * 在滑动或点击后未经过抬起直接触发的事件
     */
    void onTouchCancel();
  }

  /**
   * No-op base for listeners that only need some of the callbacks.
   */
  public static class EmptyTouchListener extends GestureDetector.SimpleOnGestureListener implements
      TouchActionListener {
    @Override
    public void onTouchUp() {

    }

    @Override
    public void onTouchCancel() {

    }
  }
}
