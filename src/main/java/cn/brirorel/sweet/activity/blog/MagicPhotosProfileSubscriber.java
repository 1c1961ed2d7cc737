/*
 * Event-bus subscriber that delivers a Profile to a MagicPhotosActivity. accepts filters out every
 * argument shape except a single Profile, and the casts in both dispatch overloads rely on that
 * shape. The Object overload narrows the target to the activity, then the typed overload calls
 * onProfileUpdate with the only argument.
 */
package cn.brirorel.sweet.activity.blog;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

import cn.brirorel.sweet.model.Profile;

class MagicPhotosProfileSubscriber extends EventSubscriber {
    final MagicPhotosActivity$$SubRegister register;

    MagicPhotosProfileSubscriber(MagicPhotosActivity$$SubRegister register,
                                 MagicPhotosActivity object,
                                 String tag) {
        super(object, tag);
        this.register = register;
    }

    @Override
    protected void dispatch(@android.support.annotation.NonNull Object object,
                     @android.support.annotation.NonNull EventArgs args) throws Throwable {
        // Narrows the target so the typed overload can call the activity method. A target of
        // another class throws ClassCastException here.
        dispatch((MagicPhotosActivity) object, args);
    }

    protected void dispatch(@android.support.annotation.NonNull MagicPhotosActivity object,
                            @android.support.annotation.NonNull EventArgs args) throws Throwable {
        // The cast assumes exactly one Profile argument, the shape accepts(EventArgs) accepts. Other shapes
        // throw a cast or index error.
        object.onProfileUpdate((Profile) args.getArgs()[0]);
    }

    // Accepts only events carrying exactly one Profile
    @Override
    public boolean accepts(@android.support.annotation.NonNull EventArgs args) {
        Object[] argSet = args.getArgs();
        // A null array, zero arguments, several arguments, or one argument that is null or not a
        // Profile all return false. For example, [Profile] passes but [Profile, x] fails.
        if(argSet == null || argSet.length != 1 || !(argSet[0] instanceof Profile))
            return false;

        return true;
    }
}
