/*
 * Event bus subscriber that tells a ChatSettingFragment its friend remark name has changed. It
 * takes only events without arguments and calls onFriendRemarkNameChanged.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

class FriendRemarkEventSubscriber extends EventSubscriber {
    final ChatSettingFragment$$SubRegister register;

    FriendRemarkEventSubscriber(ChatSettingFragment$$SubRegister register, ChatSettingFragment target, String methodName) {
        // The base class keeps the target and method name, and dispatch later receives the target
        // back typed as Object.
        super(target, methodName);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        // The cast holds because the constructor accepts only a ChatSettingFragment target.
        onEvent((ChatSettingFragment) target, args);
    }

    protected void onEvent(@NonNull ChatSettingFragment target, @NonNull EventArgs args) throws Throwable {
        target.onFriendRemarkNameChanged();
    }

    /**
     * Accepts only when the array from args.getArgs() is null or empty. Any payload at all is rejected.
     */
    @Override
    public boolean accepts(@NonNull EventArgs args) {
        return args.getArgs() == null || args.getArgs().length == 0;
    }
}
