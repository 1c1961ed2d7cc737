/*
 * Camera screen that drives a CameraController2 through a GLSurfaceView and reacts to button
 * clicks bound by CameraFragmentUnbinder. createView binds the views before setupCamera runs,
 * because setupCamera reads them. setupCamera restores the last camera facing from shared
 * preferences, and onDestroy writes it back. The beauty filter and the flashlight button follow
 * the facing: the front camera gets beauty on and no flashlight, and the back camera gets beauty
 * off and a visible flashlight. A capture disables the shutter until a result arrives. The flipped
 * bitmap then goes to the crop or editor screen, and an OK result with data is handed to the host
 * activity, which then finishes.
 */
package cn.brirorel.sweet.view.media;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.media.CropActivity;
import cn.brirorel.sweet.activity.media.ImageEditorActivity;
import cn.brirorel.sweet.camera.CameraController2;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.view.fragment.CachedViewFragment;

import java.io.File;
import java.util.List;

public class CameraFragment extends CachedViewFragment {

    private final static String TAG = "CameraFragment";

    /**
     * Argument key that newInstance writes and onCreate reads to choose crop mode.
     */
    public static final String CROP_ARG = "crop";

    private CameraController2 cameraController;
    private Bitmap[] previewBitmaps;
    private int captureState = -1;
    private long timestamp = 0L;

    @BindView(R.id.cameraSurfaceView)
    GLSurfaceView mCameraSurfaceView;
    @BindView(R.id.btn_beauty)
    ImageView mBeauty;
    @BindView(R.id.btn_flashlight)
    ImageView mFlashlight;
    @BindView(R.id.btn_switch_camera)
    ImageView mSwitchCamera;
    @BindView(R.id.btn_take_picture)
    View mBtnTake;

    /**
     * Request code for the crop or editor screen; onActivityResult only forwards results that
     * carry this code.
     */
    private final static int REQUEST_EDIT = 1001;

    private SharedPreferences preferences;
    /**
     * The Handler is bound to the thread that constructs the fragment and runs the delayed focus
     * tasks.
     */
    private final Handler handler = new Handler();
    /**
     * True sends captures to CropActivity and false sends them to ImageEditorActivity.
     */
    private boolean cropMode;

