/*
 * Drives MediaManager's progress updates: each tick refreshes the position and, while the player
 * is playing, queues the next tick on a whole second of playback.
 */
package cn.brirorel.sweet.core;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final MediaManager manager;

    ProgressHandler(MediaManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 进度刷新消息
            case 0:
                int position = manager.getPosition();
                if (manager.player != null && manager.player.isPlaying()) {
                    // At 2350 ms the next tick comes 1000 - 350 = 650 ms later; nothing is queued
                    // once playback pauses or stops.
                    sendMessageDelayed(obtainMessage(0), 1000 - (position % 1000));
                }
                break;
        }
    }
}
