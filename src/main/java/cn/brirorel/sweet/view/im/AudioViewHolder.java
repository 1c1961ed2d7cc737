/*
 * Shows an audio message element as a play/pause button, a time label and a progress bar, and
 * drives playback through the app's MediaManager. The playback Session is stored on the AudioElem,
 * so a holder rebound to the same element picks up the live session. bindElem reads the session's
 * state to paint the views, and togglePlayback creates a session on the first tap, from a remote
 * file id or a local file. Session callbacks go through WeakAudioListener, which holds the holder
 * weakly and ignores events unless the holder's current task is that session, so a recycled holder
 * never shows another message's playback. onUnbind detaches those listeners.
 */
package cn.brirorel.sweet.view.im;

import android.animation.LayoutTransition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.HttpDataSource;
import cn.brirorel.sweet.core.MediaManager;
import cn.brirorel.sweet.core.MediaManager.DataSourceProvider;
import cn.brirorel.sweet.core.MediaManager.ProgressListener;
import cn.brirorel.sweet.core.MediaManager.Session;
import cn.brirorel.sweet.core.MediaManager.SourceReadyCallback;
import cn.brirorel.sweet.core.MediaManager.StateListener;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.im.AudioElem;
import cn.brirorel.sweet.drawable.SpinningDrawable;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.TintableImageView;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Locale;

class AudioViewHolder extends ElemFrameHolder<AudioElem> implements LayoutTransition.TransitionListener {
    /**
     * Minutes and seconds, two digits each; 125 seconds gives "02:05".
     */
    private static final String FORMAT_TIME = "%02d:%02d";
    private TintableImageView audioButton;
    private TextView timeText;
    private ProgressBar progressBar;
    /**
     * Session currently shown by this holder, or null. Package-visible so WeakAudioListener can
     * compare it by identity with the session that sent an event.
     */
    Session task;

