/*
 * Adapts the recorder's error callback to the captured TouchRecordView, handing the recorder and
 * its error and detail codes unchanged to onRecorderStopped; create is the way to build one.
 */
package cn.brirorel.sweet.widget;

import cn.brirorel.sweet.util.AudioRecorder;

final class TouchRecordListener implements AudioRecorder.OnRecorderErrorListener {
    private final TouchRecordView view;

    private TouchRecordListener(TouchRecordView view) {
        this.view = view;
    }

    public static AudioRecorder.OnRecorderErrorListener create(TouchRecordView view) {
        return new TouchRecordListener(view);
    }

    private static AudioRecorder.OnRecorderErrorListener createCopy(TouchRecordView view) {
        return new TouchRecordListener(view);
    }

    @Override
    public void onError(AudioRecorder recorder, int error, int detail) {
        view.onRecorderStopped(recorder, error, detail);
    }
}
