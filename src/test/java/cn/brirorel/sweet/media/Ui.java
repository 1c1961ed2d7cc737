package cn.brirorel.sweet.media;

import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.brirorel.sweet.widget.TouchRecordView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/** What a user's hand does, one gesture at a time. */
final class Ui {
    private Ui() {
    }

    /**
     * Clicks the view and lets the main thread run, as the next frame would: the binders' debounced click listeners
     * take no second click before then, and a view not yet on screen (a dialog shown before the main thread ran) never
     * lets them take one again.
     */
    static void click(View view) {
        if (!view.isAttachedToWindow()) {
            throw new AssertionError("not on screen yet: " + view);
        }
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a click on " + view);
        }
        ShadowLooper.idleMainLooper();
    }

    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    /**
     * Holds the record button for the given time, as long as the microphone records (Robolectric's MediaRecorder
     * writes nothing, so the file the microphone would have written is written here, with its length), then lets go.
     */
    static File holdToRecord(View button, long millis) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN);
        // The button grows for 300 ms, then recording starts.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Field recorderField = TouchRecordView.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);
        Object recorder = recorderField.get(button);
        Field fileField = recorder.getClass().getDeclaredField("outputFile");
        fileField.setAccessible(true);
        File file = (File) fileField.get(recorder);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        MediaFormat format = MediaFormat.createAudioFormat("audio/3gpp", 8000, 1);
        format.setLong(MediaFormat.KEY_DURATION, millis * 1000);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getPath()), format, new byte[0]);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        touch(button, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return file;
    }
}
