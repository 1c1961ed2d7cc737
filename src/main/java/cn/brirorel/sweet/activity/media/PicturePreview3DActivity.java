/*
 * Previews a captured 3D picture, lets the user add caption text and at most one voice recording,
 * then builds a post and either returns it as the activity result or forwards it to a follow-up
 * intent. The caller hands the bitmap over through the static PENDING_BITMAPS map under an int
 * key, and readIntentExtras takes it out again. The recorder callbacks, the delete flow and done()
 * share the fields recordFile, duration and recordChanged. File cleanup and export run on the io
 * scheduler, and completion is not awaited. onCreate binds views before reading extras, because
 * reading extras writes into bound views.
 */
package cn.brirorel.sweet.activity.media;

import android.Manifest;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTouch;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.event.CloseActivityEvent;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.FileDataSource;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.util.ActivityUtils;
import cn.brirorel.sweet.util.DefaultSubscriber;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.io.FileUtils;
import cn.brirorel.sweet.face.VideoSeeker;
import cn.brirorel.sweet.video.image.BitmapUtils;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.widget.AudioControllerView;
import cn.brirorel.sweet.widget.GazeLayout;
import cn.brirorel.sweet.widget.Picture3DView;
import cn.brirorel.sweet.widget.RippleView;
import cn.brirorel.sweet.widget.TintableImageView;
import cn.brirorel.sweet.widget.TouchRecordView;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Implements RecordStateListener so that callbacks from the press-to-record button drive the hint
 * text, the ripples and the visibility of the record panel.
 */
public class PicturePreview3DActivity extends SweetBaseActivity implements TouchRecordView.RecordStateListener {
    private static final String EXTRA_ID = "_id";
    /**
     * Scales the blurred thumbnail; for example, a 1000x800 picture gives a 450x360 thumbnail.
     */
    private static final float THUMBNAIL_SCALE = 0.45F;
    /**
     * Keyed by the launching fragment's hashCode, so a second launch from the same fragment before
     * the activity reads its entry replaces the first bitmap.
     */
    private static final SparseArray<Bitmap> PENDING_BITMAPS = new SparseArray<>();

    @BindView(R.id.picture3DView) Picture3DView mPicture3DView;
    @BindView(R.id.gazeLayout) GazeLayout mGazeLayout;
    @BindView(R.id.title_container) View mTitleContainer;
    @BindView(R.id.btn_save) ImageView mBtnSave;
    @BindView(R.id.btn_text) ImageView mBtnText;
    @BindView(R.id.editText) EditText mEditText;
    @BindView(R.id.btn_ok) TintableImageView mBtnOk;
    @BindView(R.id.bottom_bar) View mBottomBarContainer;
    @BindView(R.id.btn_record) TouchRecordView mTouchRecordView;
    @BindView(R.id.audioControllerView) AudioControllerView mAudioController;
    @BindView(R.id.recordPanel) FrameLayout mRecordPanel;
    @BindView(R.id.record_hint_view) TextView mRecordHintView;
    @BindView(R.id.record_duration_view) TextView mRecordDurationView;
    @BindView(R.id.recordActionIcon) TintableImageView mRecordActionIcon;
    @BindView(R.id.rippleView) RippleView mRippleView;
    @BindView(R.id.thumbnail) ImageView mThumbnailView;
    @BindView(R.id.btn_cancel) ImageView mBtnCancel;

    /**
     * Stays null until done() gets a built post back in returnPost; after that, done() can reuse
     * it.
     */
    private BlogManager.PostBean post;
    private Bitmap picture;
    private Uri mediaUri;

    private File recordFile;
    /**
     * Length of the recording in whole seconds, rounded to the nearest second in onRecordFinished.
     */
    private int duration;
    /**
     * Set whenever a recording is added or deleted, so done() rebuilds the post instead of reusing
     * it.
     */
    private boolean recordChanged;

