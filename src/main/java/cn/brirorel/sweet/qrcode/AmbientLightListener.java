/*
 * Switches the camera torch on CameraManager2 from light sensor readings. start stores the manager
 * and registers for readings. Each reading turns the torch on when dark and off when bright. stop
 * unregisters and drops the manager.
 */
package cn.brirorel.sweet.qrcode;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.brirorel.sweet.qrcode.camera.CameraManager2;

final class AmbientLightListener implements SensorEventListener {

    /**
     * The band between 25 and 50 lux is left alone: a reading of 40 lux, for example, keeps the
     * torch as it is, so values hovering near one threshold do not flip it back and forth.
     */
    private static final float TOO_DARK_LUX = 25.0f;
    private static final float BRIGHT_LUX = 50.0f;

    private final Context context;
    private Sensor lightSensor;
    private CameraManager2 cameraManager;

    AmbientLightListener(Context context) {
        this.context = context;
    }

    void start(CameraManager2 cameraManager) {
        this.cameraManager = cameraManager;
        SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // A device without a light sensor returns null here. No listener is registered, so the
        // torch is never switched from this class.
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ambientLightLux = event.values[0];
        if (cameraManager != null) {
            if (ambientLightLux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
