/*
 * Forwards each duration emitted by a recording's stop stream, paired with the recorded file fixed
 * at construction, to the stop listener.
 */
package cn.brirorel.sweet.util;

import java.io.File;

final class RecordStopSubscriber extends DefaultSubscriber<Long> {

    private final AudioRecorder.OnRecordStopListener listener;

    private final File file;

    RecordStopSubscriber(AudioRecorder.OnRecordStopListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void onNext(Long durationUs) {
        listener.onStop(file, durationUs);
    }
}
