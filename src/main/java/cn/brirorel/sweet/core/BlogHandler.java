package cn.brirorel.sweet.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.brirorel.sweet.model.PostInfo;

/**
 * Runs post work on the given looper. what selects the action: 1 publish, 2 reload with arg1, 3
 * state change, 4 remove. obj must be a PostInfo, and other codes are ignored.
 */
class BlogHandler extends Handler {

    final BlogManager manager;

    BlogHandler(BlogManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                manager.performPublish((PostInfo) msg.obj);
                break;
            case 2:
                manager.performReload((PostInfo) msg.obj, msg.arg1);
                break;
            case 3:
                manager.onPostFail((PostInfo) msg.obj);
                break;
            case 4:
                manager.removePost((PostInfo) msg.obj);
                break;
        }
    }
}
