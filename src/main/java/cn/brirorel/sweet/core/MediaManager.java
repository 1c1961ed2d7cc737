/*
 * Plays one audio Session at a time on the UI thread. play makes the given session current and
 * stops any other one; an idle session asks its DataSourceProvider for a file path, and
 * prepareAndStart builds, prepares and starts a MediaPlayer only if that session is still current
 * and still preparing. The player's own callbacks then move the session's state, and
 * ProgressHandler calls getPosition while playing to push per-mille progress and elapsed
 * milliseconds into the session. stop is the shared teardown path: it cancels progress ticks,
 * releases the player, resets the session to idle and forgets it.
 */
package cn.brirorel.sweet.core;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.NonNull;

import cn.brirorel.sweet.util.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 媒体播放器管理器
 */
@Singleton
@UiThread
public final class MediaManager implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Values held by Session.state: IDLE becomes PREPARING in play, PLAYING in onPrepared or on
     * resume, PAUSED in pause, and stop, errors and completion bring it back to IDLE.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_PREPARING = 1;

    public static final int STATE_PLAYING = 2;

    public static final int STATE_PAUSED = 3;

    private static final String TAG = "MediaManager";

    /**
     * The value ProgressHandler's case 0 handles.
     */
    private static final int MSG_PROGRESS = 0;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the manager.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new ProgressHandler(this);
    /**
     * Session that currently owns the player; null after stop.
     */
    private Session session;
    /**
     * Package-private so ProgressHandler can check whether playback is still running before
     * scheduling the next tick.
     */
    MediaPlayer player;

    @Inject
    MediaManager() {
    }

    /**
     * 准备、播放
     *
     * @param session 播放开始事件
     */
    public void play(@NonNull final Session session) {
        // A different session takes over only after stop has released the old player and reset the
        // old session to idle.
        if (session != this.session) {
            stop();
            this.session = session;
        }
        // The state becomes PREPARING before fetch, so a second play of the same session while the
        // path is still pending matches neither branch and does nothing.
        if (session.getState() == STATE_IDLE) {
            final DataSourceProvider provider = this.session.getSource();
            this.session.setState(STATE_PREPARING);
            // The lambda carries the session captured here, so prepareAndStart can tell whether a
            // later play or stop has replaced it.
            provider.fetch(path -> prepareAndStart(session, path));
        } else if (session.getState() == STATE_PAUSED && player != null) {
            // Resume path: a paused session reuses its existing player, and the progress ticks
            // that pause removed are restarted.
            player.start();
            session.setState(STATE_PLAYING);
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }

    private void prepareAndStart(@NonNull Session session, String path) {
        // The path must arrive on the main thread, as SourceReadyCallback's @UiThread marks; any
        // other thread throws here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("onDataSourceReady()方法必须在UI线程中调用");
        }
        // Ignores a stale path: if stop ran, another session took over, or the state is no longer
        // PREPARING, nothing is created.
        if (session == this.session &&
                session.getState() == STATE_PREPARING) {
            // The state stays PREPARING here and becomes PLAYING only when onPrepared reports this
            // same player.
            this.player = createPlayer(path, session.isLooping());
            if (player != null) {
                player.start();
                handler.sendEmptyMessage(MSG_PROGRESS);
            } else {
                // No usable file or an IOException: the session drops back to idle, so the next
                // play fetches the path again.
                session.setState(STATE_IDLE);
            }
        }
    }

    /**
     * Returns a prepared player, or null when the path is empty, the file does not exist or any
     * step throws IOException; in the null cases the half-built MediaPlayer is released first.
     */
    private MediaPlayer createPlayer(String filePath, boolean loop) {
        MediaPlayer result = null;
        if (!StringUtils2.isEmpty(filePath)) {
            final MediaPlayer player = new MediaPlayer();
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    // The stream's file descriptor is handed to the player, and the stream is
                    // closed in finally right after, whether or not setDataSource succeeds.
                    final FileInputStream inputStream = new FileInputStream(file);
                    try {
                        player.setDataSource(inputStream.getFD());
                    } finally {
                        inputStream.close();
                    }
                    player.setOnErrorListener(this);
                    player.setOnCompletionListener(this);
                    player.setOnPreparedListener(this);
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.setLooping(loop);
                    // Synchronous prepare on the calling thread, so the returned player can be
                    // started at once.
                    player.prepare();
                    result = player;
                } else {
                    player.release();
                }
            } catch (IOException e) {
                player.release();
            }
        }
        return result;
    }

    /**
     * 暂停播放
     *
     * @param session 播放事件
     */
    public void pause(@NonNull Session session) {
        // Only the current session with a player that is actually playing can be paused; otherwise
        // neither the player nor the state changes.
        if (session == this.session && player != null && player.isPlaying()) {
            player.pause();
            handler.removeMessages(MSG_PROGRESS);
            session.setState(STATE_PAUSED);
        }
    }

    /**
     * 释放播放事件
     *
     * @param session 播放事件
     */
    public void releaseSession(@NonNull Session session) {
        // A session that is not current is expected to be idle already; a non-idle one that is not
        // current throws IllegalStateException.
        if (session == this.session) {
            stop();
        } else if (session.getState() != STATE_IDLE) {
            throw new IllegalStateException("Session not release.");
        }
    }

    public void stop() {
        // Ticks are cancelled before the player is released, so no queued progress message reads a
        // released player.
        handler.removeMessages(MSG_PROGRESS);
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // Going idle also zeroes the session's progress and time and notifies its state listener.
        if (session != null && session.getState() != STATE_IDLE) {
            session.setState(STATE_IDLE);
        }
        session = null;
    }

    /**
     * Applies the state only if the callback comes from the live player and a session exists;
     * callbacks from a player already released return false and are ignored.
     */
    private boolean updateSessionState(MediaPlayer mp, int state) {
        boolean updated = false;
        if (mp == player && session != null) {
            session.setState(state);
            updated = true;
        }
        return updated;
    }

    //获取进度
    final int getPosition() {
        // Returns the position in milliseconds, or 0 with no player.
        MediaPlayer mediaPlayer = player;
        int currentPosition;
        if (mediaPlayer == null) {
            currentPosition = 0;
        } else {
            currentPosition = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            // The duration check avoids dividing by zero or by a negative value.
            if (session != null && duration > 0) {
                // Progress is in thousandths of the duration: 45000 ms into a 180000 ms track
                // gives 1000 * 45000 / 180000 = 250. The long multiply keeps 1000 * position from
                // overflowing int past about 35 minutes.
                int progress = (int) (1000L * currentPosition / duration);
                session.setProgress(progress, currentPosition);
            }
        }
        return currentPosition;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (updateSessionState(mp, STATE_IDLE)) {
            stop();
        }
        // Returning true marks the error as handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (updateSessionState(mp, STATE_PLAYING)) {
            // Starts the session's progress display from zero.
            this.session.setProgress(0, 0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A finished track resets the session and tears the player down; a looping player keeps
        // playing instead of completing.
        if (updateSessionState(mp, STATE_IDLE)) {
            stop();
        }
    }

    /**
     * Per-playback state shared between the manager and the UI: state, progress in thousandths,
     * elapsed milliseconds and optional listeners. The setters are package-private, so only the
     * manager drives them.
     */
    public static class Session {

        private final DataSourceProvider source;

        private boolean looping;

        private int state;
        private int progress;
        private int time;

        private StateListener stateListener;
        private ProgressListener progressListener;

        public Session(@NonNull DataSourceProvider dataSource) {
            this.source = dataSource;
        }

        public Session(@NonNull DataSourceProvider dataSource, boolean looping) {
            this.source = dataSource;
            this.looping = looping;
        }

        @NonNull
        public DataSourceProvider getSource() {
            return this.source;
        }

        public boolean isLooping() {
            return looping;
        }

        public void setStateListener(StateListener stateListener) {
            this.stateListener = stateListener;
        }

        void setState(int state) {
            // Going idle zeroes progress and time before the listener runs, so a listener reading
            // the session sees the reset values.
            if (state == STATE_IDLE) {
                this.progress = 0;
                this.time = 0;
            }
            int oldState = this.state;
            this.state = state;
            // The listener fires only on an actual change; setting the same state twice is silent.
            if (oldState != state && stateListener != null) {
                stateListener.onStateChanged(this, state);
            }
        }

        public void setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        /**
         * Unlike setState, every call notifies, even with unchanged values.
         */
        void setProgress(int progress, int time) {
            this.progress = progress;
            this.time = time;
            if (progressListener != null) {
                progressListener.onProgress(this, progress, time);
            }
        }

        public int getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }

        public int getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "Session{" +
                    "mDataSource=" + source +
                    ", mState=" + state +
                    ", mLooping=" + looping +
                    ", mCurProgress=" + progress +
                    ", mCurTime=" + time +
                    ", mStateListener=" + stateListener +
                    ", mProgressListener=" + progressListener +
                    '}';
        }
    }

    /**
     * fetch may answer later; the callback then has to run on the main thread, as prepareAndStart
     * checks.
     */
    public interface DataSourceProvider {

        void fetch(@NonNull SourceReadyCallback callback);
    }

    /**
     * A null or empty path makes createPlayer return null, so the session goes back to idle.
     */
    public interface SourceReadyCallback {

        @UiThread
        void onDataSourceReady(@Nullable String sourcePath);
    }

    public interface StateListener {

        void onStateChanged(final Session session, final int state);
    }

    public interface ProgressListener {

        void onProgress(final Session session,
                        final int progress,
                        final int time);
    }
}
