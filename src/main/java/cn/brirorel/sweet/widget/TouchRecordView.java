/*
 * A press-and-hold record button built on TintableImageView. A press runs a ValueAnimator that
 * scales the image up, with a new RecordEndListener attached. startRecording acts only while
 * pressed: it starts a lazily created AudioRecorder plus a one-second tick that counts elapsed
 * seconds up to maxRecordTime. Releasing, timing out and recorder errors all end in
 * finishRecording, which tells the RecordStateListener the outcome and shrinks the button back.
 * Sliding off the view ends the press but not the touch, so releasing outside counts as a cancel.
 * Detaching stops the tick and releases the recorder.
 */
package cn.brirorel.sweet.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.util.AudioRecorder;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class TouchRecordView extends TintableImageView {
  /**
   * This counts one-second ticks, so the default limit is 120 ticks, about two minutes.
   */
  private static final int DEFAULT_MAX_RECORD_TIME = 120;
  private boolean recording;
  /**
   * True while the finger is inside the view. It goes false when the finger slides out, even
   * though the gesture continues.
   */
  private boolean pressed;
  RecordStateListener stateListener;
  public boolean isRecording() {
    return this.recording;
  }
  /**
   * Set on ACTION_DOWN and by every press start, and cleared when recording finishes or the
   * gesture ends. UP handling and the press hint in stopRecording apply only while it is set.
   */
  private boolean touchDown;
  /**
   * 当前已录制秒数
   */
  int elapsedSeconds;
  private AudioRecorder recorder;
  /**
   * The extra scale added at the animation's end. With 0.5, the view grows to 1.5 times its size.
   */
  private float maxScale = 0.5F;
  int maxRecordTime = DEFAULT_MAX_RECORD_TIME;
  private Animator.AnimatorListener animatorListener;
  private ValueAnimator scaleAnimator;
  private final Runnable timeoutTask = new Runnable() {

    @Override public void run() {
      // The pre-increment means the first tick, one second in, reports 1. With the default limit,
      // ticks report 1 through 120, and the 121st tick finishes the recording as not canceled,
      // with the shrink animation.
      if (++elapsedSeconds <= maxRecordTime) {
        //继续录制
        if (stateListener != null) {
          stateListener.onProgress(elapsedSeconds);
        }
        // The task reposts itself, so ticking continues until finishRecording or
        // onDetachedFromWindow removes it.
        postDelayed(this, 1000L);
      } else {
        //结束录制
        finishRecording(false, true);
      }
    }
  };

  public void setMaxRecordTime(int maxRecordTime) {
    this.maxRecordTime = maxRecordTime;
  }

  public int getMaxRecordTime() {
    return maxRecordTime;
  }

  public void setMaxScale(float maxScale) {
    this.maxScale = maxScale;
  }

  public void setAnimatorListener(Animator.AnimatorListener l) {
    this.animatorListener = l;
  }

  public void setOnStateListener(RecordStateListener l) {
    this.stateListener = l;
  }

  public TouchRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public TouchRecordView(Context context) {
    this(context, null);
  }

  public TouchRecordView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * 开始缩放动画
   */
  void startScaleAnimation(Animator.AnimatorListener l) {
    ValueAnimator a = scaleAnimator;
    if (a == null) {
      a = createScaleAnimator();
    }
    // The single animator is reused, so listeners from an earlier start or reverse are dropped
    // first. The update listener survives, because removeAllListeners clears only
    // AnimatorListeners.
    a.removeAllListeners();
    if (l != null) {
      a.addListener(l);
    }
    if (this.animatorListener != null) {
      a.addListener(this.animatorListener);
    }
    a.start();
  }

  @NonNull private ValueAnimator createScaleAnimator() {
    ValueAnimator a = ValueAnimator.ofFloat(0F, 1F);
    a.setDuration(300);
    a.setInterpolator(new AccelerateDecelerateInterpolator());
    // Every frame of both the forward and the reverse run reaches applyScale through this update
    // listener.
    a.addUpdateListener(this::applyAnimatedScale);
    scaleAnimator = a;
    return a;
  }

  void applyAnimatedScale(ValueAnimator animation) {
    float v = (float) animation.getAnimatedValue();
    applyScale(v);
  }

  private void applyScale(float scale) {
    // This maps animator values 0..1 to scales 1..1+maxScale. For example, value 0.4 with maxScale
    // 0.5 gives 1.2.
    float finalScale = scale * maxScale + 1F;
    setScaleX(finalScale);
    setScaleY(finalScale);
    if (stateListener != null) {
      stateListener.onScaleChanged(scale);
    }
  }

  /**
   * 开始反向动画
   */
  void reverseScaleAnimation(Animator.AnimatorListener l, boolean autoStartRecording) {
    ValueAnimator a = scaleAnimator;
    if (a == null) {
      a = createScaleAnimator();
    }
    // Nothing is reversed when the animator already sits at 0. Otherwise, a running animation is
    // reversed only if autoStartRecording, pressed or recording is set; a stopped one is always
    // reversed.
    if ((float) a.getAnimatedValue() != 0F && (autoStartRecording || pressed || recording
        || !a.isRunning())) {
      a.removeAllListeners();
      if (l != null) {
        a.addListener(l);
      }
      if (this.animatorListener != null) {
        a.addListener(this.animatorListener);
      }
      a.reverse();
    }
  }

  /**
   * 启动录音
   */
  final void startRecording() {
    // The guard makes repeated calls no-ops and ignores calls that arrive after the finger has
    // slid off.
    if (!recording && pressed) {
      if (recorder == null) {
        recorder = new AudioRecorder();
        // A recorder error ends the recording as a timeout does: not canceled, and with the shrink
        // animation.
        recorder.setOnErrorListener(this::onRecorderStopped);
      }
      recorder.startRecording();
      recording = true;
      //启动定时
      elapsedSeconds = 0;
      // The first tick fires one second from now, and the onProgress(0) call below reports the
      // start.
      postDelayed(timeoutTask, 1000L);
      //通知录制开始
      if (stateListener != null) {
        stateListener.onRecordStart();
        //通知录制进度
        stateListener.onProgress(elapsedSeconds);
      }
    }
  }

  /**
   * Error监听
   */
  final void onRecorderStopped(AudioRecorder r, int what, int extra) {
    finishRecording(false, true);
  }

  /**
   * 停止录制
   */
  private void stopRecording(boolean canceled) {
    // While the recorder is still active, it is stopped. Only a non-canceled stop gets a listener
    // that reports the file and duration.
    if (recorder != null && !recorder.isReleased() && recorder.isRecording()) {
      AudioRecorder.OnRecordStopListener l = null;
      if (!canceled) {
        // The stop callback captures only this weak reference, so a pending callback does not keep
        // the view reachable.
        WeakReference<TouchRecordView> viewRef = new WeakReference<>(this);
        l = (file, elapsed) -> notifyRecordFinished(viewRef, file, elapsed);
      }
      recorder.stopRecording(l);
    } else if (!isRecording()) {
      if (touchDown) {
        ToastUtil.showShort(R.string.record_msg_press);
      }
    } else if (!canceled) {
      if (stateListener != null) {
        stateListener.onRecordFinished(null, -1);
      }
    }
  }

  /**
   * The method is static and reads the view through the reference, so it does nothing once the
   * view has been collected. Elapsed is divided by 1000 with truncation; for example, 4500 is
   * reported as 4.
   */
  static void notifyRecordFinished(Reference<TouchRecordView> r, File f, long elapsed) {
    TouchRecordView view = r.get();
    if (view != null && view.stateListener != null) {
      view.stateListener.onRecordFinished(f, elapsed / 1000);
    }
  }

  public void finishRecording(boolean canceled, boolean revertAnimation) {
    if (stateListener != null) {
      stateListener.onRecordStateChanged(canceled);
    }
    // This must run before the flags below are cleared, because stopRecording reads recording and
    // touchDown to pick between the file, the null result and the hint.
    stopRecording(canceled);
    touchDown = false;
    recording = false;
    removeCallbacks(timeoutTask);
    // A scaled-up button either shrinks by reversing, or snaps to rest. When it snaps, the extra
    // listener's onAnimationEnd is called directly, since no reverse will fire it.
    if (getScaleX() > 1F) {
      if (revertAnimation) {
        reverseScaleAnimation(null, false);
      } else {
        if (animatorListener != null) {
          animatorListener.onAnimationEnd(scaleAnimator);
        }
        applyScale(0F);
      }
    } else {
      // The button is not scaled up, so any forward run is cancelled before the reset, which keeps
      // it from growing the view afterwards.
      if (scaleAnimator != null) {
        scaleAnimator.cancel();
      }
      applyScale(0F);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    boolean handled = false;
    if (isEnabled()) {
      handled = true;
      // Masking removes the pointer index, so multi-touch events fall into their base cases.
      switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          touchDown = true;
          onPressStart();
          break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
          if (touchDown) {
            // Passing !pressed means a release inside the view finishes normally, while a release
            // after sliding off is a cancel.
            finishRecording(!pressed, true);
          }
          touchDown = false;
          break;

        case MotionEvent.ACTION_POINTER_DOWN:
          break;

        case MotionEvent.ACTION_POINTER_UP:
          break;

        case MotionEvent.ACTION_MOVE:
          final float x = event.getX();
          final float y = event.getY();
          // With zero slop, leaving the view by any amount ends the press. Coming back in starts a
          // new press and a new scale-up.
          if (isTouchInside(this, x, y, 0F)) {
            if (!pressed) {
              onPressStart();
            }
          } else {
            if (pressed) {
              onPressEnd();
            }
          }
          break;
      }
    }
    return handled;
  }

  /**
   * 判断给定的点是否在View之内
   */
  public boolean isTouchInside(View v, float x, float y, float slop) {
    // The coordinates are relative to v, and slop widens the accepted box by the same amount on
    // every side.
    return x >= -slop && y >= -slop && x < v.getWidth() + slop
        && y < v.getHeight() + slop;
  }

  private void onPressStart() {
    pressed = true;
    touchDown = true;
    if (stateListener != null) {
      stateListener.onPressStart();
    }
    // Each press gets a fresh RecordEndListener. It and the extra animatorListener receive this
    // run's events.
    startScaleAnimation(new RecordEndListener(this));
  }

  private void onPressEnd() {
    pressed = false;
    if (stateListener != null) {
      stateListener.onPressEnd();
    }
    // Passing autoStartRecording as true forces the reverse even in mid-animation, so sliding off
    // while the button grows shrinks it back.
    reverseScaleAnimation(null, true);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    removeCallbacks(timeoutTask);
    // The flag is cleared without calling any listener, so no finish or state change is reported
    // on detach.
    recording = false;
    if (recorder != null) {
      recorder.release();
      recorder = null;
    }
  }

  public interface RecordStateListener {

    /**
     * This receives the raw animator value from 0 to 1, not the final view scale.
     */
    void onScaleChanged(float scale);

    /**
     * 录制开始
     */
    void onRecordStart();

    /**
     * 手指按下开始，需要判断后才开始录制
     */
    void onPressStart();

    /**
     * 按键结束
     */
    void onPressEnd();

    /**
     * 录制结束
     */
    void onRecordFinished(@Nullable File file, long elapsed);

    /**
     * 状态变化
     */
    void onRecordStateChanged(boolean canceled);

    /**
     * 录制进度通知
     */
    void onProgress(int seconds);
  }
}
