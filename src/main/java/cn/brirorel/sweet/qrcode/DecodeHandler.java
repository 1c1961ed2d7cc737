/*
 * Runs on the decode thread's looper. Each DECODE message carries one NV21 preview frame: obj
 * holds the bytes, arg1 the width and arg2 the height. CameraManager2 crops the frame to the
 * framing rectangle, and the crop is binarized and passed to a single reused MultiFormatReader.
 * Every frame gets exactly one reply to the CaptureHandler: DECODE_SUCCEEDED with the Result, or
 * DECODE_FAILED.
 */
package cn.brirorel.sweet.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.brirorel.sweet.qrcode.camera.CameraManager2;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Reads codes in preview frames on the decode thread and reports each frame's outcome to the CaptureHandler.
 */
final class DecodeHandler extends Handler {
    static final int DECODE = 1;

    private final CaptureHandler captureHandler;
    private final CameraManager2 cameraManager;
    /**
     * decodeWithState reuses the readers chosen from the hints, so the hints are set once in the
     * constructor rather than for each frame.
     */
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();

    DecodeHandler(CaptureHandler captureHandler, CameraManager2 cameraManager, Map<DecodeHintType, Object> hints,
                  Looper looper) {
        super(looper);
        this.captureHandler = captureHandler;
        this.cameraManager = cameraManager;
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        // Messages with any other what value are ignored and get no reply.
        if (message.what == DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /**
     * Only the part of the frame inside the framing rectangle is read.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        // This is null before the camera has a preview size, or when the framing rectangle falls
        // outside the frame. Such a frame is reported as a failure.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // Runs after every attempt, success or failure, so state left by one frame does
                // not carry into the next.
                multiFormatReader.reset();
            }
        }
        if (rawResult != null) {
            Message.obtain(captureHandler, CaptureHandler.DECODE_SUCCEEDED, rawResult).sendToTarget();
        } else {
            // A frame with no readable code still gets a reply, so each DECODE message is answered
            // exactly once.
            Message.obtain(captureHandler, CaptureHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
