/*
 * Draws an equalizer-style loading indicator: five vertical, round-capped lines whose heights
 * scroll from left to right. start sets running and schedules step through the drawable callback.
 * Each step shifts the heights one slot right, puts a new height in slot 0, invalidates, and
 * queues itself again after state.duration ms. After stop, step keeps feeding minimum heights
 * until every bar is back at the minimum, so the bars drain out before the loop ends. The paint
 * and the duration live in LoadingState, which mutate copies.
 */
package cn.brirorel.sweet.drawable;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.util.ResourceUtils;

import java.util.Arrays;
import java.util.Random;

public class LoadingBarsDrawable extends Drawable implements Animatable {

  private static final int MIN_BAR_HEIGHT = 1;

  private static final int BAR_COUNT = 5;
  private static final float PADDING = ResourceUtils.dpToPx(2.0F);
  private static final float STROKE_WIDTH = ResourceUtils.dpToPx(2.0F);
  private final Random random = new Random();
  private final int[] barHeights = {MIN_BAR_HEIGHT, MIN_BAR_HEIGHT, MIN_BAR_HEIGHT, MIN_BAR_HEIGHT, MIN_BAR_HEIGHT};
  private final RectF bounds = new RectF();
  private final Runnable stepRunnable = this::step;
  private LoadingState state;
  private boolean mutated;

  private boolean running;

  private LoadingBarsDrawable(LoadingState state, Resources res) {
    this.state = state;
  }

  public LoadingBarsDrawable() {
    this(new LoadingState(null), null);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    final RectF bounds = this.bounds;

    bounds.set(getBounds());
    bounds.inset(PADDING, PADDING);

    if (!bounds.isEmpty()) {
      final Paint paint = state.paint;
      final int[] barHeights = this.barHeights;
      final float width = bounds.width();
      final float height = bounds.height();
      final float barWidth = width / BAR_COUNT;
      // Each height unit is a tenth of the inset height and is drawn both above and below centerY;
      // with height 100, barStep is 10 and a bar of height 4 runs from centerY-40 to centerY+40.
      final float barStep = height / (BAR_COUNT * 2);
      final float centerY = bounds.centerY();

      for (int i = 0; i < barHeights.length; i++) {
        final float x = i * barWidth + 0.5f * barWidth;
        final float y = barHeights[i] * barStep;
        canvas.drawLine(x, centerY - y, x, centerY + y, paint);
      }
    }
  }

  @Override
  public void setAlpha(int alpha) {
    state.paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    state.paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return state.paint.getAlpha() == 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
  }

  @Override
  public void start() {
    if (!running) {
      running = true;
      scheduleNext();
    }
  }

  @Override
  public void stop() {
    running = false;
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  final void step() {
    int[] barHeights = this.barHeights;
    System.arraycopy(barHeights, 0, barHeights, 1, barHeights.length - 1);
    int next = MIN_BAR_HEIGHT;
    if (running) {
      // nextInt(4) yields 0..3, so new heights while running are 1..4.
      next += random.nextInt(BAR_COUNT - 1);
    }
    barHeights[0] = next;
    invalidateSelf();

    boolean shouldContinue = running;

    // Once stopped, stepping continues while any bar is above the minimum; since minimums are
    // pushed in from the left, this ends by the fifth step after stop.
    if (!shouldContinue) {
      for (int barHeight : barHeights) {
        if (barHeight != MIN_BAR_HEIGHT) {
          shouldContinue = true;
          break;
        }
      }
    }

    if (shouldContinue) {
      scheduleNext();
    }
  }

  private void scheduleNext() {
    // Removing the pending runnable first keeps a single step queued, even when start and
    // setVisible both schedule.
    unscheduleSelf(stepRunnable);
    scheduleSelf(stepRunnable, SystemClock.uptimeMillis() + state.duration);
  }

  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    boolean changed = super.setVisible(visible, restart);

    if (visible) {
      if (changed || restart) {
        // On becoming visible, or on restart, the bars reset to the minimum and one step is
        // queued; if not running, that step finds every bar at the minimum and does not
        // reschedule.
        Arrays.fill(barHeights, MIN_BAR_HEIGHT);

        scheduleNext();
      }
    } else {
      unscheduleSelf(stepRunnable);
    }

    return changed;
  }

  @Override
  public Drawable mutate() {
    if (!mutated && super.mutate() == this) {
      // Copying the paint and duration keeps later alpha, color filter or duration changes from
      // reaching drawables built from the same state.
      state = new LoadingState(state);
      mutated = true;
    }

    return this;
  }

  public void setDuration(int duration) {
    state.duration = duration;
  }

  private static final class LoadingState extends ConstantState {
    final Paint paint;
    int duration = 200;

    LoadingState(LoadingState orig) {
      if (orig != null) {
        paint = new Paint(orig.paint);
        duration = orig.duration;
      } else {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(STROKE_WIDTH);
      }
    }

    @Override
    public @NonNull Drawable newDrawable() {
      return newDrawable(null);
    }

    @Override
    public @NonNull Drawable newDrawable(Resources res) {
      return new LoadingBarsDrawable(this, res);
    }

    @Override
    public int getChangingConfigurations() {
      return 0;
    }
  }
}
