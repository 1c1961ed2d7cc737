package cn.brirorel.sweet.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera parameter helpers.
 */
public final class CameraParams {

    private CameraParams() {
    }

    /**
     * Sets the flash to torch or off when the camera supports that mode.
     */
    public static void setTorch(Camera.Parameters parameters, boolean on) {
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }
}
