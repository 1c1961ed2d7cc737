/*
 * Names the three states a player can report: idle, loading and playing.
 */
package cn.brirorel.sweet.model;

/**
 * 播放器的播放状态
 */
public enum PlaybackState {

    STATE_IDLE, STATE_LOADING, STATE_PLAYING
}
