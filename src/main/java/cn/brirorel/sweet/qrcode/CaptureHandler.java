/*
 * Runs the scan loop on the main looper as a small state machine. It asks for one preview frame at
 * a time for a decode handler on its own thread, and reacts to that thread's success or failure
 * messages. A success hands the result to the activity and waits for RESTART_PREVIEW before
 * scanning again. stop ends the loop, and after it returns no result message is handled.
 */
package cn.brirorel.sweet.qrcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.brirorel.sweet.qrcode.camera.CameraManager2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Drives the scan on the main thread: asks the camera for a preview frame, has the decode thread read it, and
 * hands a found code to the activity or asks for the next frame.
 */
final class CaptureHandler extends Handler {
    /**
     * Message codes shared with the decode side; each must stay distinct.
     */
    static final int RESTART_PREVIEW = 1;
    static final int DECODE_SUCCEEDED = 2;
    static final int DECODE_FAILED = 3;

    /**
     * PREVIEW means a frame is out for decoding, SUCCESS means the scan is paused on a result, and
     * DONE means stopped.
     */
    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureActivity activity;
    private final CameraManager2 cameraManager;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    private State state;

    /**
     * Without formats only QR codes are read.
     */
    CaptureHandler(final CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                   Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager2 cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;

        // An EnumMap copy, so the caller's hints are not changed by the entries added below.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Lets the decoder show candidate points on the viewfinder while it searches.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK,
                (ResultPointCallback) point -> activity.getViewfinderView().addPossibleResultPoint(point));

        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // The decode handler runs on the new thread's looper and answers back to this handler.
        decodeHandler = new DecodeHandler(this, cameraManager, hints, decodeThread.getLooper());

        // Starting in SUCCESS lets restartPreviewAndDecode pass its check and ask for the first
        // frame.
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case DECODE_SUCCEEDED:
                // Pauses the loop; no new frame is requested until a RESTART_PREVIEW arrives.
                state = State.SUCCESS;
                activity.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                // Nothing in that frame: read the next one.
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; results still on their way are dropped.
     */
    void stop() {
        // DONE first, so a RESTART_PREVIEW handled later is ignored by restartPreviewAndDecode.
        state = State.DONE;
        cameraManager.stopPreview();
        // Clears any frame still queued for decoding before the decode thread is told to quit.
        decodeHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        try {
            // Waits at most half a second; if the thread is still running, stop goes on anyway.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Results the decode thread posted before quitting are dropped here, so none reaches the
        // activity after stop.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        // Acts only after a result or at start. A restart while a frame is in flight (PREVIEW) or
        // after stop (DONE) does nothing, so there is never more than one frame request
        // outstanding.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DecodeHandler.DECODE);
            activity.drawViewfinder();
        }
    }
}
