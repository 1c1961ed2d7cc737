package cn.brirorel.sweet.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import cn.brirorel.sweet.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * Plays a beep sound.
 */
public final class SoundPlayer implements MediaPlayer.OnErrorListener, Closeable {

  private static final String TAG = SoundPlayer.class.getSimpleName();

  private static final boolean DEBUG = false;

  private static final float VOLUME = 0.10f;
  private static final long DELAY_MS = 200L;

  private final Activity activity;

  private MediaPlayer player;

  private boolean soundEnabled;

  public SoundPlayer(Activity context) {
    this.activity = context;
    this.player = null;

    refresh();
  }

  /**
   * 根据当前情况,重新载入状态
   */
  public synchronized void refresh() {
    // Re-read on every refresh, so a ringer change enables or silences playback; an existing
    // player is kept either way.
    soundEnabled = isRingerNormal(activity);

    if (soundEnabled && player == null) {
      // Hardware volume keys then adjust the music stream, the same one the beep plays on.
      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      player = createPlayer(activity);
    }
  }

  public synchronized void play() {
    if (soundEnabled && player != null) {
      player.start();
    }
  }

  private static boolean isRingerNormal(Context context) {
    AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    return manager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
  }

  private MediaPlayer createPlayer(Context context) {

    /**
     * Use the media volume instead of the in-call volume.
     */

    MediaPlayer player = new MediaPlayer();

    // Need to set the audio stream type for the beep sound so that it will be played
    // using the MUSIC stream.
    // 为了将声音用屏幕的MUSIC流放出,你需要设置audiostream的类型

    /**
     * Audio focus is not requested, so other media keeps playing.
     */

    try {
      // The descriptor is only needed by setDataSource, so it is closed right after, even when
      // that call throws.
      AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.beep);
      try {
        player.setDataSource(file.getFileDescriptor(),
            file.getStartOffset(),
            file.getLength());
      } finally {
        file.close();
      }
      player.setOnErrorListener(this);
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setLooping(false);
      player.setVolume(VOLUME, VOLUME);
      player.prepare();
    } catch (IOException e) {
      Log.w(TAG, e);
      // On load failure the player is released and null returned, which turns play() into a no-op.
      player.release();
      player = null;
    }
    return player;
  }

  @Override
  public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    // A dead media server ends the activity; any other error rebuilds the player via close() then
    // refresh().
    if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
      activity.finish();
    } else {
      // Drop the broken player and build a new one
      close();
      refresh();
    }
    // Returning true marks the error as handled, so the completion listener is not called.
    return true;
  }

  @Override
  public synchronized void close() {
    if (player != null) {
      player.release();
      player = null;
    }
  }

  public synchronized void replay() {
    if (soundEnabled && player != null) {
      player.start();
    }
  }
}
