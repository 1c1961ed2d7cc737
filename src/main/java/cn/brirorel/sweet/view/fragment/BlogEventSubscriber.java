package cn.brirorel.sweet.view.fragment;

import android.support.annotation.NonNull;

import cn.a.b.b_2;
import cn.a.b.c.a_2;
import cn.brirorel.sweet.common.event.PostEvent;

class BlogEventSubscriber extends a_2 {
    final PersonalSpaceFragment$$SubRegister register;

    BlogEventSubscriber(PersonalSpaceFragment$$SubRegister register, PersonalSpaceFragment snb, String callId) {
        super(snb, callId);
        this.register = register;
    }

    @Override
    protected void a(@NonNull Object target, @NonNull b_2 args) throws Throwable {
        handleBlogEvent((PersonalSpaceFragment) target, args);
    }

    protected void handleBlogEvent(@NonNull PersonalSpaceFragment snb, @NonNull b_2 args) throws Throwable {
        // Indexes and casts without checking. It relies on the filter below admitting only a
        // single PostEvent argument and would throw otherwise.
        snb.onBlogEvent((PostEvent) args.c()[0]);
    }

    // Accepts events carrying exactly one PostEvent argument
    @Override
    public boolean a(@NonNull b_2 args) {
        Object[] objects = args.c();
        // Rejects null, empty, multiple and non-PostEvent arguments, including a null first
        // element.
        return objects != null && objects.length == 1 && objects[0] instanceof PostEvent;
    }
}