    protected AudioViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent);
    }

    @Override
    protected void inflateContent(LayoutInflater inflater, FrameLayout parent) {
        // The first child of the inflated layout must declare a LayoutTransition, because a
        // listener is added to it below and getLayoutTransition returns null otherwise.
        inflater.inflate(R.layout.item_message_audio_elem, parent);
        audioButton = (TintableImageView) parent.findViewById(R.id.audio_controller);
        timeText = (TextView) parent.findViewById(R.id.time);
        progressBar = (ProgressBar) parent.findViewById(R.id.progress_bar);
        // This first listener routes to the base item click; bindElem replaces it with the
        // playback toggle for the bound element.
        audioButton.setOnClickListener(this::onClick);

        // listen for layout transition
        ViewGroup viewGroup = (ViewGroup) parent.getChildAt(0);
        viewGroup.getLayoutTransition().addTransitionListener(this);
    }

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int
            transitionType) {
        // not used
    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int
            transitionType) {
        // When a layout transition ends, for example when the progress bar is shown or hidden, the
        // container is asked to lay out again so its size follows the new children.
        container.requestLayout();
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        // Clearing both listeners stops the session, which stays on the element, from updating
        // this holder after it is unbound.
        if (task != null) {
            task.setStateListener(null);
            task.setProgressListener(null);
            task = null;
        }
    }

    @Override
    public void bindElem(AudioElem elem) {
        // Null until the element has been played once.
        Session task = elem.getPlayer();
        this.task = task;

        if (task != null) {
            // Setting the listeners again makes the session's callbacks reach this holder instead
            // of whichever holder showed the element before.
            attachTask(elem, task);
        }

        // An element without a session is treated as state 0, which shows the play button.
        int state = (task == null ? 0 : task.getState());

        updateButton(state);

        // States 2 and 3 (playing and paused in togglePlayback) show progress. The time comes in
        // milliseconds and is divided by 1000, so 65000 shows "01:05".
        if (state == 3 || state == 2) {
            progressBar.setVisibility(View.VISIBLE);
            updateProgress(task.getProgress(), task.getTime() / 1000);
        } else {
            progressBar.setVisibility(View.GONE);
            // Any other state shows the element's full duration in the label.
            updateState(elem.getDuration());
        }

        // Set on every bind so the click captures the element currently shown, not one from an
        // earlier bind.
        audioButton.setOnClickListener(v -> onAudioClick(elem, v));
    }

    void onAudioClick(AudioElem elem, View view) {
        togglePlayback(elem);
    }

    /**
     * States 0 and 3 show a play icon and state 2 a pause icon, both tinted with the primary
     * colors. State 1 shows a spinner. Other values leave the button as it was.
     */
    private void updateButton(int state) {
        switch (state) {
            case 0:
            case 3:
                // play button
                audioButton.setImageResource(R.drawable.ic_audio_play);
                audioButton.setTintList(audioButton.getResources().getColorStateList(R.color
                        .tint_colors_primary));
                break;
            case 2:
                // pause button
                audioButton.setImageResource(R.drawable.ic_audio_pause);
                audioButton.setTintList(audioButton.getResources().getColorStateList(R.color
                        .tint_colors_primary));
                break;
            case 1:
                // The tint is cleared so the spinner keeps its own colors. A new spinning drawable
                // is made and started on each call.
                audioButton.setTintList(null);
                SpinningDrawable drawable = ResourceUtils.createSpinningDrawable();
                audioButton.setImageDrawable(drawable);
                drawable.start();
        }
    }

    void updateProgress(int progress, int seconds) {
        progressBar.setProgress(progress);
        updateState(seconds);
    }

    void updateState(int time) {
        // Whole minutes and the remaining seconds; 3725 seconds gives "62:05", because minutes are
        // not capped at two digits.
        timeText.setText(String.format(Locale.US, FORMAT_TIME,
                time / 60, time % 60));
    }

    private void attachTask(AudioElem message, Session task) {
        // The weak reference keeps the session, which lives on the element, from holding a
        // recycled or discarded holder in memory.
        WeakAudioListener listener = new WeakAudioListener(this, message);
        task.setProgressListener(listener);
        task.setStateListener(listener);
    }

    private void togglePlayback(AudioElem message) {
        Session task = message.getPlayer();
        if (task == null) {
            DataSourceProvider p;
            // A non-empty file id streams the audio over HTTP from the media URL. Otherwise the
            // local file's path is handed straight to the ready callback.
            if (!StringUtils2.isEmpty(message.getFileId())) {
                p = new HttpDataSource(FileCloudUtils.mediaUrl(message.getFileId()));
            } else {
                File file = message.getFile();
                p = callback -> deliverPath(file, callback);
            }
            // Stored on the element so later binds and taps reuse the same session.
            task = new Session(p, false);
            message.setPlayer(task);
            attachTask(message, task);
        }

        // The holder must point at this session before it starts, or WeakAudioListener would drop
        // its progress and state events.
        this.task = task;

        MediaManager mediaManager = SweetApplication.getAppComponent().mediaManager();

        // A tap while loading (1) releases the session, while playing (2) pauses it, and while
        // paused or stopped (3 or 0) plays it.
        switch (task.getState()) {
            case 1:
                // loading
                mediaManager.releaseSession(task);
                break;
            case 2:
                // playing
                mediaManager.pause(task);
                break;
            case 3:
            case 0:
                // paused or stopped
                mediaManager.play(task);
                break;
        }
    }

    static void deliverPath(File file, SourceReadyCallback callback) {
        // A null file gives the callback a null path.
        callback.onDataSourceReady(file == null ? null : file.getPath());
    }

    private static class WeakAudioListener implements ProgressListener, StateListener {

        private final Reference<AudioViewHolder> holder;

        private final AudioElem message;

        private WeakAudioListener(AudioViewHolder holder, AudioElem message) {
            this.holder = new WeakReference<>(holder);
            this.message = message;
        }

        @Override
        public void onProgress(Session task, int percentage, int leftTime) {
            AudioViewHolder holder = this.holder.get();
            // Events from a session other than the one bound now are ignored. The time argument is
            // divided by 1000, as in bindElem, to get seconds.
            if (holder != null && holder.task == task) {
                holder.updateProgress(percentage, leftTime / 1000);
            }
        }

        @Override
        public void onStateChanged(Session task, int state) {
            AudioViewHolder holder = this.holder.get();
            if (holder != null && holder.task == task) {
                holder.updateButton(state);

                // The progress bar is shown only while playing or paused (2 or 3), the same rule
                // bindElem uses.
                if (state == 2 || state == 3) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }

                // When playback stops (state 0), the label goes back to the element's total
                // duration.
                if (state == 0) {
                    holder.updateState(message.getDuration());
                }
            }
        }

    }

}
