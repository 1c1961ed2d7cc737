/*
 * Abstract base for camera back ends. Subclasses must supply the camera id, display orientation,
 * preview callback, preview start and preview status. The remaining hooks do nothing or report
 * false or null unless overridden. It keeps the context, activity and listener given at
 * construction, plus a state flag: checkAndSetActive claims it once and resetState frees it again.
 */
package cn.brirorel.sweet.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.support.annotation.Nullable;

import java.util.List;

public abstract class CameraController {
    protected CameraListener listener;
    protected Context context;
    protected Activity activity;
    protected int orientation;
    /**
     * -1 means not yet claimed. checkAndSetActive sets it to 1, and only resetState here puts it
     * back to -1.
     */
    protected int state = -1;

    public CameraController(Context context, Activity activity, CameraListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
    }

    public void onPreviewFrame(byte[] data, int width, int height) {
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract int getCameraId();

    public abstract void setDisplayOrientation(int degrees);

    public abstract void setPreviewCallback(BitmapCallback bitmapCallback);

    public void start() {
    }

    public void stop() {
    }

    public abstract void startPreview();

    public abstract boolean isPreviewing();

    public boolean isRunning() {
        return false;
    }

    public void setTorch(boolean on) {
    }

    public void requestAutoFocus(Camera.AutoFocusCallback autoFocusCallback) {
    }

    /**
     * Returns null by default, so callers must null-check the list before using it.
     */
    @Nullable
    public List<String> getSupportedModes() {
        return null;
    }

    protected void resetState() {
        state = -1;
    }

    public boolean isSupported() {
        return false;
    }

    /**
     * Returns true only for the first call after construction or resetState. For example, three
     * calls give true, false, false; after resetState the next call gives true again.
     */
    public boolean checkAndSetActive() {
        if (state == -1) {
            state = 1;
            return true;
        } else {
            return false;
        }
    }

    public void release() {
    }
}
