/*
 * Runs once per second while recording: it adds a second, reports it to the state listener, and
 * reposts itself until maxRecordTime is reached, then finishes the recording.
 */
package cn.brirorel.sweet.widget;

class RecordTickRunnable implements Runnable {
    final TouchRecordView view;

    RecordTickRunnable(TouchRecordView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.elapsedSeconds += 1;
        if (view.stateListener != null) {
            view.stateListener.onProgress(view.elapsedSeconds);
        }

        if (view.elapsedSeconds < view.maxRecordTime) {
            view.postDelayed(this, 1000);
        } else {
            view.finishRecording(false, true);
        }
    }
}
