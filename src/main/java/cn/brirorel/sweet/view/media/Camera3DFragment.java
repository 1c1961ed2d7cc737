/*
 * Records a short clip from a camera preview that CameraController2 draws on a GLSurfaceView.
 * setupCamera runs while the view is created: it restores the saved facing and disables the
 * switch, beauty and flashlight buttons, and resetAfterCapture later re-enables them and clears
 * the preview callback. The record button starts a six-second countdown and a recording into a
 * timestamped temp file; stopRecording restores the toolbar. uploadVideo maps the file on the IO
 * scheduler and delivers the result on the main thread. The facing in use is saved on destroy so
 * the next session starts with it.
 */
package cn.brirorel.sweet.view.media;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.SoundPlayer;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.camera.CameraController2;
import cn.brirorel.sweet.video.encoder.VideoConfig;
import cn.brirorel.sweet.video.image.BitmapUtils;
import cn.brirorel.sweet.view.GuideDialog2;
import cn.brirorel.sweet.view.fragment.CachedViewFragment;

import rx.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class Camera3DFragment extends CachedViewFragment {

    private static final String TAG = "Camera3DFragment";
    private static final int REQUEST_CODE = 1001;
    /**
     * Recording length, 6000 ms; it also sets the timer label (6S) and the countdown's total,
     * which ticks every second.
     */
    private static final long RECORD_DURATION_MS = 6000;
    private final Handler handler = new Handler();
    private final CountDownTimer recordTimer = new RecordCountDownTimer(this, RECORD_DURATION_MS,
                                                                        1000);
    private CameraController2 cameraController;
    /**
     * Assigned in setupCamera; onDestroy reads it, so the view must have been created before the
     * fragment is destroyed.
     */
    private SharedPreferences prefs;
    private SoundPlayer recorder;
    @BindView(R.id.cameraSurfaceView)
    GLSurfaceView mCameraSurfaceView;
    @BindView(R.id.recording_state_bar)
    View mStateBar;
    @BindView(R.id.tool_bar)
    View mToolBar;
    @BindView(R.id.timer)
    TextView mTimerText;
    @BindView(R.id.btn_record)
    ImageView mBtnRecord;
    @BindView(R.id.btn_flashlight)
    ImageView mFlashlight;
    @BindView(R.id.btn_beauty)
    ImageView mBeauty;
    @BindView(R.id.btn_switch_camera)
    ImageView mSwitchCamera;
    /**
     * Set by startRecording and cleared by stopRecording; toggleRecord stops only while it is
     * true.
     */
    boolean recording;
    File videoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recorder = new SoundPlayer(getActivity());
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_3d, container, false);
        ButterKnife.bind(this, root);
        setupCamera();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraController.resume();

        // Autofocus runs 100 ms after resume.
        handler.postDelayed(CameraAutoFocusRunnable.of(this), 100);
        recorder.refresh();
    }


    @Override
    public void onPause() {
        super.onPause();
        cameraController.pause();
        recorder.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the current facing under camera_facing, which setupCamera reads back, front by
        // default.
        int facing = cameraController.getCameraFacing();
        prefs.edit().putInt("camera_facing", facing).apply();
    }

    private void setupCamera() {
        cameraController = new CameraController2(getActivity(), mCameraSurfaceView);
        // Switching is hidden unless both a front and a back camera exist.
        if (!cameraController.hasFrontCamera() || !cameraController.hasBackCamera()) {
            mSwitchCamera.setVisibility(View.GONE);
        }
        prefs = SweetApplication.getAppComponent()
                                .getPreferences();
        final int defaultFacing = prefs.getInt("camera_facing", Camera.CameraInfo.CAMERA_FACING_FRONT);
        cameraController.setCameraFacing(defaultFacing);
        // Both start inactive, so the toggle below for a front camera always ends with beauty on.
        mBeauty.setActivated(false);
        mFlashlight.setActivated(false);
        // Front camera: no flashlight, beauty on; back camera: flashlight shown, beauty left off.
        if (defaultFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mFlashlight.setVisibility(View.GONE);
            toggleBeautyFilter();
        } else {
            mFlashlight.setVisibility(View.VISIBLE);
        }
        // These stay disabled until resetAfterCapture enables them.
        mSwitchCamera.setEnabled(false);
        mBeauty.setEnabled(false);
        mFlashlight.setEnabled(false);
        cameraController.setPreviewCallback(CameraPreviewCallback.of(this));
    }

    final void showTips() {
        new Camera3DHelpDialog(getActivity()).shouldShow();
    }

    @OnClick(R.id.btn_record)
    void toggleRecord(View view) {
        // The button's activated state is the record switch: activating starts, and deactivating
        // cancels the countdown and stops only a running recording.
        view.setActivated(!view.isActivated());

        if (view.isActivated()) {
            startRecording();
        } else {
            recordTimer.cancel();
            if (recording) {
                stopRecording();
            }
        }
    }

    @OnClick(R.id.btn_close)
    void closeActivity() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.btn_help)
    void help() {
        new Camera3DHelpDialog(getActivity()).show();
    }

    @OnClick(R.id.cameraSurfaceView)
    void autoFocus() {
        cameraController.autoFocus(null);
    }

    @OnClick(R.id.btn_beauty)
    void toggleBeautyFilter() {
        mBeauty.setActivated(!mBeauty.isActivated());
        cameraController.setBeautyEnabled(mBeauty.isActivated());
        // Centered toast reporting the new beauty state; it also shows when setupCamera and
        // switchCamera toggle beauty.
        Toast t = Toast.makeText(mBeauty.getContext(),
                                 mBeauty.isActivated() ? R.string.msg_tip_beauty_on :
                                 R.string.msg_tip_beauty_off, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    @OnClick(R.id.btn_flashlight)
    void toggleFlashlight() {
        mFlashlight.setActivated(!mFlashlight.isActivated());
        cameraController.setFlashlightEnabled(mFlashlight.isActivated());
    }

    @OnClick(R.id.btn_switch_camera)
    void switchCamera() {
        cameraController.switchCamera();
        // After switching, the front camera gets no flashlight and beauty forced on. The back
        // camera shows the flashlight, reapplies its activated state and forces beauty off.
        if (cameraController.getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mFlashlight.setVisibility(View.GONE);
            if (!mBeauty.isActivated()) {
                toggleBeautyFilter();
            }
        } else {
            mFlashlight.setVisibility(View.VISIBLE);
            cameraController.setFlashlightEnabled(mFlashlight.isActivated());
            if (mBeauty.isActivated()) {
                toggleBeautyFilter();
            }
        }
        // Refocuses 100 ms after the switch.
        handler.postDelayed(CameraAutoFocusTask.of(this), 100);
    }


    private void startRecording() {
        mTimerText.setText(String.format(Locale.US, "%dS", RECORD_DURATION_MS / 1000));
        mStateBar.setVisibility(View.VISIBLE);
        mToolBar.setVisibility(View.GONE);
        recordTimer.start();
        recording = true;
        // Each recording gets a new timestamped file in the temp cache dir, kept in videoFile for
        // uploadVideo and deleteVideoFile.
        videoFile = CacheDirs.timestampedDir(CacheDirs.DirType.TEMP, "V", null);
        recorder.play();
        WeakReference<Camera3DFragment> ref = new WeakReference<>(this);
        // The listener gets this fragment and a weak reference to it; output is 720 by 1280.
        cameraController.startRecording(new VideoConfig(videoFile, 720, 1280,
                                                        5 * 1024 * 1024),
                                        new RecordStateListener(this, ref));
        cameraController.setRecording(true);
    }

    final void uploadVideo() {
        final GuideDialog2 indicator = new GuideDialog2(getActivity());
        indicator.show();
        // The file is mapped on the IO scheduler, and the result goes on the main thread to
        // CaptureResultCallback along with the progress dialog.
        Observable.just(videoFile)
          .map(CameraFileFunction.getInstance())
          .compose(untilDestroy())
          .subscribeOn(RxSchedulers.io())
          .observeOn(RxSchedulers.mainThread())
          .subscribe(new CaptureResultCallback(this, indicator));
    }

    static Bitmap extractThumbnail(File videoFile) {
        Bitmap thumb;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFile.getPath());
                String duration = retriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationInMillis = Long.parseLong(duration);
                // Frame at half the duration. The duration is in milliseconds and getFrameAtTime
                // takes microseconds, so a 6000 ms clip gives 3,000,000.
                long thumbTime = (durationInMillis / 2) * 1000;
                thumb = retriever.getFrameAtTime(thumbTime);
                // Clips under two whole seconds give null: 1999 ms divides to 1, 2000 ms to 2.
                if (durationInMillis / 1000 < 2) {
                    return null;
                }
            } finally {
                // Released on every path, including the early null return and a throw.
                retriever.release();
            }

        } catch (Throwable throwable) {
            // Any failure, such as a missing duration that parseLong rejects, is rethrown
            // unchecked and unchanged.
            throw sneakyThrow(throwable);
        }
        // Scaled to width 320 with aspect ratio kept: a 720 by 1280 frame gives 320 by 568 (568.9
        // truncated), in RGB_565.
        return BitmapUtils.scaleBitmap(thumb, 320, (int) (320f / thumb.getWidth() * thumb
                .getHeight()), Bitmap.Config.RGB_565, false);
    }

    final void deleteVideoFile() {
        // No-op before the first recording or once the file is gone.
        if (videoFile != null && videoFile.exists()) {
            videoFile.delete();
        }
    }

    final void stopRecording() {
        mBtnRecord.setActivated(false);
        mStateBar.setVisibility(View.GONE);
        mToolBar.setVisibility(View.VISIBLE);
        recording = false;
        // The record button stays disabled after a stop.
        mBtnRecord.setEnabled(false);
        cameraController.setRecording(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1001 with data is passed up; the activity takes it
        // as its own result and finishes.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void runWhenCameraReady(Runnable runnable) {
        // With no view, or when not resumed, the runnable runs at once on the calling thread.
        if (mCameraSurfaceView == null || !isResumed()) {
            runnable.run();
            return;
        }
        // Otherwise the surface is blacked out, and the runnable waits for the next preview frame
        // through CameraPreviewCallbackWithRunnable.
        mCameraSurfaceView.setBackgroundColor(Color.BLACK);
        cameraController.setPreviewCallback(
                CameraPreviewCallbackWithRunnable.of(this, runnable));
    }

    final void finishPreview(Runnable runnable, byte[] data, int width, int height) {
        // The frame data and size are not used; the runnable is posted to the handler instead of
        // running inside the preview callback.
        cameraController.setPreviewCallback(null);
        handler.post(runnable);
    }

    final void resetAfterCapture(byte[] data, int width, int height) {

        // Re-enables the buttons setupCamera disabled and removes the black background
        // runWhenCameraReady may have set.
        mSwitchCamera.setEnabled(true);
        mBeauty.setEnabled(true);
        mFlashlight.setEnabled(true);
        cameraController.setPreviewCallback(null);
        mCameraSurfaceView.setBackground(null);
        handler.post(CameraRefreshTask.of(this));

    }

    // rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw sneakyThrow(t) to end a block.
        throw (T) thrown;
    }

}