    /**
     * The bitmap is kept in the static map and only the int key travels in the intent as EXTRA_ID.
     */
    public static void startForResult(Fragment fragment, Uri uri, Bitmap bitmap, int requestCode) {
        final int key = fragment.hashCode();
        PENDING_BITMAPS.put(key, bitmap);  // hack to transfer bitmap to activity

        Intent intent = new Intent(fragment.getActivity(), PicturePreview3DActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_ID, key);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // If the launch throws, the entry is removed so the static map does not keep the
            // bitmap alive.
            PENDING_BITMAPS.remove(key);
        }
    }

    /**
     * Same hand-off as startForResult, but no result is awaited. The next intent travels as
     * KEY_NEXT_INTENT, and returnPost later fills it with the post and starts it.
     */
    public static void startWithNextIntent(Fragment fragment, Uri uri, Bitmap bitmap, Intent next) {
        final int key = fragment.hashCode();
        PENDING_BITMAPS.put(key, bitmap);  // hack to transfer bitmap to activity

        Intent intent = new Intent(fragment.getActivity(), PicturePreview3DActivity.class);
        intent.setData(uri);
        intent.putExtra(EXTRA_ID, key);
        intent.putExtra("KEY_NEXT_INTENT", next);
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            PENDING_BITMAPS.remove(key);
        }
    }

    /*package*/ void onDeleteClicked(View v) {
        showDeleteConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.activity_picture_preview_3d);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind because it writes into mPicture3DView and mThumbnailView.
        // If it calls finish, the rest of onCreate still runs on the bound views.
        readIntentExtras();
        initViews();

        // Syncs edit mode with focus. It toggles only on a mismatch, so the focus changes made
        // inside toggleEditText call back here with matching states and do not loop.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));
        mPicture3DView.setOnTapListener(new EditToggleListener(this));
        // Starts in content mode, with the record panel and thumbnail hidden and the title, bottom
        // bar and edit text shown.
        setChromeVisible(false);

        mAudioController.setOnDeleteButtonClickListener(PreviewClickListener.create(this));
        mAudioController.showDeleteButton();

        mRippleView.setColor(Color.WHITE);
        // Adding 0.5 rounds to the nearest pixel; for example, 45dp at density 2.0 gives 90.5,
        // which truncates to 90.
        mRippleView.setClipCentreRadius((int) (ResourceUtils.dpToPx(45.0F) + 0.5F));

        mTouchRecordView.setMaxScale(0.5F);
        mTouchRecordView.setOnStateListener(this);
        registerEvents();
    }

    private void onEditFocusChanged(View v, boolean hasFocus) {
        if (mBtnText.isActivated() != hasFocus) {
            toggleEditText();
        }
    }

    @Override
    public void onPressStart() {
        mRecordHintView.setText(R.string.record_hint_cancel);
        mRecordActionIcon.setImageResource(R.drawable.ic_record);
        mRecordActionIcon.setTint(Color.WHITE);
        mTouchRecordView.setActivated(true);
    }

    @Override
    public void onPressEnd() {
        mRecordHintView.setText(R.string.record_hint_cancel2);
        mRecordActionIcon.setImageResource(R.drawable.ic_trash);
        mRecordActionIcon.setTint(Color.RED);
        mTouchRecordView.setActivated(false);
    }

    @Override
    public void onRecordStart() {
        mRippleView.startRipples(3, 3000);
        setChromeVisible(true);
    }

    @Override
    public void onRecordStateChanged(boolean recording) {
        // Any state change returns to content mode and clears the record button's activated look.
        setChromeVisible(false);
        mTouchRecordView.setActivated(false);
    }

    @Override
    public void onRecordFinished(@Nullable File file, long duration) {
        // A recording shorter than 2000 ms, or a missing file, is rejected with a centred toast
        // and leaves the current recording state unchanged.
        if (file == null || duration < 2000) {
            Toast toast = Toast.makeText(this, R.string.record_error_short, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            ToastUtil.setCurrent(toast);
        } else {
            recordChanged = true;
            recordFile = file;
            // Rounds milliseconds to the nearest second; for example, 2499 ms gives 2999/1000 = 2,
            // and 2500 ms gives 3000/1000 = 3.
            this.duration = (int) ((500L + duration) / 1000L);

            // An already built post takes the new audio directly, but recordChanged still forces
            // done() to rebuild it.
            if (post != null) {
                post.audio = recordFile;
                post.audioDuration = this.duration;
            }
            mAudioController.prepareSession(new FileDataSource(file), true);
            mAudioController.setDuration(this.duration);
            mAudioController.setVisibility(View.VISIBLE);
            mAudioController.play();
        }
    }

    @Override
    public void onProgress(int seconds) {
        // Minutes and zero-padded seconds; for example, 75 seconds shows as 1′15″.
        mRecordDurationView.setText(String.format(Locale.US, "%d′%02d″", seconds/60, seconds%60));
    }

    @Override
    public void onScaleChanged(float scale) {
    }

    @OnTouch(R.id.btn_record)
    /*package*/ boolean onTouchRecord(View view, MotionEvent event) {
        // Once a recording exists, touches never reach the record view. The toast is shown only on
        // ACTION_DOWN, so each gesture gives a single toast, and returning true consumes every
        // event.
        if (hasRecording()) {
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                Toast toast = Toast.makeText(this, R.string.record_msg_recorded, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                ToastUtil.setCurrent(toast);
            }
        } else {
            view.onTouchEvent(event);
        }
        return true;
    }

    /*package*/ void showDeleteConfirm() {
        // The positive button's listener is built from this activity; the negative button only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.record_msg_delete);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.ok, PreviewDialogCancelListener.create(this));
        builder.show();
    }

    /*package*/ final void onDeleteConfirmed(DialogInterface dialog, int which) {
        mAudioController.setVisibility(View.GONE);
        mAudioController.setDataSource(null);

        // deleteRecording must run before recordFile is cleared, because Observable.just captures
        // the field's value at call time.
        recordChanged = true;
        deleteRecording();
        recordFile = null;

        // remove existing local post's recording silently.
        if (post != null && post.audio != null) {
            // post.audio is captured by Observable.just before the field is cleared on the next
            // statement, so the file still reaches the delete chain.
            Observable.just(post.audio).filter(PreviewFileLoader.getInstance())
                    .map(FileEncoderMapper.getInstance())
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(new DefaultSubscriber());
            post.audio = null;
        }
    }

    /*package*/ static Boolean isFilePresent(File file) {
        return file != null;
    }

    /**
     * Switches between record mode (record panel and blurred thumbnail shown) and content mode
     * (title, bottom bar and edit text shown).
     */
    private void setChromeVisible(boolean visible) {
        int recordVisibility = visible ? View.VISIBLE : View.GONE;
        int contentVisibility = visible ? View.GONE : View.VISIBLE;

        mTitleContainer.setVisibility(contentVisibility);
        mBottomBarContainer.setVisibility(contentVisibility);
        mRecordPanel.setVisibility(recordVisibility);
        if (visible) {
            // Clearing focus before the edit text is hidden fires onEditFocusChanged, which leaves
            // edit mode if it was on.
            mEditText.clearFocus();
        }
        mEditText.setVisibility(contentVisibility);
        mThumbnailView.setVisibility(recordVisibility);
    }

    /**
     * Takes the bitmap out of PENDING_BITMAPS; a missing extra gives key 0. A missing picture
     * finishes the activity. mediaUri is used without a null check, so the launch must supply it.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        mediaUri = intent.getData();
        int key = intent.getIntExtra(EXTRA_ID, 0);
        picture = PENDING_BITMAPS.get(key);
        // Removed right after the read, so the static map never keeps the bitmap once this
        // activity has taken it.
        PENDING_BITMAPS.remove(key);
        if (picture == null) {
            finish();
            return;
        }

        VideoSeeker viewer = new VideoSeeker(mediaUri.getPath(), 1);
        mPicture3DView.setViewer(viewer);

        int width = (int) (picture.getWidth() * THUMBNAIL_SCALE);
        int height = (int) (picture.getHeight() * THUMBNAIL_SCALE);
        Bitmap bitmap = BitmapUtils.scaleBitmap(picture, width, height, Bitmap.Config.ARGB_8888, true);
        // Blurs in place, because the scaled bitmap is both the source and the destination.
        BitmapUtils.blurBitmap(this, bitmap, bitmap, 20.0F);
        mThumbnailView.setImageBitmap(bitmap);
    }

    private boolean hasRecording() { return recordFile != null; }

    private void initViews() {
        mAudioController.setVisibility(View.GONE);
        mTouchRecordView.setTint(Color.WHITE);
    }

    @cn.event.bus.annotation.Subscribe
    /*package*/ void onCloseActivityEvent(CloseActivityEvent event) {
        // Matches only when the event names this exact runtime class; a subclass instance would
        // not match.
        if (getClass() == event.activityClass) {
            finish();
            deleteMedia();
        }
    }

    @Override
    @OnClick(R.id.btn_cancel)
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.editor_warning_save)
                .setPositiveButton(R.string.ok, PreviewDialogConfirmListener.create(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /*package*/ final void onExitConfirmed(DialogInterface dialog, int which) {
        // Closes through the base back handling first, then removes the media file, the recording
        // and the post's files in the background.
        super.onBackPressed();
        deleteMedia();  // delete file silently
        deleteRecording();
        savePost();
    }

    /**
     * Called while the activity is already finishing; the chain runs on the io scheduler and
     * nothing waits for it.
     */
    private void savePost() {
        // delete the post's files quietly.
        Observable.just(post).filter(PostBeanMapper.getInstance())
                .map(PostBeanTransformer.getInstance())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new DefaultSubscriber());
    }

    /*package*/ static Boolean isPostPresent(BlogManager.PostBean post) {
        return post != null;
    }

    /*package*/ static Object deletePostFiles(BlogManager.PostBean post) {
        // Clears every file a built post can own: the big video, the cover, the thumbnail and the
        // audio. The null result only feeds the map step.
        FileUtils.delete(post.bigVideo);
        FileUtils.delete(post.cover);
        FileUtils.delete(post.thumbnail);
        FileUtils.delete(post.audio);
        return null;
    }

    private void deleteMedia() {
        // remove media file silently.
        Observable.just(mediaUri).filter(UriLoader.getInstance())
                .map(UriMapper.getInstance())
                .subscribeOn(RxSchedulers.io())
                .subscribe(new DefaultSubscriber());
    }

    /*package*/ static Boolean isUriPresent(Uri uri) { return uri != null; }

    /*package*/ static Object deleteMediaFile(Uri uri) {
        // Treats the URI's path as a local file path.
        FileUtils.delete(new File(uri.getPath()));
        return null;
    }

    private void deleteRecording() {
        // Reads recordFile at call time, so it must run before the field is cleared.
        Observable.just(recordFile).filter(FileLoader.getInstance())
                .map(file -> FileUtils.delete((File) file))
                .subscribeOn(RxSchedulers.io())
                .subscribe(new DefaultSubscriber());
    }

    /*package*/ static Boolean isFileNotNull(File file) { return file != null; }

    @OnClick(R.id.btn_save)
    void save() {
        // Exports the post's big video when a post exists, and otherwise the captured media file
        // itself.
        final File file = post != null ? post.bigVideo : new File(mediaUri.getPath());
        // A denied permission flows through as false and ends in the failure toast.
        RxPermissions.getInstance(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .flatMap(granted -> exportIfGranted(file, granted))
                .subscribe(result -> onSaveFinished((Boolean) result));
    }

    private Observable exportIfGranted(File file, Boolean granted) {
        if (!granted) {
            return Observable.just(false);
        }
        // The progress dialog is shown only on the granted path, but onSaveFinished dismisses it
        // in both cases.
        showProgressDialog();
        return Observable.just(file).map(PreviewFileMapper.getInstance())
                         .subscribeOn(RxSchedulers.io())
                         .observeOn(RxSchedulers.mainThread());
    }

    /*package*/ static Boolean copyToMovies(File file) {
        try {
            File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (movies == null) {
                return false;
            }
            // The result of mkdirs is not checked; a failure surfaces only through the copy.
            movies.mkdirs();

            // The file name is built from a timestamp, giving M-<timestamp>.mp4 in the public
            // Movies directory; an IOException makes the method return false.
            String fileName = "M-" + CacheDirs.timestamp() + ".mp4";
            return FileUtils.copy(file, new File(movies, fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void onSaveFinished(Boolean result) {
        dismissProgressDialog();
        ToastUtil.showShort(result ? R.string.msg_tip_saved : R.string.msg_error_unsaved);
    }

    /**
     * Bound to btn_text and to the thumbnail.
     */
    @OnClick({R.id.btn_text, R.id.thumbnail})
    /*package*/ void toggleEditText() {
        View btnTextView = mBtnText;
        // Flips the activated state first; every later branch reads the new state.
        btnTextView.setActivated(!btnTextView.isActivated());

        if (btnTextView.isActivated()) {
            mBtnSave.setVisibility(View.INVISIBLE);
            mBtnOk.setVisibility(View.INVISIBLE);
            mTouchRecordView.setVisibility(View.INVISIBLE);
            // requestFocus fires onEditFocusChanged, but the states already match, so it does not
            // toggle again.
            mEditText.requestFocus();
            ActivityUtils.showSoftInput(this, mEditText, 0L);
            mThumbnailView.setVisibility(View.VISIBLE);
        } else {
            mBtnSave.setVisibility(View.VISIBLE);
            mBtnOk.setVisibility(View.VISIBLE);
            mTouchRecordView.setVisibility(View.VISIBLE);
            mEditText.clearFocus();
            ActivityUtils.hideSoftInput(this);
            mThumbnailView.setVisibility(View.GONE);
        }

        mTouchRecordView.setEnabled(!btnTextView.isActivated());
        // While editing, the record button is disabled and tinted white at 0x66 alpha instead of
        // opaque white.
        mTouchRecordView.setTint(mTouchRecordView.isEnabled() ? Color.WHITE : 0x66ffffff);
    }

    @OnEditorAction(R.id.editText)
    boolean onEditorAction(int actionId) {
        // Only the Done action leaves edit mode; other actions return false so the editor falls
        // back to its default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            toggleEditText();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_ok)
    /*package*/ void done(View ok) {
        mAudioController.stop();
        // Newlines are stripped before trimming; for example, " a\nb " becomes " ab " and then
        // "ab".
        String text = mEditText.getText().toString().replace("\n", "").trim();

        // Fast path: an existing post with an unchanged recording just gets the new text and
        // duration and is returned without rebuilding.
        if (post != null && !recordChanged) {
            post.audioDuration = duration;
            post.text = text;
            returnPost(post);
        } else {
            // The button is disabled while the post builds in the background, and the guide dialog
            // cannot be cancelled by the user.
            ok.setEnabled(false);
            showGuideDialog().setCancelable(false);

            // bindToLifecycle ties the build to the activity's lifecycle. The work runs on io and
            // the result is delivered on the main thread.
            Observable.just(post).flatMap(post -> preparePost(text, post))
                    .compose(bindToLifecycle())
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new PostLoadCallback(this, ok));
        }
    }

    private Observable preparePost(String text, BlogManager.PostBean post) {
        // An existing post keeps its files and is prepared again with the new text.
        if (post != null) {
            post.text = text;
            return BlogManager.preparePost(post);
        }

        File file = new File(mediaUri.getPath());
        // With no post yet, the picture is compressed to JPEG at quality 90 and the result is
        // combined with the media file to build a new post.
        return BitmapUtils.compressAsync(picture, Bitmap.CompressFormat.JPEG, 90, true)
                .flatMap(source -> createPost(text, file, source));
    }

    /*package*/ final Observable createPost(String text, File file, File source) {
        // Uses recordFile and duration as they are when the chain reaches this step.
        return BlogManager.buildPost(text, file, source, recordFile, duration);
    }

    void returnPost(BlogManager.PostBean post) {
        // Storing the post lets a later done() take the fast path when the recording is unchanged.
        this.post = post;
        dismissProgressDialog();

        // prepare for inner player
        mAudioController.setDataSource(new FileDataSource(post.audio));
        // re-send latest post to outer destination activity, or, return to caller.

        Intent outer = getIntent().getParcelableExtra("KEY_NEXT_INTENT");
        // Without a next intent, the post is returned as the result and the activity finishes;
        // otherwise the next intent is started and this activity stays open.
        if (outer == null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_POST_BEAN", post);
            intent.putExtra("KEY_CAPTURE_3D_PICTURE", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            outer.putExtra("KEY_POST_BEAN", post);
            outer.putExtra("KEY_CAPTURE_3D_PICTURE", true);
            startActivity(outer);
        }
    }
}
