package cn.brirorel.sweet.face.record;

import android.hardware.Camera;
import android.media.MediaRecorder;

import java.io.IOException;

import cn.brirorel.sweet.video.encoder.VideoConfig;

/**
 * Records the camera into the configured file with MediaRecorder.
 */
public class VideoRecorder {

    public interface Callback {
        void onStart();

        void onStop();
    }

    private final VideoConfig config;
    private final Callback callback;
    private MediaRecorder recorder;
    private Camera camera;

    public VideoRecorder(VideoConfig config, Callback callback) {
        this.config = config;
        this.callback = callback;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * The frame size is given upright, so it is swapped for the sensor when the hint turns the
     * picture by 90 or 270 degrees.
     */
    public void start(Camera camera, int orientationHint) {
        this.camera = camera;
        recorder = new MediaRecorder();
        if (camera != null) {
            camera.unlock();
            recorder.setCamera(camera);
        }
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (orientationHint % 180 == 0) {
            recorder.setVideoSize(config.width, config.height);
        } else {
            recorder.setVideoSize(config.height, config.width);
        }
        recorder.setVideoEncodingBitRate(config.bitRate);
        recorder.setOrientationHint(orientationHint);
        recorder.setOutputFile(config.file.getPath());
        try {
            recorder.prepare();
            recorder.start();
            callback.onStart();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid data; the file is then rejected later.
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
            camera = null;
        }
        callback.onStop();
    }
}
