package cn.brirorel.sweet.activity.blog;

import cn.a.b.b_2;
import cn.a.b.c.a_2;

import cn.brirorel.sweet.model.Profile;

/**
 * Routes events that match the check below to MagicPhotosActivity.onProfileUpdate.
 */
class MagicPhotosProfileSubscriber extends a_2 {
    final MagicPhotosActivity$$SubRegister register;

    MagicPhotosProfileSubscriber(MagicPhotosActivity$$SubRegister register,
                                 MagicPhotosActivity object,
                                 String tag) {
        super(object, tag);
        this.register = register;
    }

    @Override
    protected void a(@android.support.annotation.NonNull Object object,
                     @android.support.annotation.NonNull b_2 args) throws Throwable {
        // The object must be a MagicPhotosActivity, or the cast throws.
        dispatch((MagicPhotosActivity) object, args);
    }

    protected void dispatch(@android.support.annotation.NonNull MagicPhotosActivity object,
                            @android.support.annotation.NonNull b_2 args) throws Throwable {
        // The cast assumes exactly one Profile argument, the shape a(b_2) accepts. Other shapes
        // throw a cast or index error.
        object.onProfileUpdate((Profile) args.c()[0]);
    }

    // Accepts only events carrying exactly one Profile
    @Override
    public boolean a(@android.support.annotation.NonNull b_2 args) {
        Object[] argSet = args.c();
        if(argSet == null || argSet.length != 1 || !(argSet[0] instanceof Profile))
            return false;

        return true;
    }
}
