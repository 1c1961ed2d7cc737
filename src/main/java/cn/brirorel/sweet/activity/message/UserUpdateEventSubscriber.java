package cn.brirorel.sweet.activity.message;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.model.UserInfo2;

class UserUpdateEventSubscriber extends a_2 {
    final ChatSettingFragment$$SubRegister register;

    UserUpdateEventSubscriber(ChatSettingFragment$$SubRegister register, ChatSettingFragment target, String methodName) {
        super(target, methodName);
        this.register = register;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 args) throws Throwable {
        onEvent((ChatSettingFragment) target, args);
    }

    /**
     * Index 0 and the cast assume the shape accepted by a(b_2): exactly one UserInfo2.
     */
    protected void onEvent(@NonNull ChatSettingFragment target, @NonNull b_2 args) throws Throwable {
        target.update((UserInfo2) args.c()[0]);
    }

    /**
     * Accepts exactly one element of type UserInfo2. A null array, an empty or longer array, or
     * any other type is rejected.
     */
    @Override
    public boolean a(@NonNull b_2 args) {
        Object[] objects = args.c();
        return objects != null && objects.length == 1 && objects[0] instanceof UserInfo2;
    }
}
