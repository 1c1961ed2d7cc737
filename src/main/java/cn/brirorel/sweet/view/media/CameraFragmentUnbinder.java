/*
 * Binds CameraFragment's views and click handlers on behalf of ButterKnife and later undoes that
 * binding. The constructor looks up six required views and stores five of them in the fragment's
 * fields. It also keeps its own reference to each of the six views and gives each one a debounced
 * listener that calls the matching fragment method. unbind clears the fragment's fields, removes
 * every listener, and then drops the target, so calling unbind a second time throws.
 */
package cn.brirorel.sweet.view.media;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class CameraFragmentUnbinder<T extends CameraFragment> implements Unbinder {
  /**
   * Null after unbind; unbind uses that state to detect a repeated call.
   */
  protected T target;

  private View surfaceViewButton;
  private View beautyButton;
  private View flashlightButton;
  private View switchCameraButton;
  private View takePictureButton;
  private View closeButton;

  public CameraFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method for that error.
    view = finder.findRequiredView(source, R.id.cameraSurfaceView, "field 'mCameraSurfaceView' and method 'autoFocus'");
    // castView checks the found view against the expected class before the fragment field is
    // assigned.
    target.mCameraSurfaceView = finder.castView(view, R.id.cameraSurfaceView, "field 'mCameraSurfaceView'", GLSurfaceView.class);
    // The unbinder keeps its own reference so unbind can remove the listener even after the
    // fragment field is cleared.
    surfaceViewButton = view;
    view.setOnClickListener(new AutoFocusClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_beauty, "field 'mBeauty' and method 'toggleBeautyFilter'");
    target.mBeauty = finder.castView(view, R.id.btn_beauty, "field 'mBeauty'", ImageView.class);
    beautyButton = view;
    view.setOnClickListener(new ToggleBeautyClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_flashlight, "field 'mFlashlight' and method 'toggleFlashlight'");
    target.mFlashlight = finder.castView(view, R.id.btn_flashlight, "field 'mFlashlight'", ImageView.class);
    flashlightButton = view;
    view.setOnClickListener(new ToggleFlashlightClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_switch_camera, "field 'mSwitchCamera' and method 'switchCamera'");
    target.mSwitchCamera = finder.castView(view, R.id.btn_switch_camera, "field 'mSwitchCamera'", ImageView.class);
    switchCameraButton = view;
    view.setOnClickListener(new SwitchCameraClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_take_picture, "field 'mBtnTake' and method 'takePicture'");
    // The shutter is stored as a plain View, so no cast is needed.
    target.mBtnTake = view;
    takePictureButton = view;
    view.setOnClickListener(new TakePictureClickListener(this, target));
    // The close button has no fragment field; only its listener is bound.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'closeActivity'");
    closeButton = view;
    view.setOnClickListener(new CloseActivityClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCameraSurfaceView = null;
    target.mBeauty = null;
    target.mFlashlight = null;
    target.mSwitchCamera = null;
    target.mBtnTake = null;

    // Clearing each listener drops the listener's references to this binding and the fragment.
    surfaceViewButton.setOnClickListener(null);
    surfaceViewButton = null;
    beautyButton.setOnClickListener(null);
    beautyButton = null;
    flashlightButton.setOnClickListener(null);
    flashlightButton = null;
    switchCameraButton.setOnClickListener(null);
    switchCameraButton = null;
    takePictureButton.setOnClickListener(null);
    takePictureButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;

    this.target = null;
  }
}
