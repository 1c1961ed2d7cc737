/*
 * A chat input bar that combines a text box, send, photo, 3D picture and record buttons, and a
 * hideable record panel, and reports results to a Listener. The constructor moves the two top
 * children of an inflated layout into this vertical LinearLayout. It then binds them with
 * ButterKnife and installs RecordShape as the touch record view's background. The record button
 * toggles the panel. TouchRecordView then drives recording through the RecordStateListener
 * callbacks, which start and stop the ripples, the time progress bar and the view switcher. The
 * hint text, its color and the last shown seconds are shared by setHint, updateHint and showTime.
 */
package cn.brirorel.sweet.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;

import java.io.File;
import java.util.Locale;

@SuppressWarnings({"unused", "UnusedParameters"})
public class MessagePicker extends LinearLayout implements TouchRecordView.RecordStateListener {

    // BEGIN: Pre-defined variables

    public static final int NORMAL_COLOR = 0xFF6E6E6E;
    private static final int RECORD_COLOR = 0xFFD339E4;

    // Background of mTouchRecordView; invalidated in onScaleChanged so RecordShape repaints with
    // the new alphaFraction.
    private final ShapeDrawable recordDrawable;
    private final RecordShape recordShape;
    // One span and one builder are reused by every showTime call.
    private final ForegroundColorSpan hintColorSpan;
    private final SpannableStringBuilder hintBuilder;

    // Prefix text of the hint; showTime appends the time to it.
    private String hintText;

    // Seconds last shown, kept so updateHint can re-render the hint without losing the time.
    private int recordSeconds;

    @BindView(R.id.recordPanel)
    FrameLayout mRecordPanel;
    @BindView(R.id.touchRecordView)
    TouchRecordView mTouchRecordView;
    @BindView(R.id.rippleView)
    RippleView mRippleView;
    @BindView(R.id.hint)
    TextView mHint;
    @BindView(R.id.timeProgressBar)
    TimeProgressBar mTimeProgressBar;
    @BindView(R.id.message_input_box)
    EditText mMessageInputBox;
    @BindView(R.id.viewSwitcher)
    ViewAnimator mViewSwitcher;
    @BindView(R.id.btn_record)
    TintableImageButton mBtnRecord;
    @BindView(R.id.btn_send)
    TintableImageButton mBtnSend;

    @BindView(R.id.btn_photo)
    View mBtnPhoto;

    @BindView(R.id.btn_picture_3d)
    View mBtnPicture3D;

    // May be null; every call to it is guarded.
    private Listener listener;

    public MessagePicker(final Context context) {
        this(context, null);
    }

    public MessagePicker(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessagePicker(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Change duration of animation
        final LayoutTransition transition = new LayoutTransition();
        // Appearing views show at once, and disappearing views are removed after 300 ms with a 10
        // ms fade.
        transition.disableTransitionType(LayoutTransition.APPEARING);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 300);
        transition.setDuration(LayoutTransition.DISAPPEARING, 10);
        setLayoutTransition(transition);

        ///////////////////////////////////////////////////////////////////////////
        // 排列
        ///////////////////////////////////////////////////////////////////////////

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        // Inflating with this as parent but not attached gives the children LayoutParams suitable
        // for this layout. They must be removed from rawView before addView, because a view with a
        // parent cannot be added again.
        final ViewGroup rawView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.message_picker_raw, this, false);
        final View first = rawView.getChildAt(0);
        final View second = rawView.getChildAt(1);
        rawView.removeAllViews();
        addView(first);
        addView(second);

        // Binding must follow the addView calls, or the bound ids would not be found under this
        // view.
        ButterKnife.bind(this, MessagePicker.this);

        ///////////////////////////////////////////////////////////////////////////
        // initialize
        ///////////////////////////////////////////////////////////////////////////

        recordShape = new RecordShape();
        recordShape.strokeWidth = ResourceUtils.dpToPx(1.0f);
        recordDrawable = new ShapeDrawable(recordShape);
        recordDrawable.getPaint().setAntiAlias(true);
        mTouchRecordView.setBackground(recordDrawable);
        mTouchRecordView.setMaxScale(MAX_SCALE);
        mTouchRecordView.setOnStateListener(this);

        hintColorSpan = new ForegroundColorSpan(RECORD_COLOR);
        hintBuilder = new SpannableStringBuilder();

        // In the layout editor the hint is not set.
        if (!isInEditMode()) {
            updateHint(R.string.record_hint_cancel, 0xFFC4C7CC);
        }
        mRippleView.setMode(RippleView.Mode.FULL);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public APIs
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        mMessageInputBox.setEnabled(enabled);
        mBtnSend.setEnabled(enabled);
        mBtnRecord.setEnabled(enabled);
        mBtnPhoto.setEnabled(enabled);
        mBtnPicture3D.setEnabled(enabled);
        // Disabling also closes the record panel.
        if (!enabled) {
            hideRecordPanel();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        mMessageInputBox.setText(text);
        // Places the cursor at the end of the new text.
        mMessageInputBox.setSelection(mMessageInputBox.length());
    }