    public static CameraFragment newInstance(boolean crop) {
        Bundle args = new Bundle();
        args.putBoolean(CROP_ARG, crop);
        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing argument bundle or a missing key both mean false, so the default is editor
        // mode.
        cropMode = args != null && args.getBoolean(CROP_ARG, false);
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        // Binding has to happen first because setupCamera uses mCameraSurfaceView and the buttons.
        ButterKnife.bind(this, view);
        setupCamera();
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        cameraController.resume();
        // The focus task is posted 100 ms after the controller resumes instead of running inside
        // onResume.
        handler.postDelayed(FocusRunnable.create(this), 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        cameraController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving here lets the next setupCamera open the same camera; the value is stored under
        // "camera_facing".
        int facing = cameraController.getCameraFacing();
        preferences.edit().putInt("camera_facing", facing).apply();
    }

    private void setupCamera() {
        cameraController = new CameraController2(getActivity(), mCameraSurfaceView);
        // The switch button appears only when both a front and a back camera exist.
        if (!cameraController.hasFrontCamera() || !cameraController.hasBackCamera()) {
            mSwitchCamera.setVisibility(View.GONE);
        }

        preferences = SweetApplication.getAppComponent().getPreferences();
        // With no saved value the front camera is used.
        int facing = preferences.getInt("camera_facing", Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraController.setCameraFacing(facing);
        // Both buttons start deactivated, so the toggle below turns beauty on for the front camera
        // and shows its toast.
        mBeauty.setActivated(false);
        mFlashlight.setActivated(false);
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mFlashlight.setVisibility(View.GONE);
            toggleBeautyFilter();
        } else {
            mFlashlight.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_close)
    void closeActivity() {
        getActivity().finish();
    }

    @OnClick(R.id.cameraSurfaceView)
    void autoFocus() {
        // The callback is passed as null.
        cameraController.autoFocus((Camera.AutoFocusCallback) null);
    }

    @OnClick(R.id.btn_beauty)
    void toggleBeautyFilter() {
        // The button's activated state is the only record of whether beauty is on, and the
        // controller is set from it after every flip.
        mBeauty.setActivated(!mBeauty.isActivated());
        cameraController.setBeautyEnabled(mBeauty.isActivated());

        Toast toast = Toast.makeText(mBeauty.getContext(),
                mBeauty.isActivated() ? R.string.msg_tip_beauty_on : R.string.msg_tip_beauty_off,
                Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The new toast is handed to ToastUtil.setCurrent.
        ToastUtil.setCurrent(toast);
    }

    @OnClick(R.id.btn_flashlight)
    void toggleFlashlight() {
        // As with beauty, the button state holds the flashlight setting and the controller is
        // updated to match it.
        mFlashlight.setActivated(!mFlashlight.isActivated());
        cameraController.setFlashlightEnabled(mFlashlight.isActivated());
    }

    @OnClick(R.id.btn_switch_camera)
    void switchCamera() {
        cameraController.switchCamera();
        // The controller has already switched, so getCameraFacing reports the new camera.
        if (cameraController.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mFlashlight.setVisibility(View.GONE);
            // Beauty is turned on only when it is off, so a toast appears only when the state
            // changes.
            if (!mBeauty.isActivated()) {
                toggleBeautyFilter();
            }
        } else {
            mFlashlight.setVisibility(View.VISIBLE);
            // The saved flashlight choice is applied again to the back camera, because the button
            // keeps its activated state while hidden.
            cameraController.setFlashlightEnabled(mFlashlight.isActivated());
            if (mBeauty.isActivated()) {
                toggleBeautyFilter();
            }
        }
        // After a switch the focus retry task is posted 100 ms later.
        handler.postDelayed(FocusRetryRunnable.create(this), 100);
    }

    @OnClick(R.id.btn_take_picture)
    void takePicture() {
        // Disabling the shutter blocks a second capture until onBitmapCreated or
        // CaptureResultSubscriber enables it again.
        mBtnTake.setEnabled(false);
        captureState = 0;
        cameraController.takePicture(BitmapResultListener.create(this));
    }

    final void onBitmapCreated(Bitmap bitmap) {
        // The shutter is enabled again first, before the bitmap is handed on.
        mBtnTake.setEnabled(true);

        // flip the captured frame vertically
        Matrix matrix = new Matrix();
        // Scaling y by -1 and passing the full bounds to createBitmap gives a new bitmap of the
        // same size that is flipped top to bottom.
        matrix.postScale(1, -1);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (cropMode) {
            CropActivity.startWithBitmap(this, bitmap, REQUEST_EDIT);
        } else {
            ImageEditorActivity.startForResult(this, bitmap, REQUEST_EDIT);
        }
    }

    @NonNull
    private rx.functions.Func1<List<Bitmap>, Bitmap> createMergeFunction() {
        // Returns the shared merge function from CameraListFunction.getInstance.
        return CameraListFunction.getInstance();
    }

    // stacks the 500px frames vertically into one bitmap and recycles the sources
    static Bitmap mergeBitmaps(List<Bitmap> list) {
        // Each frame is given a 500 px wide slot, so a list of 3 frames gives a 500 by 1500
        // ARGB_8888 bitmap with frame i drawn at y = i * 500.
        int width = 500;
        int height = 500 * list.size();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        for (int i = 0; i < list.size(); ++i) {
            Bitmap bitmap = list.get(i);
            canvas.drawBitmap(bitmap, 0, i * 500, paint);
            // Each source is recycled right after it is drawn, so callers must not use the list's
            // bitmaps afterwards.
            bitmap.recycle();
        }
        return result;
    }

    @NonNull
    private DefaultSubscriber<File> createSaveSubscriber() {
        // The subscriber returns a saved file to the host activity and enables the shutter again.
        return new CaptureResultSubscriber(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with data from the crop or editor request is forwarded to the host
        // activity, which then finishes; all other results go to the superclass.
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
