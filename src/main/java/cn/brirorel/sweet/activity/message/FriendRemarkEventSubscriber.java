package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

class FriendRemarkEventSubscriber extends a_2 {
    final ChatSettingFragment$$SubRegister register;

    FriendRemarkEventSubscriber(ChatSettingFragment$$SubRegister register, ChatSettingFragment target, String methodName) {
        super(target, methodName);
        this.register = register;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 args) throws Throwable {
        onEvent((ChatSettingFragment) target, args);
    }

    /**
     * Ignores args entirely, since the handler takes no payload.
     */
    protected void onEvent(@NonNull ChatSettingFragment target, @NonNull b_2 args) throws Throwable {
        target.onFriendRemarkNameChanged();
    }

    /**
     * Accepts only when the array from args.c() is null or empty. Any payload at all is rejected.
     */
    @Override
    public boolean a(@NonNull b_2 args) {
        return args.c() == null || args.c().length == 0;
    }
}
