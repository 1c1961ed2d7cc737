/*
 * Binds the PicturePreview3DActivity layout to the activity's fields and wires up its click, touch
 * and editor listeners. The constructor looks up each view by id through the Finder, casts it to
 * the field's type and stores it on the target. It also keeps its own reference to the seven views
 * that receive listeners. unbind reverses this: it nulls every target field, detaches each
 * listener from the views it kept, and drops the target, so a second call fails.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.AudioControllerView;
import cn.brirorel.sweet.widget.GazeLayout;
import cn.brirorel.sweet.widget.Picture3DView;
import cn.brirorel.sweet.widget.RippleView;
import cn.brirorel.sweet.widget.TintableImageView;
import cn.brirorel.sweet.widget.TouchRecordView;

/**
 * T lets a subclass of PicturePreview3DActivity be bound with its exact type.
 */
public class PicturePreview3DBinder<T extends PicturePreview3DActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    protected T activity;
    /**
     * These fields hold only the views that carry a listener, so unbind can detach those
     * listeners. Views without a listener are stored only on the target.
     */
    private View btnTextView;
    private View editTextView;
    private View thumbnailView;
    private View btnCancelView;
    private View btnSaveView;
    private View btnOkView;
    private View recordTouchView;


    public PicturePreview3DBinder(T target, Finder finder, Object source) {
        this.activity = target;
        // findRequiredView fails if the id is not found, and the description text is what
        // ButterKnife reports when a view is missing or has the wrong type.
        View btnText = finder.findRequiredView(source, R.id.btn_text, "field 'mBtnText' and method 'toggleEditText'");
        target.mBtnText = finder.castView(btnText, R.id.btn_text, "field 'mBtnText'", ImageView.class);
        this.btnTextView = btnText;
        // The text button and the thumbnail both lead to toggleEditText, through separate listener
        // classes.
        btnText.setOnClickListener(new TextButtonClickListener(this, target));
        View editText = finder.findRequiredView(source, R.id.editText, "field 'mEditText' and method 'onEditorAction'");
        target.mEditText = finder.castView(editText, R.id.editText, "field 'mEditText'", EditText.class);
        this.editTextView = editText;
        ((TextView) editText).setOnEditorActionListener(new TextEditorActionListener(this, target));
        // Views with no listener use findRequiredViewAsType, which finds and casts in one step and
        // keeps no local reference.
        target.mPicture3DView = finder.findRequiredViewAsType(source, R.id.picture3DView, "field 'mPicture3DView'", Picture3DView.class);
        View thumbnail = finder.findRequiredView(source, R.id.thumbnail, "field 'mThumbnailView' and method 'toggleEditText'");
        target.mThumbnailView = finder.castView(thumbnail, R.id.thumbnail, "field 'mThumbnailView'", ImageView.class);
        this.thumbnailView = thumbnail;
        thumbnail.setOnClickListener(new ThumbnailClickListener(this, target));
        target.mGazeLayout = finder.findRequiredViewAsType(source, R.id.gazeLayout, "field 'mGazeLayout'", GazeLayout.class);
        View btnCancel = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onBackPressed'");
        target.mBtnCancel = finder.castView(btnCancel, R.id.btn_cancel, "field 'mBtnCancel'", ImageView.class);
        this.btnCancelView = btnCancel;
        // Cancel routes to onBackPressed, save to save, and OK to done with the clicked view.
        btnCancel.setOnClickListener(new CancelClickListener2(this, target));
        View btnSave = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'save'");
        target.mBtnSave = finder.castView(btnSave, R.id.btn_save, "field 'mBtnSave'", ImageView.class);
        this.btnSaveView = btnSave;
        btnSave.setOnClickListener(new SaveClickListener2(this, target));
        View btnOk = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'done'");
        target.mBtnOk = finder.castView(btnOk, R.id.btn_ok, "field 'mBtnOk'", TintableImageView.class);
        this.btnOkView = btnOk;
        btnOk.setOnClickListener(new OkClickListener(this, target));
        target.mTitleContainer = finder.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
        View btnRecord = finder.findRequiredView(source, R.id.btn_record, "field 'mTouchRecordView' and method 'onTouchRecord'");
        target.mTouchRecordView = finder.castView(btnRecord, R.id.btn_record, "field 'mTouchRecordView'", TouchRecordView.class);
        this.recordTouchView = btnRecord;
        // The record button takes a touch listener rather than a click listener, so the activity
        // sees every motion event through onTouchRecord. The boolean it returns decides whether
        // the touch is consumed.
        btnRecord.setOnTouchListener(new RecordTouchListener(this, target));
        target.mRippleView = finder.findRequiredViewAsType(source, R.id.rippleView, "field 'mRippleView'", RippleView.class);
        target.mRecordActionIcon = finder.findRequiredViewAsType(source, R.id.recordActionIcon, "field 'mRecordActionIcon'", TintableImageView.class);
        target.mRecordDurationView = finder.findRequiredViewAsType(source, R.id.record_duration_view, "field 'mRecordDurationView'", TextView.class);
        target.mRecordHintView = finder.findRequiredViewAsType(source, R.id.record_hint_view, "field 'mRecordHintView'", TextView.class);
        target.mRecordPanel = finder.findRequiredViewAsType(source, R.id.recordPanel, "field 'mRecordPanel'", FrameLayout.class);
        target.mAudioController = finder.findRequiredViewAsType(source, R.id.audioControllerView, "field 'mAudioController'", AudioControllerView.class);
        target.mBottomBarContainer = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBarContainer'");
    }

    @Override
    public void unbind() {
        // Reading the target into a local and checking it for null makes a second unbind throw
        // IllegalStateException instead of touching fields that were already cleared.
        T target = this.activity;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // All target fields are nulled first, then the listeners are detached, and the target
        // reference is dropped last.
        target.mBtnText = null;
        target.mEditText = null;
        target.mPicture3DView = null;
        target.mThumbnailView = null;
        target.mGazeLayout = null;
        target.mBtnCancel = null;
        target.mBtnSave = null;
        target.mBtnOk = null;
        target.mTitleContainer = null;
        target.mTouchRecordView = null;
        target.mRippleView = null;
        target.mRecordActionIcon = null;
        target.mRecordDurationView = null;
        target.mRecordHintView = null;
        target.mRecordPanel = null;
        target.mAudioController = null;
        target.mBottomBarContainer = null;
        // Each listener is removed before its view reference is dropped. Setting the listener to
        // null also lets go of the listener's own reference to the activity.
        this.btnTextView.setOnClickListener(null);
        this.btnTextView = null;
        ((TextView) this.editTextView).setOnEditorActionListener(null);
        this.editTextView = null;
        this.thumbnailView.setOnClickListener(null);
        this.thumbnailView = null;
        this.btnCancelView.setOnClickListener(null);
        this.btnCancelView = null;
        this.btnSaveView.setOnClickListener(null);
        this.btnSaveView = null;
        this.btnOkView.setOnClickListener(null);
        this.btnOkView = null;
        this.recordTouchView.setOnTouchListener(null);
        this.recordTouchView = null;
        // Clearing this last is what lets the null check at the top catch a repeated call.
        this.activity = null;
    }
}
