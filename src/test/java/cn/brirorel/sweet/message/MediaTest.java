/*
 * Sends a picked photo, a 3D picture and a held voice recording in a chat between two friends.
 * Each test checks the stored message, the uploaded files and the chat row. friendsChat sets up
 * the friendship, logs in and opens MessageActivity. Each test then answers the screen the chat
 * started, or drives the record button, with a result built in the test. delivered waits for the
 * one message to be stored and acknowledged, download reads each uploaded file back through
 * FileCloudUtils, and row finds the bubble to tap so the preview can be checked.
 */
package cn.brirorel.sweet.message;

import static cn.brirorel.sweet.SweetTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetTestSupport;
import cn.brirorel.sweet.activity.media.AlbumActivity;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.activity.message.MessageActivity;
import cn.brirorel.sweet.activity.message.PreviewActivity;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.RunningUser;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.im.AudioElem;
import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.IMMessageRaw;
import cn.brirorel.sweet.core.im.ImageElem;
import cn.brirorel.sweet.core.im.MJpegImageElem;
import cn.brirorel.sweet.model.AccountInfo;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.view.im.MessageAdapter;
import cn.brirorel.sweet.widget.MessagePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    @After
    public void tearDown() {
        RunningUser.stop();
    }

    @Test
    public void pickedPhotoIsUploadedSentAndOpensInThePreview() throws Exception {
        MessageActivity chat = friendsChat("13714000021", "13714000022");
        chat.findViewById(R.id.btn_photo).performClick();
        // The photo button must start AlbumActivity for a result. Its intent is kept so the test
        // can answer it.
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG's raw bytes are kept to compare with the uploaded file byte for byte.
        byte[] bytes = Files.readAllBytes(photo.toPath());

        // Answers as the album would, with the photo's file URI as the result data.
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        IMMessage sent = delivered();
        ImageElem image = (ImageElem) sent.getElem();
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
        // The upload keeps the file unchanged: the downloaded bytes equal the PNG written above.
        assertArrayEquals(bytes, download(image.getFileId()));

        RecyclerView list = Chats.list(chat);
        waitUntil(() -> row(list, IMElemType.IMAGE) != null, 10);
        ((ViewGroup) row(list, IMElemType.IMAGE).findViewById(R.id.content)).getChildAt(0).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        PreviewActivity pager = org.robolectric.Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // The preview pager has exactly one page, since the chat holds one image.
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void picture3DIsSentWithItsVideosThumbnailAudioAndCaption() throws Exception {
        MessageActivity chat = friendsChat("13714000031", "13714000032");
        chat.findViewById(R.id.btn_picture_3d).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Camera3DActivity.class.getName(), camera.getComponent().getClassName());
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File big = file(dir, "big.mjpeg", "big video");
        File small = file(dir, "small.mjpeg", "small video");
        File thumbnail = file(dir, "thumb.jpg", "thumbnail");
        File audio = file(dir, "voice.amr", "the audio");
        // Builds the PostBean through its Parcelable CREATOR, writing fields in the order it reads
        // them: four files, a null, the caption, then 1 and 4. The assertions below read these
        // back as direction 1 and duration 4.
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(big);
        parcel.writeSerializable(small);
        parcel.writeSerializable(thumbnail);
        parcel.writeSerializable(audio);
        parcel.writeSerializable(null);
        parcel.writeString("harbour in 3D");
        parcel.writeInt(1);
        parcel.writeInt(4);
        // Rewinds the parcel so the creator reads from the first field.
        parcel.setDataPosition(0);
        BlogManager.PostBean bean = BlogManager.PostBean.CREATOR.createFromParcel(parcel);

        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("KEY_CAPTURE_3D_PICTURE", true).putExtra("KEY_POST_BEAN", bean));

        // Each of the four files is uploaded separately. The element holds one file id per file,
        // and each downloads to its original text.
        MJpegImageElem picture = (MJpegImageElem) delivered().getElem();
        assertEquals("big video", new String(download(picture.getBigMJpegImage())));
        assertEquals("small video", new String(download(picture.getSmallMJpegImage())));
        assertEquals("thumbnail", new String(download(picture.getThumbnail())));
        assertEquals("the audio", new String(download(picture.getAudio())));
        assertEquals(4, picture.getDuration());
        assertEquals(1, picture.getDirection());
        assertEquals("harbour in 3D", picture.getContent());

        RecyclerView list = Chats.list(chat);
        waitUntil(() -> row(list, IMElemType.MJPEG_IMAGE) != null, 10);
        // The caption appears in the bubble's text view as well as in the message.
        assertEquals("harbour in 3D", ((TextView) row(list, IMElemType.MJPEG_IMAGE).findViewById(R.id.text)).getText().toString());
        ((ViewGroup) row(list, IMElemType.MJPEG_IMAGE).findViewById(R.id.content)).getChildAt(0).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        PreviewActivity pager = org.robolectric.Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        // Lays the preview out before checking that the 3D view, the detail view and the audio
        // controller are all visible.
        Chats.layOut(pager.getWindow().getDecorView());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.picture3DView).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.detail_view).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.audioControllerView).getVisibility());
    }

    @Test
    public void heldRecordingIsSentAsAVoiceNoteWithItsSecondsAndATooShortOneIsRefused() throws Exception {
        MessageActivity chat = friendsChat("13714000041", "13714000042");
        // Grants the storage and recording permissions before the record button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.btn_record).performClick();
        // Idles the main looper for 100 ms so the picker's switch to the record view takes effect
        // before the first touch.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // A 1-second hold is refused with the record_error_short toast. Since delivered expects
        // exactly one message, this refusal must store nothing.
        record(chat, 1, "short");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10);
        assertEquals(chat.getString(R.string.record_error_short), ShadowToast.getTextOfLatestToast());
        record(chat, 3, "a voice");

        AudioElem voice = (AudioElem) delivered().getElem();
        // The 3 comes from the track length that record gives the extractor: 3 × 1,000,000 µs.
        assertEquals(3, voice.getDuration());
        assertEquals("a voice", new String(download(voice.getFileId())));
    }

    /**
     * Holds the record button for the given seconds and lets go. Robolectric's recorder writes nothing, so the test
     * writes the recorded file and tells the media extractor its length, as the device would have.
     */
    private static void record(MessageActivity chat, int seconds, String sound) throws Exception {
        View button = chat.findViewById(R.id.touchRecordView);
        Chats.layOut(chat.getWindow().getDecorView());
        // Both touch events share this down time, and the up event's time is taken after the
        // looper has advanced.
        long now = SystemClock.uptimeMillis();
        float x = button.getWidth() / 2f;
        float y = button.getHeight() / 2f;
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Writing the file and registering the track are only possible once the picker reports
        // that recording has started.
        waitUntil(((MessagePicker) chat.findViewById(R.id.messagePicker))::isRecording, 10);
        // The MediaRecorder sits two fields deep: the button's recorder field, then that object's
        // own recorder field, both read by reflection.
        Object recorder = field(field(button, "recorder"), "recorder");
        // The shadow reports the output path the app set on the recorder, so the sound is written
        // where the app will look.
        String path = shadowOf((MediaRecorder) recorder).getOutputPath();
        Files.write(new File(path).toPath(), sound.getBytes());
        MediaFormat format = MediaFormat.createAudioFormat("audio/amr", 8000, 1);
        // KEY_DURATION is in microseconds, so 3 seconds becomes 3,000,000.
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, sound.getBytes());
        // Advances the main looper's clock by the given seconds, so the hold lasts that long as
        // the app measures it.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Once the picker leaves recording mode, the recording has been either sent or refused.
        waitUntil(() -> !((MessagePicker) chat.findViewById(R.id.messagePicker)).isRecording(), 10);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses.
        // setAccessible lets private fields be read.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Two friends; the first logs in, the app syncs its friend list, and opens the chat with the second. */
    private static MessageActivity friendsChat(String phone, String friendPhone) throws Exception {
        AccountInfo friend = SweetTestSupport.registerAndActivate(friendPhone, "secret2");
        AccountInfo me = SweetTestSupport.registerAndActivate(phone, "secret1");
        Chats.makeFriends(me.getUserId(), friend.getUserId());
        Chats.logIn(phone, "secret1");
        // Blocks until the friend list is fetched, so the app knows the peer is a friend before
        // the chat opens.
        FriendUtils.getFriendList().toBlocking().first();
        return Chats.open(friend.getUserId(), "Friend").get();
    }

    /** Waits until the one message sent is acknowledged by the server, and returns it as stored. */
    private static IMMessage delivered() throws Exception {
        // Waits, with a limit of 20, for exactly one stored message and an empty messageTempDao
        // table.
        waitUntil(() -> UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().size() == 1
                && UserManager.getRunningComponent().getSettings().messageTempDao().loadAll().isEmpty(), 20);
        IMMessageRaw raw = UserManager.getRunningComponent().getSettings().imMessageRawDao().loadAll().get(0);
        return raw.toMessage();
    }

    /** Fetches an uploaded file as a receiving app would. */
    private static byte[] download(String fileId) throws Exception {
        assertNotNull(fileId);
        // Uploaded file ids are paths starting with "/". Anything else fails here, before a
        // download is tried.
        assertTrue(fileId.startsWith("/"));
        // loadUrl is asynchronous; the blocking first() yields the downloaded file, whose bytes
        // are returned.
        return Files.readAllBytes(FileCloudUtils.loadUrl(fileId, false).toBlocking().first().toPath());
    }

    private static File file(File dir, String name, String content) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /** The row view of the first message of the given type, once laid out. */
    static View row(RecyclerView list, IMElemType type) {
        Chats.layOut(list);
        List<MessageAdapter.MessageItem> items = ((MessageAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            // Items with a negative viewType are skipped. The first remaining item of the type is
            // the only one considered.
            if (items.get(i).viewType >= 0 && items.get(i).message.getElem().getElemType() == type) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                // Returns null when that item has no view holder yet, rather than searching
                // further, so callers wrapped in waitUntil try again.
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }
}
