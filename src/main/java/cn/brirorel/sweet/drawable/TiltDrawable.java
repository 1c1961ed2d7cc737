package cn.brirorel.sweet.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Draws the inner drawable enlarged by a scale factor and shifted by a tilt, so the image pans
 * inside its bounds without exposing an edge.
 */
public class TiltDrawable extends WrapperDrawable {

  private static final float SCALE_AMOUNT = 0.5f;
  private static final float DEFAULT_TILT_FACTOR = 0.2f;

  private final Matrix matrix = new Matrix();
  private TiltState state;

  /**
   * Keeps the typed TiltState because the superclass field is private.
   */
  TiltDrawable(TiltState state, Resources res) {
    super(state, res);
    this.state = state;
  }

  /**
   * Create a new TiltDrawable using the provided drawable as the image to display
   */
  public TiltDrawable(@Nullable Drawable contents) {
    this(new TiltState(null), null);
    setDrawable(contents);
  }

  @Override
  public void setDrawable(@Nullable Drawable d) {
    super.setDrawable(d);
    updateMatrix();
  }

  /**
   * Control the amount that the image is scaled when tilting occurs.
   * <p/>
   * The image is scaled by 1 + scale * 0.5, so a scale value of 1.0 enlarges it by 50% and the
   * default scale value of 0.2 enlarges it by 10%.
   *
   * @param scale from 0.0 to 1.0 inclusive
   */
  public void setScaleFactor(@FloatRange(from = 0.0, to = 1.0) float scale) {
    if (state.scale != scale) {
      state.scale = scale;
      updateMatrix();
      invalidateSelf();
    }
  }

  /**
   * Control the amount of panning that gets applied to the matrix based on the tilt of the device.
   * <p/>
   * A tilt of 0.0 keeps the image centered, 1.0 removes the centering translation entirely and
   * -1.0 doubles it.
   *
   * @param x the amount to pan horizontally from -1.0 to 1.0
   * @param y the amount to pan vertically from -1.0 to 1.0
   */
  public void setTilt(@FloatRange(from = -1.0, to = 1.0) float x,
      @FloatRange(from = -1.0, to = 1.0) float y) {
    if (state.tiltX != x || state.tiltY != y) {
      state.tiltX = x;
      state.tiltY = y;
      updateMatrix();
      invalidateSelf();
    }
  }

  @Override
  protected void onBoundsChange(@NonNull Rect bounds) {
    super.onBoundsChange(bounds);
    updateMatrix();
  }

  private void updateMatrix() {
    final TiltState state = this.state;
    final Matrix matrix = this.matrix;
    matrix.reset();

    // For example, scale 0.2 gives a factor of 1.1 and scale 1.0 gives 1.5.
    final float scale = 1.0f + state.scale * SCALE_AMOUNT;

    matrix.postScale(scale, scale);

    final Rect b = getBounds();
    // This is the offset that centers the enlarged image: width 200 at factor 1.1 gives dx = (200
    // - 220) * 0.5 = -10.
    final float dx = (b.width() - b.width() * scale) * 0.5f;
    final float dy = (b.height() - b.height() * scale) * 0.5f;

    // With dx = -10, tilt 0 keeps -10 (centered), tilt 1 gives 0 (left/top edges aligned), and
    // tilt -1 gives -20 (right/bottom edges aligned). The range -1..1 therefore spans exactly the
    // 20 px overflow.
    matrix.postTranslate(dx * (1.0f - state.tiltX), dy * (1.0f - state.tiltY));
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // save/restore confines the matrix to the inner drawable's drawing.
    canvas.save();
    canvas.concat(matrix);
    super.draw(canvas);
    canvas.restore();
  }

  /**
   * Holds scale and tilt. The copy constructor copies them, so clones start from the same values.
   */
  static final class TiltState extends WrapperState {

    private float scale = DEFAULT_TILT_FACTOR;
    private float tiltX;
    private float tiltY;

    TiltState(TiltState orig) {
      super(orig);

      if (orig != null) {
        scale = orig.scale;
        tiltX = orig.tiltX;
        tiltY = orig.tiltY;
      }
    }

    @Override
    public @NonNull Drawable newDrawable(@Nullable Resources res) {
      return new TiltDrawable(this, res);
    }
  }

  /**
   * Handler for SensorEvents to communicate with a TiltDrawable
   */
  public static final class TiltSensor implements SensorEventListener {

    private final float[] angleChange = new float[3];
    private final SensorManager sensorManager;
    private final Display display;

    private boolean registered;
    /**
     * False until the first event after creation or reset(). That event only becomes the reference
     * orientation, and later events are measured against it.
     */
    private boolean hasReference = false;

    private final float[] referenceMatrix = new float[16];
    private final float[] currentMatrix = new float[16];
    private final float[] remappedMatrix = new float[16];

    private float sensitivity = 2.0f;
    private TiltDrawable tiltDrawable;
    private float[] lastValues;

