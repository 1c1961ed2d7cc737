/*
 * Runs the barcode scanning screen. Each resume builds a fresh CameraManager2 and reads any scan
 * request from the launching intent, and the camera opens once the preview SurfaceView has a
 * surface. A CaptureHandler then drives decoding. Results reach handleDecode, which finishes the
 * activity when the ResultHandlerFactory handler accepts them, and otherwise shows a toast and
 * restarts the preview. onPause tears down in turn: handler, then beepManager and inactivityTimer,
 * then the camera. The hasSurface flag and the nullable handler keep the surface callback and
 * onResume from opening the camera twice.
 */
package cn.brirorel.sweet.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.friend.MyQrCodeActivity;
import cn.brirorel.sweet.core.SoundPlayer;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.qrcode.camera.CameraManager2;
import cn.brirorel.sweet.qrcode.result.ResultHandlerFactory;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public final class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private static final String TAG = CaptureActivity.class.getSimpleName();
    private static final long MESSAGE_DELAY_MS = 3500L;

    private CameraManager2 cameraManager;
    private CaptureHandler handler;
    /**
     * Holds a result until a handler exists; handleDecodeResult forwards it and clears it.
     */
    private Result savedResultToShow;
    /**
     * True between surfaceCreated and surfaceDestroyed. It lets onResume open the camera at once
     * when the surface has outlived the pause.
     */
    private boolean hasSurface;
    private Collection<com.google.zxing.BarcodeFormat> decodeFormats;
    private Map<com.google.zxing.DecodeHintType, ?> decodeHints;
    /**
     * Set to NATIVE_APP_INTENT when the activity is launched with the SCAN action, and to NONE
     * otherwise. It decides what the back key does.
     */
    private ScanSource source;
    private String characterSet;
    /**
     * Holds the most recent decoded result, or null while scanning. With source NONE, a non-null
     * value makes the back key restart the preview instead of leaving.
     */
    private Result lastResult;
    private SoundPlayer inactivityTimer;
    private BeepManager beepManager;

    /**
     * Assigned in onResume rather than onCreate, so it is null before the first resume.
     * TipLayoutListener reads it through getViewfinderView.
     */
    ViewfinderView viewfinderView;

    ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    CameraManager2 getCameraManager() {
        return cameraManager;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // With NO_HISTORY the activity is finished as soon as the user navigates away from it, so
        // it never stays in the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Keeps the display on while the camera preview runs, so the screen timeout cannot
        // interrupt a scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.capture);

        hasSurface = false;
        beepManager = new BeepManager(this);
        inactivityTimer = new SoundPlayer(this);

        ((ActionableTitleBar) findViewById(R.id.action_bar)).setActivityBackAction(this);
        ((ActionableTitleBar) findViewById(R.id.action_bar)).setTitle(R.string.friend_title_scan);

        View view = findViewById(R.id.tip);
        // The tip can only be placed once the framing rectangle is known; TipLayoutListener checks
        // for it before every draw until then.
        view.getViewTreeObserver().addOnPreDrawListener(new TipLayoutListener(this, view));

        ((TextView)findViewById(R.id.my_code)).setOnClickListener(v -> openMyQrCode(v));
    }

    private void openMyQrCode(View view) {
        MyQrCodeActivity.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new manager is built on every resume because onPause closes the old camera. The
        // viewfinder is then pointed at the new manager so it draws the current framing rectangle.
        cameraManager = new CameraManager2(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        // Cleared so that initCamera creates a new CaptureHandler bound to the new camera manager.
        handler = null;
        lastResult = null;

        clearLastResult();

        inactivityTimer.refresh();
        beepManager.onResume();

        Intent intent = getIntent();

        // These defaults are reset on every resume; only an intent with the SCAN action below
        // changes them.
        source = ScanSource.NONE;

        decodeFormats = null;
        characterSet = null;

        if (intent != null) {
            String action = intent.getAction();

            if ("com.google.zxing.client.android.SCAN".equals(action)) {
                source = ScanSource.NATIVE_APP_INTENT;
                decodeFormats = DecodeFormatParser.parse(intent);
                decodeHints = DecodeHintParser.parse(intent);

                // A custom framing size is applied only when both extras exist and both are
                // positive. For example, a width of 0 leaves the framing untouched.
                if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
                    int width = intent.getIntExtra("SCAN_WIDTH", 0);
                    int height = intent.getIntExtra("SCAN_HEIGHT", 0);
                    if (width > 0 && height > 0) {
                        cameraManager.setFramingSize(width, height);
                    }
                }

                if (intent.hasExtra("SCAN_CAMERA_ID")) {
                    // The default of -1 marks an absent extra, and any negative id is ignored.
                    int cameraId = intent.getIntExtra("SCAN_CAMERA_ID", -1);
                    if (cameraId >= 0) {
                        cameraManager.setCameraId(cameraId);
                    }
                }


            }

        }

        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // A surface that survived the pause will not trigger surfaceCreated again, so the camera
        // is opened now. Otherwise the registered callback opens it when the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

    }

    @Override
    protected void onPause() {
        // The handler is stopped before the camera is closed. It is then nulled so initCamera
        // builds a fresh one on resume.
        if (handler != null) {
            handler.stop();
            handler = null;
        }
        beepManager.onPause();
        inactivityTimer.close();

        cameraManager.closeCamera();

        // Without a surface, the callback added in onResume is still pending. Removing it stops a
        // later surfaceCreated from opening the camera while the activity is paused.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        beepManager.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels an intent-driven scan with RESULT_CANCELED. In a stand-alone scan that
        // already has a result, back restarts the preview at once instead of leaving. Any other
        // back press falls through to default handling. Volume up and down switch the torch on and
        // off, and the focus and camera keys are consumed so the system does not act on them.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (source == ScanSource.NATIVE_APP_INTENT) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return true;
                }
                if ((source == ScanSource.NONE) && lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends a result to the handler as message code 2. With no handler, the result is only stored.
     * Once a handler exists, a non-null argument replaces the stored result, the stored result is
     * sent if there is one, and storage is cleared. initCamera passes null, which sends only an
     * already stored result.
     */
    private void handleDecodeResult(Bitmap barcode, Result result) {
        if (handler == null) {
            savedResultToShow = result;
        } else {
            if (result != null) {
                savedResultToShow = result;
            }
            if (savedResultToShow != null) {
                Message message = Message.obtain(handler, 2, savedResultToShow);
                handler.sendMessage(message);
            }
            savedResultToShow = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here. initCamera then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // This guard keeps a repeated callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera itself is closed in onPause.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    /**
     * Receives each decoded result. It notifies beepManager and inactivityTimer, records the
     * result in lastResult, and then asks the handler from ResultHandlerFactory to process it.
     */
    public void handleDecode(Result rawResult) {
        Log.i(TAG, "handleDecode:" + rawResult );
        beepManager.onDecode();
        lastResult = rawResult;

        inactivityTimer.replay();

        // If handle() returns true, the scan ends. If it returns false, the qr_invalid toast is
        // shown and scanning resumes after 3500 ms; lastResult is cleared at once.
        if (ResultHandlerFactory.create(this, rawResult).handle()) {
            finish();
        } else {
            ToastUtil.showToast(R.string.qr_invalid, Toast.LENGTH_SHORT);
            restartPreviewAfterDelay(3500);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }

        // A late surface callback can arrive while the camera is already open; apart from the
        // warning, the call then does nothing.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
        } else {
            try {
                cameraManager.openCamera(surfaceHolder);
                // onPause nulls the handler, so one handler is built per opened camera, and an
                // existing handler is reused.
                if (handler == null) {
                    handler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                }
                // 解析上一次识别结果
                handleDecodeResult(null, null);
            } catch (IOException e) {
                // An IOException from opening the camera and any runtime failure both lead to the
                // same error dialog instead of a crash.
                Log.w(TAG, e);
                showCameraError();
            } catch (RuntimeException e) {
                Log.w(TAG, "Unexpected error initializing camera", e);
                showCameraError();
            }
        }
    }

    private void showCameraError() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(getString(R.string.msg_error_open_camera));
        // The OK button and a cancel both get a CameraErrorListener, so either way out of the
        // dialog takes the same path.
        builder.setPositiveButton(R.string.ok, new CameraErrorListener(this));
        builder.setOnCancelListener(new CameraErrorListener(this));
        builder.show();
    }


    /**
     * Schedules message code 1 on the handler after delayMS; the back key passes 0 for an
     * immediate restart. With no handler nothing is scheduled, but lastResult is still cleared,
     * which changes what the back key does next.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, delayMS);
        }
        clearLastResult();
    }

    private void clearLastResult() {
        lastResult = null;
    }

    /**
     * Forces a full repaint of the viewfinder, unlike its own delayed refresh, which covers only
     * the frame area.
     */
    public void drawViewfinder() {
        viewfinderView.redraw();
    }

}
