/*
 * Event bus subscriber that applies a UserInfo2 event to ChatSettingFragment.update. accepts lets
 * through only events carrying exactly one UserInfo2, and dispatch casts the target back to the
 * fragment before onEvent reads that argument.
 */
package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.UserInfo2;

class UserUpdateEventSubscriber extends EventSubscriber {
    final ChatSettingFragment$$SubRegister register;

    UserUpdateEventSubscriber(ChatSettingFragment$$SubRegister register, ChatSettingFragment target, String methodName) {
        super(target, methodName);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        // The cast holds because the constructor accepts only a ChatSettingFragment target.
        onEvent((ChatSettingFragment) target, args);
    }

    /**
     * Index 0 and the cast assume the shape accepted by accepts(EventArgs): exactly one UserInfo2.
     */
    protected void onEvent(@NonNull ChatSettingFragment target, @NonNull EventArgs args) throws Throwable {
        target.update((UserInfo2) args.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] objects = args.getArgs();
        // A null array, two arguments, or a null or differently typed first item all return false:
        // args {user} passes, while {user, extra} and {null} fail.
        return objects != null && objects.length == 1 && objects[0] instanceof UserInfo2;
    }
}
