/*
 * Wires a MessagePicker's views to its fields and routes their events to picker methods. The
 * constructor looks up each view by resource id, casts it and assigns it to the target's field. It
 * then attaches a small listener object for the input box's focus and text changes and for the
 * record, send, photo and 3D picture buttons. The views that got listeners are also kept here, so
 * unbind can detach them after the target's fields are cleared. unbind may run once; a second call
 * throws.
 */
package cn.brirorel.sweet.widget;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class MessagePickerBinding<T extends MessagePicker> implements Unbinder {
  /**
   * Non-null from construction until unbind and null afterwards, which is how unbind detects a
   * repeat call.
   */
  protected T target;

  /**
   * These views are held apart from the target's fields so unbind can still reach them to remove
   * listeners.
   */
  private View inputBoxView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, since a TextView keeps
   * a list of watchers.
   */
  private TextWatcher inputTextWatcher;

  private View recordButtonView;

  private View sendButtonView;

  private View photoButtonView;

  private View picture3DButtonView;

  public MessagePickerBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source; the description string only goes
    // into that failure message.
    view = finder.findRequiredView(source, R.id.message_input_box, "field 'mMessageInputBox', method 'onInputTextFocusChanged', and method 'onInputTextChanged'");
    target.mMessageInputBox = finder.castView(view, R.id.message_input_box, "field 'mMessageInputBox'", EditText.class);
    inputBoxView = view;
    view.setOnFocusChangeListener(new MessageFocusListener(this, target));
    inputTextWatcher = new MessageTextWatcher(this, target, finder);
    ((TextView) view).addTextChangedListener(inputTextWatcher);
    view = finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'onRecordPanelClick'");
    target.mBtnRecord = finder.castView(view, R.id.btn_record, "field 'mBtnRecord'", TintableImageButton.class);
    recordButtonView = view;
    view.setOnClickListener(new RecordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onSendText'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'", TintableImageButton.class);
    sendButtonView = view;
    view.setOnClickListener(new SendClickListener(this, target));
    target.mHint = finder.findRequiredViewAsType(source, R.id.hint, "field 'mHint'", TextView.class);
    target.mViewSwitcher = finder.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'mViewSwitcher'", ViewAnimator.class);
    target.mRippleView = finder.findRequiredViewAsType(source, R.id.rippleView, "field 'mRippleView'", RippleView.class);
    target.mTimeProgressBar = finder.findRequiredViewAsType(source, R.id.timeProgressBar, "field 'mTimeProgressBar'", TimeProgressBar.class);
    target.mTouchRecordView = finder.findRequiredViewAsType(source, R.id.touchRecordView, "field 'mTouchRecordView'", TouchRecordView.class);
    target.mRecordPanel = finder.findRequiredViewAsType(source, R.id.recordPanel, "field 'mRecordPanel'", FrameLayout.class);
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'mBtnPhoto' and method 'pickPhoto'");
    // The photo and 3D picture buttons are stored as plain View, so no cast is done.
    target.mBtnPhoto = view;
    photoButtonView = view;
    view.setOnClickListener(new PhotoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_picture_3d, "field 'mBtnPicture3D' and method 'pickPicture3D'");
    target.mBtnPicture3D = view;
    picture3DButtonView = view;
    view.setOnClickListener(new Picture3DClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Catches a second unbind, after target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMessageInputBox = null;
    target.mBtnRecord = null;
    target.mBtnSend = null;
    target.mHint = null;
    target.mViewSwitcher = null;
    target.mRippleView = null;
    target.mTimeProgressBar = null;
    target.mTouchRecordView = null;
    target.mRecordPanel = null;
    target.mBtnPhoto = null;
    target.mBtnPicture3D = null;

    // Listeners are detached after the fields are nulled, through the views saved in this object.
    inputBoxView.setOnFocusChangeListener(null);
    ((TextView) inputBoxView).removeTextChangedListener(inputTextWatcher);
    inputTextWatcher = null;
    inputBoxView = null;

    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    photoButtonView.setOnClickListener(null);
    photoButtonView = null;
    picture3DButtonView.setOnClickListener(null);
    picture3DButtonView = null;

    this.target = null;
  }
}
