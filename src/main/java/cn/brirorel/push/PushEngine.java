/*
 * Wraps one shared PushAgent behind static calls. init must run before any other method, since
 * each of them uses pushAgent, and enable, onAppStart or setUserId before init would throw a
 * NullPointerException. The current user's alias is kept in memory only, so it can later be
 * removed.
 */
package cn.brirorel.push;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

public final class PushEngine {

    private static final String ALIAS_TYPE = "sweet_uid";

    private static PushAgent pushAgent;

    private static String userId;

    private PushEngine() {
    }

    public static void init(Context context) {
        pushAgent = PushAgent.getInstance(context.getApplicationContext());
    }

    public static void enable() {
        pushAgent.enable();
    }

    public static void onAppStart() {
        pushAgent.onAppStart();
    }

    public static void setUserId(int uid) {
        userId = String.valueOf(uid);
        pushAgent.addExclusiveAlias(userId, ALIAS_TYPE);
    }

    /**
     * userId is only in memory, so after a new process has started this does nothing until
     * setUserId runs again; clearing it makes a second call do nothing.
     */
    public static void deleteUserId() {
        if (userId != null) {
            pushAgent.removeAlias(userId, ALIAS_TYPE);
            userId = null;
        }
    }

    public static TagManager getTagManager() {
        return pushAgent.getTagManager();
    }
}
