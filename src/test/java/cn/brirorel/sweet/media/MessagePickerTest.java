/*
 * Hosts a MessagePicker on a bare activity and checks what it reports to its listener: sent text,
 * finished voice recordings, and photo and 3D picks. The listener installed before each test adds
 * one short string per call to calls and stores a recording's file and duration. Tests can then
 * assert on the order and content of those calls. acceptSend is what onSend returns, and it
 * decides whether the picker clears its text. The main looper is idled after setup so the picker
 * is ready before any test touches it.
 */
package cn.brirorel.sweet.media;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.widget.MessagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The chat composer's picker on a screen of its own, reporting to a listener as the chat screen is one. */
@RunWith(RobolectricTestRunner.class)
public class MessagePickerTest {
    /**
     * One entry per listener call, in call order, such as "send hello" or "photo " followed by the
     * view id.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Returned from onSend; false makes the picker keep the typed text.
     */
    private boolean acceptSend = true;
    private long recordedMillis;
    private File recordedFile;
    private MessagePicker picker;

    @Before
    public void setUp() {
        TestDevice.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        picker = new MessagePicker(chat);
        chat.setContentView(picker);
        picker.setListener(new MessagePicker.Listener() {
            @Override
            public boolean onSend(MessagePicker from, String text) {
                // Every callback must name the picker that fired it.
                assertSame(picker, from);
                calls.add("send " + text);
                return acceptSend;
            }

            @Override
            public void onRecordFinished(MessagePicker from, File file, long duration) {
                calls.add("record");
                recordedFile = file;
                recordedMillis = duration;
            }

            @Override
            public void onPickPhoto(MessagePicker from, View view) {
                calls.add("photo " + view.getId());
            }

            @Override
            public void onPickPicture3D(MessagePicker from, View view) {
                calls.add("3d " + view.getId());
            }
        });
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void typedTextIsSentAndClearedWhenTheChatTakesIt() {
        EditText input = picker.findViewById(R.id.message_input_box);
        View send = picker.findViewById(R.id.btn_send);
        // Send stays invisible while the input is empty and shows as soon as there is text.
        assertEquals(View.INVISIBLE, send.getVisibility());

        input.setText("hello");
        assertEquals(View.VISIBLE, send.getVisibility());
        Ui.click(send);
        // onSend returned true, so the picker cleared its text.
        assertEquals("", picker.getText());

        acceptSend = false;
        input.setText("not yet");
        Ui.click(send);
        // With acceptSend false the text stays, though the listener was still called, as the list
        // below shows.
        assertEquals("not yet", picker.getText());
        assertEquals(List.of("send hello", "send not yet"), calls);
    }

    @Test
    public void photoAnd3DButtonsAskTheChatAndCloseTheRecorder() {
        Ui.click(picker.findViewById(R.id.btn_record));
        // Opening the record panel needs main looper time, so 50 ms are run before checking it.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(picker.isRecordPanelVisible());

        Ui.click(picker.findViewById(R.id.btn_photo));
        // Picking a photo also closes the open record panel.
        assertFalse(picker.isRecordPanelVisible());
        Ui.click(picker.findViewById(R.id.btn_picture_3d));

        assertEquals(List.of("photo " + R.id.btn_photo, "3d " + R.id.btn_picture_3d), calls);
    }

    @Test
    public void aHeldRecordingIsHandedToTheChatWithItsLength() throws Exception {
        Ui.click(picker.findViewById(R.id.btn_record));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View recorder = picker.findViewById(R.id.touchRecordView);

        // Holds the record view for 3000 ms and returns the recorded file. The listener must get
        // that same file and exactly 3000 ms.
        File file = Ui.holdToRecord(recorder, 3000);
        // The recording's length is read off the main thread.
        waitUntil(() -> !calls.isEmpty(), 10);

        assertEquals(List.of("record"), calls);
        assertEquals(file, recordedFile);
        assertEquals(3000, recordedMillis);
        // After a finished recording the switcher shows child 0 again.
        assertEquals(0, ((ViewAnimator) picker.findViewById(R.id.viewSwitcher)).getDisplayedChild());
    }

    @Test
    public void slidingOutBeforeLettingGoCancelsTheRecording() throws Exception {
        Ui.click(picker.findViewById(R.id.btn_record));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View recorder = picker.findViewById(R.id.touchRecordView);
        TextView hint = picker.findViewById(R.id.hint);

        // Pressed and held. After 2500 ms of looper time the hint shows the whole seconds so far,
        // 0:02.
        Ui.touch(recorder, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals("Slide out to cancel 0:02", hint.getText().toString());
        long now = SystemClock.uptimeMillis();
        // y -200 lies above the view's top, so the hint switches to the release prompt. Letting go
        // there discards the recording.
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, recorder.getWidth() / 2f, -200, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals("Release to cancel 0:02", hint.getText().toString());
        recorder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, recorder.getWidth() / 2f, -200, 0));
        // A real sleep as well as looper time, so work off the main thread can end before the
        // checks. No record call may arrive and no recording may still run.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        assertTrue(calls.isEmpty());
        assertFalse(picker.isRecording());
    }

    @Test
    public void aDisabledPickerTakesNothing() {
        Ui.click(picker.findViewById(R.id.btn_record));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        // Disabling also closes the open record panel and disables the input, photo and record
        // controls.
        picker.setEnabled(false);

        assertFalse(picker.isRecordPanelVisible());
        assertFalse(picker.findViewById(R.id.message_input_box).isEnabled());
        assertFalse(picker.findViewById(R.id.btn_photo).isEnabled());
        assertFalse(picker.findViewById(R.id.btn_record).isEnabled());
    }
}
