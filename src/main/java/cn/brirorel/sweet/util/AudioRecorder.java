package cn.brirorel.sweet.util;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.support.annotation.Nullable;

import cn.brirorel.sweet.core.CacheDirs;

import java.io.File;
import java.io.IOException;

/**
 * A wrapper class for {@link android.media.MediaRecorder}.
 */

public final class AudioRecorder {

    /**
     * Only release sets this to null; after that every public operation except isRecording and
     * isReleased throws IllegalStateException.
     */
    private MediaRecorder recorder = new MediaRecorder();

    private boolean recording;

    private File outputFile;

    /**
     * Simple listener used to monitor the recorder is wrong or not.
     */
    public interface OnRecorderErrorListener {

        void onError(AudioRecorder recorder, int errorType, int extra);
    }

    /**
     * Set listener to monitor when the {@link MediaRecorder} encounters an error.
     *
     * @param listener The listener used to receive callback when error occurs
     */
    public void setOnErrorListener(OnRecorderErrorListener listener) {
        if (isReleased()) {
            throw new IllegalStateException("Audio recorder has been released.");
        }
        if (listener != null) {
            recorder.setOnErrorListener(
                    RecorderErrorListener.create(this, listener)
            );
        } else {
            recorder.setOnErrorListener(null);
        }
    }

    /**
     * Extracted callback used in {@link OnRecorderErrorListener}.
     */
    final void onRecorderError(OnRecorderErrorListener listener, MediaRecorder mr, int errorType, int extra) {
        // The flag is cleared and the recorder reset before the listener runs, so the listener can
        // start a new recording from its callback.
        recording = false;
        recorder.reset();
        processRecordedFile();
        listener.onError(this, errorType, extra);
    }

    /**
     * @return {@code true} if the {@link MediaRecorder} is recording, {@code false}
     * otherwise.
     */
    public boolean isRecording() {
        return recording;
    }

    /**
     * Start a new recording. If current recording is on the way, we will stop it
     * first.
     */
    public void startRecording() {
        if (isReleased()) {
            throw new IllegalStateException("Audio recorder has been released.");
        }
        // stop current recording task
        if (recording) {
            // Stopping first finishes the current file before it is handed off and replaced.
            recorder.stop();
            processRecordedFile();
        }

        // Each recording gets a fresh path, and the earlier outputFile reference is overwritten
        // here.
        outputFile = CacheDirs.newTimestampedDir(CacheDirs.DirType.TEMP);
        // reset returns the recorder to its idle state. The source must then be set before the
        // format, and the format before the encoder and output file, or MediaRecorder throws.
        recorder.reset();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the current output file to a background task after the {@link #recorder}
     * is reset.
     */
    private void processRecordedFile() {
        // Reads outputFile at the moment of the call; nothing is reported back to the caller.
        DefaultSubscriber subscriber = new DefaultSubscriber();
        rx.Observable.just(outputFile)
                .map(RecordedFileFunc.create())
                .subscribeOn(RxSchedulers.io())
                .subscribe(subscriber);
    }

    /**
     * Simple listener used to monitor when the recorder get stopped.
     */
    public interface OnRecordStopListener {

        /**
         * Callback when recording stops.
         *
         * @param audioFile The audio file recorded before it dismisses
         * @param durationUs The total audio sample duration in microseconds
         */
        void onStop(@Nullable File audioFile, long durationUs);
    }

    /**
     * Stop the recording progress, but doesn't call {@link #release()} immediately
     * to make itself reusable.
     *
     * @param listener The callback used to receive the call when recording stops
     */
    public void stopRecording(OnRecordStopListener listener) {
        if (isReleased()) {
            throw new IllegalStateException("Audio recorder has been released.");
        }
        // Stopping while idle is not an error: the listener gets a null file and a duration of -1.
        if (!recording) {
            if (listener != null) {
                listener.onStop(null, -1);
            }
            return;
        }
        recorder.stop();
        recorder.reset();
        recording = false;
        // The file is kept in a local for the listener. processRecordedFile reads the field, so it
        // is cleared only afterwards.
        final File recordFile = outputFile;
        if (listener == null) {
            processRecordedFile();
        } else {
            computeDurationAndNotify(listener, recordFile);
        }
        outputFile = null;
    }

    /**
     * Obtains the audio duration in the background and feeds the result back through
     * the listener's {@link OnRecordStopListener#onStop(File, long)} method.
     */
    private static void computeDurationAndNotify(final OnRecordStopListener listener,
            final File file) {
        rx.Observable.just(file)
                .map(AudioDurationFunc.create(file))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new RecordStopSubscriber(listener, file));
    }

    /**
     * Extracted content from {@link #computeDurationAndNotify(AudioRecorder.OnRecordStopListener, File)}.
     */
    static Long getDurationUs(File outputFile, File file) {
        // Returns -1 when the source cannot be opened or no track has an audio/ MIME type. Only
        // the first audio track is used, and the extractor is released on both paths.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(outputFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            extractor.release();
            return -1L;
        }

        int numTracks = extractor.getTrackCount();
        MediaFormat format = null;
        for (int i = 0; i < numTracks; ++i) {
            MediaFormat trackFormat = extractor.getTrackFormat(i);
            if (trackFormat.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                extractor.selectTrack(i);
                format = trackFormat;
                break;
            }
        }
        extractor.release();
        long sampleDuration =
                format != null ? format.getLong(MediaFormat.KEY_DURATION) : -1;
        return sampleDuration;
    }

    /**
     * @return {@code true} if this recorder is released and no longer usable,
     * {@code false} if it's not released
     */
    public boolean isReleased() {
        return recorder == null;
    }

    /**
     * Release this recorder. Once an instance is released, any further operating
     * will throw an {@link IllegalStateException}.
     */
    public void release() {
        // A running recording is stopped and its file handed off before the recorder is freed; a
        // second release only clears the flag.
        if (recording && recorder != null) {
            recorder.stop();
            processRecordedFile();
        }
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Catching everything keeps a failure in release from skipping super.finalize.
            release();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
}
