/*
 * Adapts MediaRecorder's error callback to AudioRecorder. Every error, with its what and extra
 * codes and the recorder that raised it, goes to AudioRecorder.onRecorderError together with the
 * listener given to create.
 */
package cn.brirorel.sweet.util;

import android.media.MediaRecorder;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public static MediaRecorder.OnErrorListener create(AudioRecorder recorder,
            AudioRecorder.OnRecorderErrorListener listener) {
        return new RecorderErrorListener(recorder, listener);
    }

    private final AudioRecorder recorder;

    private final AudioRecorder.OnRecorderErrorListener listener;

    private RecorderErrorListener(AudioRecorder recorder, AudioRecorder.OnRecorderErrorListener listener) {
        this.recorder = recorder;
        this.listener = listener;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        recorder.onRecorderError(listener, mr, what, extra);
    }
}