    public String getText() {
        return mMessageInputBox.getText().toString();
    }

    private static final int MAX_RECORD_COUNT = 3;
    private static final int RECORD_INTERVAL_MS = 3000;
    // 2 * 60 * 1000 = 120000 ms, given to the time progress bar in onRecordStart.
    private static final int MAX_RECORD_DURATION_MS = 2 * 60 * 1000;

    private static final float MAX_SCALE = 0.16666663f;

    @OnTextChanged(R.id.message_input_box)
    void onInputTextChanged(final Editable s) {
        // INVISIBLE rather than GONE, so the send button keeps its space while the box is empty.
        mBtnSend.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnFocusChange(R.id.message_input_box)
    void onInputTextFocusChanged(final boolean hasFocus) {
        // Focusing the text box closes the record panel.
        if (hasFocus) {
            hideRecordPanel();
        }
    }

    @OnClick(R.id.btn_send)
    void onSendText() {
        hideRecordPanel();
        final String text = mMessageInputBox.getText().toString();
        // Empty text or no listener sends nothing; the box is cleared only when the listener
        // returns true.
        if (!StringUtils2.isEmpty(text) && listener != null) {
            if (listener.onSend(this, text)) {
                mMessageInputBox.setText("");
            }
        }
    }

    @OnClick(R.id.btn_photo)
    void pickPhoto(View v) {
        hideRecordPanel();
        if (listener != null) {
            listener.onPickPhoto(this, v);
        }
    }

    @OnClick(R.id.btn_picture_3d)
    void pickPicture3D(View v) {
        hideRecordPanel();
        if (listener != null) {
            listener.onPickPicture3D(this, v);
        }
    }

    @OnClick(R.id.btn_record)
    public void onRecordPanelClick() {
        // Toggles the panel: when it is hidden, the keyboard is hidden and the recorder visuals
        // are reset to RECORD_COLOR with the overlay fully transparent.
        if (!isRecordPanelVisible()) {
            // Hide keyboard
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mMessageInputBox.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mMessageInputBox.clearFocus();

            // Initialize recorder
            mRippleView.setColor(RECORD_COLOR);
            mRippleView.stopRipples();
            mTimeProgressBar.stop();
            mTimeProgressBar.setProgressColor(RECORD_COLOR);
            recordShape.alphaFraction = 0;
            mTouchRecordView.setTint(RECORD_COLOR);
            // The panel becomes visible 50 ms later through the posted Runnable, so
            // isRecordPanelVisible stays false until it runs.
            postDelayed(create(this), 50);
            mBtnRecord.setTint(RECORD_COLOR);
        } else {
            hideRecordPanel();
        }
    }

    // Static factory, so the Runnable only holds the picker it is given.
    private static Runnable create(final MessagePicker picker) {
        return new Runnable() {
            @Override
            public void run() {
                picker.showRecordPanel();
            }
        };
    }

    final void showRecordPanel() {
        mRecordPanel.setVisibility(View.VISIBLE);
    }

    public void hideRecordPanel() {
        // Only a visible panel is closed. Closing calls finishRecording(true, false) on the touch
        // view and sets the button back to NORMAL_COLOR.
        if (isRecordPanelVisible()) {
            mTouchRecordView.finishRecording(true, false);
            mRecordPanel.setVisibility(View.GONE);
            mBtnRecord.setTint(NORMAL_COLOR);
        }
    }

    public boolean isRecordPanelVisible() {
        return mRecordPanel.getVisibility() == View.VISIBLE;
    }

    public boolean isRecording() {
        return mTouchRecordView.isRecording();
    }

    @Override
    public void onPressStart() {
        // A new listener instance is installed on the touch view at each press start, and another
        // type at press end.
        mTouchRecordView.setAnimatorListener(new CancelHintListener(this));
    }

    @Override
    public void onPressEnd() {
        mTouchRecordView.setAnimatorListener(new LoosenCancelListener(this));
    }

    // Callbacks

    @Override
    public void onRecordStart() {
        // Update ripple, time progress, and touch recorder
        mRippleView.startRipples(MAX_RECORD_COUNT, RECORD_INTERVAL_MS);
        // The progress bar is started with MAX_RECORD_DURATION_MS; ripples start with
        // MAX_RECORD_COUNT and RECORD_INTERVAL_MS.
        mTimeProgressBar.start(MAX_RECORD_DURATION_MS);
        final Drawable recordImage = ResourceUtils.getDrawable(R.drawable.ic_trash);
        mTouchRecordView.setImageDrawable(recordImage);
        // The trash icon starts transparent; onScaleChanged sets its alpha afterwards.
        mTouchRecordView.getDrawable().setAlpha(0);
        mTouchRecordView.setTint(Color.WHITE);

        // Update hint
        showTime(0);

        // The switcher is changed only when it shows another child.
        if (mViewSwitcher.getDisplayedChild() != 1) {
            mViewSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    public void onRecordStateChanged(final boolean cancelled) {
        mRippleView.stopRipples();
        mTimeProgressBar.stop();

        final Drawable recordImage = ResourceUtils.getDrawable(R.drawable.ic_record);
        mTouchRecordView.setImageDrawable(recordImage);
        mTouchRecordView.setTint(RECORD_COLOR);

        // When the touch view is still scaled above 1, the new icon is hidden and a
        // ResetHintListener is installed on the touch view.
        if (mTouchRecordView.getScaleX() > 1) {
            if (recordImage != null) {
                recordImage.setAlpha(0);
            }
            mTouchRecordView.setAnimatorListener(new ResetHintListener(this));
        }

        if (mViewSwitcher.getDisplayedChild() != 0) {
            mViewSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void onRecordFinished(@Nullable final File record, final long durationMs) {
        if (listener != null) {
            listener.onRecordFinished(this, record, durationMs);
        }
    }

    @Override
    public void onProgress(final int position) {
        showTime(position);
    }

    @Override
    public void onScaleChanged(final float fraction) {
        recordShape.alphaFraction = fraction;
        recordDrawable.invalidateSelf();
        // The overlay alpha rises with fraction while the icon alpha falls. Example: fraction 0.25
        // gives the icon (0.75 * 255) = 191, and RecordShape draws its overlay at 63.
        mTouchRecordView.getDrawable().setAlpha((int) ((1 - fraction) * 0xFF));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Called by hints
    ///////////////////////////////////////////////////////////////////////////

    void updateHint(final int resource, final int color) {
        // Keeps the seconds last shown and changes only the text and color.
        setHint(resource, recordSeconds, color);
    }

    final void setHint(final int resource, final int position, final int color) {
        hintText = getResources().getString(resource);
        // The color applies to the whole hint; the time part is then recolored by hintColorSpan.
        mHint.setTextColor(color);
        showTime(position);
    }

    private void showTime(final int position) {
        // Save position
        recordSeconds = position;

        // Update string builder
        final SpannableStringBuilder sb = hintBuilder;
        sb.clear();
        sb.append(hintText);
        sb.append(" ");
        final int start = sb.length();
        // Seconds become m:ss, e.g. 75 gives "1:15" and 5 gives "0:05"; Locale.US keeps ASCII
        // digits.
        sb.append(String.format(Locale.US, "%d:%02d", position / 60, position % 60));
        final int end = sb.length();
        // The span covers only the time, from start to end.
        sb.setSpan(hintColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Update hint text
        mHint.setText(sb);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Support Classes
    ///////////////////////////////////////////////////////////////////////////

    private class RecordShape extends RectShape {

        /**
         * Reused each draw to avoid allocating a RectF.
         */
        final RectF bounds;
        float strokeWidth;
        float alphaFraction;

        {
            bounds = new RectF();
        }

        @Override
        public void draw(final Canvas canvas, final Paint paint) {
            final RectF bounds = this.bounds;
            // The drawing rect is inset by 1 px so the ovals fit inside the shape bounds.
            bounds.set(rect());
            bounds.inset(1, 1);

            // An inner class, so isRecording() here asks the enclosing picker's touch view.
            if (!isRecording()) {
                paint.setAlpha(0xC8);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawOval(bounds, paint);

                paint.setColor(0xFFEEEEEE);
                paint.setAlpha(0xFF);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                // A further 0.5 px inset keeps the stroke inside the fill's edge.
                bounds.inset(0.5f, 0.5f);
                canvas.drawOval(bounds, paint);
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFFF0000);
                paint.setAlpha(0xFF);
                canvas.drawOval(bounds, paint);
            }

            // Grows the bounds back by 1 px for the overlay: a 0.5 px inset after the idle path,
            // the full rect after the recording path.
            bounds.inset(-1, -1);
            paint.setColor(RECORD_COLOR);
            // setColor also resets alpha, so the alpha from alphaFraction must be set after it,
            // e.g. 0.5 gives 127.
            paint.setAlpha((int) (255 * alphaFraction));
            canvas.drawOval(bounds, paint);
        }

    }

    // Every callback receives the picker; the two pick callbacks also receive the clicked button
    // view.
    public interface Listener {

        /**
         * Called when user sent the text typed.
         *
         * @param picker where the send come from.
         * @param text    user typed.
         * @return {@code true} to clear sent text, {@code false} to keep it.
         */
        boolean onSend(@NonNull MessagePicker picker, @NonNull String text);

        /**
         * Called when a record is finished.
         *
         * @param picker      where the send start.
         * @param recordFile  the recorded file, may be null.
         * @param duration    the duration of record.
         */
        void onRecordFinished(@NonNull MessagePicker picker, @Nullable File recordFile, long duration);

        void onPickPhoto(@NonNull MessagePicker picker, @NonNull View from); // 使用照片

        void onPickPicture3D(@NonNull MessagePicker picker, @NonNull View from); // 使用 3D 相册

    }

}
