/*
 * Event bus subscriber that calls update on the BlogDetailActivity it was created with, for each
 * event it accepts.
 */
package cn.brirorel.sweet.activity.blog;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.UserInfo2;

/**
 * Routes events that carry exactly one UserInfo2 to BlogDetailActivity.update.
 */
class BlogUpdateSubscriber extends EventSubscriber {
    final BlogDetailActivity$$SubRegister register;

    BlogUpdateSubscriber(BlogDetailActivity$$SubRegister register, BlogDetailActivity activity, String subscriberName) {
        super(activity, subscriberName);
        this.register = register;
    }

    @Override
    protected void dispatch(@android.support.annotation.NonNull Object target,
                            @android.support.annotation.NonNull EventArgs args) throws Throwable {
        // The constructor only accepts a BlogDetailActivity as the target, and this cast relies on
        // that.
        dispatch((BlogDetailActivity) target, args);
    }

    protected void dispatch(@android.support.annotation.NonNull BlogDetailActivity activity,
                            @android.support.annotation.NonNull EventArgs args) throws Throwable {
        activity.update((UserInfo2) args.getArgs()[0]);
    }

    @Override
    public boolean accepts(@android.support.annotation.NonNull EventArgs args) {
        Object[] argSet = args.getArgs();
        // Null args, any other argument count, or a first argument of another type are all
        // rejected, so two-argument events are dropped and dispatch's index 0 and cast hold.
        return argSet != null && argSet.length == 1 && argSet[0] instanceof UserInfo2;
    }
}
