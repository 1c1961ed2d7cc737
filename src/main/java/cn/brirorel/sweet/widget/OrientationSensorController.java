/*
 * Feeds gyroscope readings to an OrientationListener while the controller is both started and not
 * paused. start/stop and pause/resume set independent flags, and registration happens only when
 * both allow it, so the two pairs can be called in any order. In edit mode no sensor service is
 * fetched and nothing is registered.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationSensorController implements SensorEventListener {
  private final OrientationListener listener;
  private final SensorManager sensorManager;
  private boolean started;
  /**
   * Tracks actual registration, so repeat calls never register or unregister twice.
   */
  private boolean registered;
  private boolean paused;

  /**
   * Set during pause or resume, so a call made back from inside the listener's callback returns at
   * once instead of recursing.
   */
  private boolean dispatching;

  public OrientationSensorController(Context context, OrientationListener listener) {
    this.listener = listener;
    if (listener.isInEditMode()) {
      sensorManager = null;
    } else {
      sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
  }

  @SuppressWarnings("SuspiciousNameCombination")
  @Override
  public void onSensorChanged(SensorEvent event) {
    float[] values = event.values;
    // The first two gyroscope values, the rotation rates about the device's x and y axes, are
    // passed on as tilt.
    onTilt(values[0], values[1]);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  private void registerSensor() {
    if (!registered && started && !paused && !listener.isInEditMode()) {
      registered = true;
      sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME);
    }
  }

  private void unregisterSensor() {
    if (registered) {
      registered = false;
      sensorManager.unregisterListener(this);
    }
  }

  public void start() {
    started = true;
    registerSensor();
  }

  public void stop() {
    started = false;
    unregisterSensor();
  }

  public void onTilt(float tiltX, float tiltY) {
    listener.onTilt(tiltX, tiltY);
  }

  public void pause() {
    if (dispatching) return;
    dispatching = true;
    paused = true;
    unregisterSensor();
    listener.onPause();
    dispatching = false;
  }

  public void resume() {
    if (dispatching) return;
    dispatching = true;
    paused = false;
    registerSensor();
    listener.onResume();
    dispatching = false;
  }
}
