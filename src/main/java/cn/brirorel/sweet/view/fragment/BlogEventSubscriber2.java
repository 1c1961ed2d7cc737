/*
 * Event-bus subscriber that delivers a single BlogEvent argument to BlogFragment.onBlogEvent.
 * accepts filters the argument array, and dispatch casts both the target and the first argument,
 * so those casts hold only for events that passed accepts.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.BlogEvent;

class BlogEventSubscriber2 extends EventSubscriber {
    final BlogFragment$$SubRegister register;

    BlogEventSubscriber2(BlogFragment$$SubRegister register, BlogFragment target, String action) {
        super(target, action);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object obj, @NonNull EventArgs args) throws Throwable {
        this.callBlogEvent((BlogFragment)obj, args);
    }

    protected void callBlogEvent(@NonNull BlogFragment target, @NonNull EventArgs args) throws Throwable {
        target.onBlogEvent((BlogEvent)args.getArgs()[0]);
    }

    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] values = args.getArgs();
        // For example, a single BlogEvent passes. A null array, two arguments, or one argument of
        // another type is rejected.
        boolean accepted = values != null && values.length == 1 && values[0] instanceof BlogEvent;
        return accepted;
    }
}
