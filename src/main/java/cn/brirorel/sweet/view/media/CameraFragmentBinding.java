/*
 * Wires the camera fragment's views from a layout. The constructor looks up each required view by
 * id and stores a typed reference in the fragment's field. It also attaches a debounced click
 * listener that calls the matching fragment action. The binding keeps its own copies of the
 * clicked views so unbind can detach their listeners later. Call unbind once after construction:
 * it clears the fragment's view fields, removes every listener and drops the target, and a second
 * call throws.
 */
package cn.brirorel.sweet.view.media;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class CameraFragmentBinding<T extends Camera3DFragment> implements Unbinder {

    /**
     * This is the fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Each view that gets a click listener is kept here, because unbind needs all of them and the
     * close and help buttons have no field on the fragment.
     */
    private View cameraSurfaceView;

    private View beautyView;

    private View flashlightView;

    private View switchCameraView;

    private View recordView;

    private View closeView;

    private View helpView;

    /**
     * Each findRequiredView call fails if its id is absent and puts the given field or method
     * description in the error, so a layout lacking any of these ids cannot be bound.
     */
    public CameraFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each view is looked up once and cast to its declared type for the fragment field, while
        // the untyped reference is kept for removing its listener.
        view = finder.findRequiredView(source, R.id.cameraSurfaceView, "field 'mCameraSurfaceView' and method 'autoFocus'");
        target.mCameraSurfaceView = finder.castView(view, R.id.cameraSurfaceView, "field 'mCameraSurfaceView'", GLSurfaceView.class);
        cameraSurfaceView = view;
        view.setOnClickListener(new AutoFocusClickListener2(this, target));
        view = finder.findRequiredView(source, R.id.btn_beauty, "field 'mBeauty' and method 'toggleBeautyFilter'");
        target.mBeauty = finder.castView(view, R.id.btn_beauty, "field 'mBeauty'", ImageView.class);
        beautyView = view;
        view.setOnClickListener(new BeautyClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_flashlight, "field 'mFlashlight' and method 'toggleFlashlight'");
        target.mFlashlight = finder.castView(view, R.id.btn_flashlight, "field 'mFlashlight'", ImageView.class);
        flashlightView = view;
        view.setOnClickListener(new FlashlightClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_switch_camera, "field 'mSwitchCamera' and method 'switchCamera'");
        target.mSwitchCamera = finder.castView(view, R.id.btn_switch_camera, "field 'mSwitchCamera'", ImageView.class);
        switchCameraView = view;
        view.setOnClickListener(new CameraSwitchListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'toggleRecord'");
        target.mBtnRecord = finder.castView(view, R.id.btn_record, "field 'mBtnRecord'", ImageView.class);
        recordView = view;
        view.setOnClickListener(new RecordToggleListener(this, target));
        // These three views are stored on the fragment but get no listener, so the binding keeps
        // no copy of them.
        target.mStateBar = finder.findRequiredView(source, R.id.recording_state_bar, "field 'mStateBar'");
        target.mToolBar = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
        target.mTimerText = finder.findRequiredViewAsType(source, R.id.timer, "field 'mTimerText'", TextView.class);
        // Close and help only have click handlers, so no fragment field is set for them.
        view = finder.findRequiredView(source, R.id.btn_close, "method 'closeActivity'");
        closeView = view;
        view.setOnClickListener(new CloseClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_help, "method 'help'");
        helpView = view;
        view.setOnClickListener(new HelpClickListener(this, target));
    }

    public void unbind() {
        T target = this.target;
        // Calling unbind a second time fails fast here instead of dereferencing cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCameraSurfaceView = null;
        target.mBeauty = null;
        target.mFlashlight = null;
        target.mSwitchCamera = null;
        target.mBtnRecord = null;
        target.mStateBar = null;
        target.mToolBar = null;
        target.mTimerText = null;

        // Removing each listener ends the link from the view to its listener, which holds both
        // this binding and the fragment.
        cameraSurfaceView.setOnClickListener(null);
        cameraSurfaceView = null;
        beautyView.setOnClickListener(null);
        beautyView = null;
        flashlightView.setOnClickListener(null);
        flashlightView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        helpView.setOnClickListener(null);
        helpView = null;

        // The target is cleared last, so the guard above rejects any later unbind.
        this.target = null;
    }
}
