/*
 * When the recorder stops, passes the finished audio file and its duration to the static
 * TouchRecordView.notifyRecordFinished, together with the Reference the listener holds in place of
 * the view. The listener itself never keeps the view strongly reachable; reading the reference is
 * left to that method.
 */
package cn.brirorel.sweet.widget;

import java.io.File;
import java.lang.ref.Reference;

import cn.brirorel.sweet.util.AudioRecorder;

// Wrapper class for a lambda; holds the view through a Reference.
final class TouchRecordFileListener implements AudioRecorder.OnRecordStopListener {

    private final Reference viewRef;

    private TouchRecordFileListener(Reference viewRef) {
        this.viewRef = viewRef;
    }

    public static AudioRecorder.OnRecordStopListener create(Reference viewRef) {
        return new TouchRecordFileListener(viewRef);
    }

    private static AudioRecorder.OnRecordStopListener createCopy(Reference viewRef) {
        return new TouchRecordFileListener(viewRef);
    }

    @Override
    public void onStop(File audioFile, long duration) {
        TouchRecordView.notifyRecordFinished(viewRef, audioFile, duration);
    }
}
