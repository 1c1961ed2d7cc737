/*
 * Rx map step that pairs each network Response with the user, position and state captured at
 * creation, and returns the result of fragment.onUserFetched.
 */
package cn.brirorel.sweet.activity.message;

import rx.functions.Func1;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.UserInfo2;

final class ChatSettingUserIntFunc implements Func1 {

    private final ChatSettingFragment fragment;

    private final UserInfo2 user;

    private final int position;

    private final int state;

    private ChatSettingUserIntFunc(ChatSettingFragment fragment, UserInfo2 user, int position, int state) {
        this.fragment = fragment;
        this.user = user;
        this.position = position;
        this.state = state;
    }

    /**
     * Parameter order is user, position, state. The state int is passed through untouched, so its
     * meaning is defined only by onUserFetched.
     */
    public static Func1 create(ChatSettingFragment fragment, UserInfo2 user, int position, int state) {
        return new ChatSettingUserIntFunc(fragment, user, position, state);
    }

    @Override
    public Object call(Object o) {
        // The cast throws ClassCastException if the upstream emits something other than a
        // Response.
        return fragment.onUserFetched(user, position, state, (Response) o);
    }
}