    /**
     * Create a new TiltSensor using the default sensor
     */
    public TiltSensor(Context context) {
      display =
          ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
      sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Register this listener with the SensorManager to receive event updates.
     */
    public void register(@NonNull TiltDrawable drawable) {
      // Registering again only swaps the target drawable, because the listener is added to the
      // SensorManager once. Without a SensorManager, nothing is registered and the drawable is not
      // stored.
      if (registered) {
        tiltDrawable = drawable;
      } else if (sensorManager != null) {
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        sensorManager.registerListener(this, sensor, 1 /* SENSOR_DELAY_GAME */);
        tiltDrawable = drawable;
        registered = true;
      }
    }

    /**
     * Unregister this listener with the SensorManager to stop receiving event updates.
     */
    public void unregister() {
      if (registered) {
        if (sensorManager != null) {
          tiltDrawable = null;
          sensorManager.unregisterListener(this);
        }
      }

      // Always clears the flag and the reference, so the next registration starts from a fresh
      // reference.
      registered = false;
      reset();
    }

    @Override public void onSensorChanged(SensorEvent event) {
      if (tiltDrawable != null) {
        applyTilt(tiltDrawable, event);
      }
    }

    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Applies a tilt based on the rotation vector sensor data contained in <code>event</code>.
     */
    public void applyTilt(@NonNull TiltDrawable drawable, @Nullable SensorEvent event) {
      float[] values = computeAngles(event);

      if (values != null) {
        // Angle index 2 drives horizontal tilt and negated index 1 drives vertical tilt. A null
        // result (no event, or the event that only set the reference) recenters the image.
        drawable.setTilt(values[2], -values[1]);
      } else {
        drawable.setTilt(0.0f, 0.0f);
      }
    }

    /**
     * Computes the x and y angle changes from the provided SensorEvent instance
     *
     * @param event a rotation vector Sensor event
     * @return an array of length 3 containing the rotation angle changes in the x, y, and z
     * axes. The array will be reused across method calls.
     */
    public @Nullable float[] computeAngles(@Nullable SensorEvent event) {
      if (event != null) {
        float[] values = getSensorValues(event);

        if (!hasReference) {
          setReference(values);
        } else {
          SensorManager.getRotationMatrixFromVector(currentMatrix, values);

          // The current matrix is remapped to the display rotation before comparing with the
          // reference, so the tilt direction follows the screen as it is held.
          switch (display.getRotation()) {
            case Surface.ROTATION_0:
              SensorManager.getAngleChange(angleChange, currentMatrix, referenceMatrix);
              break;
            case Surface.ROTATION_90:
              SensorManager.remapCoordinateSystem(
                  currentMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
                  remappedMatrix
              );
              SensorManager.getAngleChange(angleChange, remappedMatrix, referenceMatrix);
              break;
            case Surface.ROTATION_180:
              SensorManager.remapCoordinateSystem(
                  currentMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y,
                  remappedMatrix
              );
              SensorManager.getAngleChange(angleChange, remappedMatrix, referenceMatrix);
              break;
            case Surface.ROTATION_270:
              SensorManager.remapCoordinateSystem(
                  currentMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X,
                  remappedMatrix
              );
              SensorManager.getAngleChange(angleChange, remappedMatrix, referenceMatrix);
              break;
            default:
              SensorManager.getAngleChange(angleChange, remappedMatrix, referenceMatrix);
              break;
          }

          for (int i = 0; i < angleChange.length; i++) {
            // Radians become -1..1: divide by pi, multiply by sensitivity, then clamp. With
            // sensitivity 2, a change of pi/4 gives 0.5, and pi/2 or more clamps to 1.0.
            angleChange[i] /= Math.PI;
            angleChange[i] *= sensitivity;
            if (angleChange[i] > 1.0f) {
              angleChange[i] = 1.0f;
            } else if (angleChange[i] < -1.0f) {
              angleChange[i] = -1.0f;
            }
          }

          return angleChange;
        }
      }

      return null;
    }

    /**
     * The result is either the event's own array or a buffer reused on every call, so callers must
     * not keep it.
     */
    @VisibleForTesting
    @NonNull float[] getSensorValues(
        @NonNull SensorEvent event) {
      // Only the first four values are passed on when the event reports more.
      if (event.values.length > 4) {
        if (lastValues == null) {
          lastValues = new float[4];
        }

        System.arraycopy(event.values, 0, lastValues, 0, 4);

        return lastValues;
      }

      return event.values;
    }

    /**
     * Set the supplied values array as the reference position for the TiltDrawable
     */
    protected void setReference(float[] values) {
      SensorManager.getRotationMatrixFromVector(referenceMatrix, values);
      hasReference = true;
    }

    /**
     * Drop the reference position so that the next event becomes the new reference
     */
    public void reset() {
      hasReference = false;
    }

    public float getSensitivity() {
      return sensitivity;
    }

    public void setSensitivity(float sensitivity) {
      // Sensitivity scales the normalized angles, so full tilt is reached at pi / sensitivity
      // radians (pi/2 at the default of 2). Zero or a negative value would stop or invert the
      // tilt.
      if (sensitivity <= 0.0f) {
        throw new IllegalArgumentException("Tilt sensitivity must be positive");
      }

      this.sensitivity = sensitivity;
    }
  }
}
