/*
 * Shows a pill-shaped audio control with a play/stop button, a duration label and an optional
 * delete button, and drives playback through the shared MediaManager. A data source is wrapped in
 * a Session, and SessionListener passes that Session's state changes back to the view by swapping
 * the button icon. Clicking the button plays or stops that Session and then notifies the optional
 * click listener. Detaching from the window releases the Session unless
 * setStopWhenDetachedFromWindow(false) was called.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.core.MediaManager;
import cn.brirorel.sweet.core.MediaManager.Session;
import cn.brirorel.sweet.core.MediaManager.StateListener;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class AudioControllerView extends FrameLayout implements View.OnClickListener {
    public interface ControllerClickListener {
        void onControllerButtonClick(AudioControllerView view, int state);
    }

    private static class RoundRectShape extends RectShape {
        @Override
        public void draw(Canvas canvas, Paint paint) {
            RectF rect = rect();
            // Using half the height as the corner radius turns the rectangle into a pill with
            // fully round ends; for example, a 40px-tall bounds gets 20px corners.
            final float radius = rect.height() * 0.5f;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    private static class SessionListener implements StateListener {
        private final Reference<AudioControllerView> viewRef;

        SessionListener(AudioControllerView view) {
            // Held weakly so a Session that outlives the view does not keep it in memory; once the
            // view is collected, state changes are ignored.
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onStateChanged(Session session, int state) {
            AudioControllerView view = viewRef.get();
            if (view != null) {
                TintableImageView controllerButton = view.controllerButton;
                switch (state) {
                // States 0 and 3 show the bars frozen and tinted black, state 1 shows an untinted
                // spinner started here, and state 2 animates the black bars; any other state
                // leaves the button as it is.
                case 0:
                case 3:
                    controllerButton.setImageDrawable(view.loadingDrawable);
                    view.loadingDrawable.stop();
                    controllerButton.setTint(Color.BLACK);
                    break;
                case 1: {
                    // The tint is cleared so the spinner draws without one.
                    controllerButton.setTintList(null);
                    cn.brirorel.sweet.drawable.SpinningDrawable spinningDrawable =
                            ResourceUtils.createSpinningDrawable();
                    controllerButton.setImageDrawable(spinningDrawable);
                    spinningDrawable.start();
                    break;
                }
                case 2: {
                    controllerButton.setImageDrawable(view.loadingDrawable);
                    view.loadingDrawable.start();
                    controllerButton.setTint(Color.BLACK);
                    break;
                }
                }
            }
        }
    }

    private MediaManager player;
    private final SessionListener sessionListener;

    private final TintableImageView controllerButton;
    private final TextView durationView;

    private final TintableImageView deleteButton;

    private final cn.brirorel.sweet.drawable.LoadingBarsDrawable loadingDrawable;

    private Session audioSession;
    private ControllerClickListener controllerClickListener;
    /**
     * True by default, so a view leaving the window releases its Session unless told otherwise.
     */
    private boolean stopWhenDetached = true;

    public AudioControllerView(Context context) {
        this(context, null);
    }

    public AudioControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        loadingDrawable = new cn.brirorel.sweet.drawable.LoadingBarsDrawable();
        // The player is only looked up outside edit mode, so in a layout preview it stays null.
        if (!isInEditMode()) {
            player = SweetApplication.getAppComponent().getMediaManager();
        }
        sessionListener = new SessionListener(this);

        // Inflation must come first: initBackground styles child 0, which is the inflated content,
        // and the findViewById calls below need its views.
        inflate(getContext(), R.layout.audio_controller_raw, this);
        initBackground();

        controllerButton = (TintableImageView) findViewById(R.id.btn_controller);
        durationView = (TextView) findViewById(R.id.duration);
        deleteButton = (TintableImageView) findViewById(R.id.btn_delete);

        setDuration(0);
        controllerButton.setImageDrawable(loadingDrawable);
        controllerButton.setOnClickListener(this);
    }

    private void initBackground() {
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape());

        Paint paint = background.getPaint();
        paint.setAntiAlias(true);
        // Translucent white: alpha 0x66 is 102 of 255, about 40% opacity.
        paint.setColor(0x66FFFFFF);

        View content = getChildAt(0);
        content.setBackground(background);
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Recolours the pill's paint instead of replacing the background, so the rounded shape is
        // kept; super is not called, and nothing happens if the child's background is not a
        // ShapeDrawable.
        Drawable background = getChildAt(0).getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
            background.invalidateSelf();
        }
    }

    public void setOnControllerButtonClickListener(ControllerClickListener listener) {
        controllerClickListener = listener;
    }

    public void showDeleteButton() {
        deleteButton.setVisibility(VISIBLE);
    }

    public void hideDeleteButton() {
        deleteButton.setVisibility(GONE);
    }

    public void setOnDeleteButtonClickListener(OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }

    public void setStopWhenDetachedFromWindow(boolean stopWhenDetached) {
        this.stopWhenDetached = stopWhenDetached;
    }

    public void setDataSource(MediaManager.DataSourceProvider source) {
        prepareSession(source, false);
    }

    public void prepareSession(MediaManager.DataSourceProvider source, boolean looping) {
        // Releases any current Session first. A new Session is built only when there is none or
        // its source differs. Passing the same source keeps the old Session, including its looping
        // flag, and a null source keeps whatever Session was there.
        stop();
        if ((audioSession == null || !audioSession.getSource().equals(source))
                && source != null) {
            audioSession = new Session(source, looping);
            audioSession.setStateListener(sessionListener);
        }
    }

    public void play() {
        if (audioSession != null) {
            player.play(audioSession);
        }
    }

    /**
     * 返回当前{@link Session}，不存在时返回null
     *
     * @return 当前的{@link Session}
     */
    public Session getAudioSession() {
        return audioSession;
    }

    public void stop() {
        if (audioSession != null) {
            player.releaseSession(audioSession);
        }
    }

    public void setDuration(int duration) {
        if (duration < 0) {
            throw new IllegalArgumentException("duration < 0");
        }
        // Locale.US keeps the digits ASCII; %02d pads to two digits, so 7 shows as 07″ and 125 as
        // 125″.
        durationView.setText(String.format(Locale.US, "%02d″", duration));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (stopWhenDetached) {
            stop();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener receives the state read before play or stop, or 0 when no Session exists;
        // only state 0 starts playback, and every other state stops it.
        int state = 0;
        if (audioSession != null) {
            state = audioSession.getState();
            if (state == 0) {
                play();
            } else {
                stop();
            }
        }
        if (controllerClickListener != null) {
            controllerClickListener.onControllerButtonClick(this, state);
        }
    }
}
