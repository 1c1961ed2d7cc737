/*
 * Delivers BlogEvent posts from the event bus to a PersonalSpaceFragment. accepts filters the
 * argument array, dispatch casts the target, and handleBlogEvent calls onBlogEvent with the single
 * argument.
 */
package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.BlogEvent;

class BlogEventSubscriber extends EventSubscriber {
    final PersonalSpaceFragment$$SubRegister register;

    BlogEventSubscriber(PersonalSpaceFragment$$SubRegister register, PersonalSpaceFragment snb, String callId) {
        super(snb, callId);
        this.register = register;
    }

    @Override
    protected void dispatch(@NonNull Object target, @NonNull EventArgs args) throws Throwable {
        handleBlogEvent((PersonalSpaceFragment) target, args);
    }

    protected void handleBlogEvent(@NonNull PersonalSpaceFragment snb, @NonNull EventArgs args) throws Throwable {
        // Relies on accepts having required exactly one BlogEvent argument; any other array would
        // make the index or cast throw here.
        snb.onBlogEvent((BlogEvent) args.getArgs()[0]);
    }

    // Accepts events carrying exactly one PostEvent argument
    @Override
    public boolean accepts(@NonNull EventArgs args) {
        Object[] objects = args.getArgs();
        // A null array, an empty one, two arguments or a null first argument (instanceof is false
        // for null) are all refused.
        return objects != null && objects.length == 1 && objects[0] instanceof BlogEvent;
    }
}
