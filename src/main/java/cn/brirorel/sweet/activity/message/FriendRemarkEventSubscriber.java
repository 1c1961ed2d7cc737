package cn.brirorel.sweet.activity.message;

import android.support.annotation.z;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

class FriendRemarkEventSubscriber extends a_2 {
    final ChatSettingFragment$$SubRegister register;

    FriendRemarkEventSubscriber(ChatSettingFragment$$SubRegister register, ChatSettingFragment target, String methodName) {
        super(target, methodName);
        this.register = register;
    }

    @Override
    protected void a(@z Object target, @z b_2 args) throws Throwable {
        onEvent((ChatSettingFragment) target, args);
    }

    /**
     * Ignores args entirely, since the handler takes no payload.
     */
    protected void onEvent(@z ChatSettingFragment target, @z b_2 args) throws Throwable {
        target.onFriendRemarkNameChanged();
    }

    /**
     * Accepts only when the array from args.c() is null or empty. Any payload at all is rejected.
     */
    @Override
    public boolean a(@z b_2 args) {
        return args.c() == null || args.c().length == 0;
    }
}
