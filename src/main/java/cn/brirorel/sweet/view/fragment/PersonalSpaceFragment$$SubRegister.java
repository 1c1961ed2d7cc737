package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

/**
 * Registers the four subscriber methods. Only onFriendsChanged is tagged; it and the two view
 * updates run on the main thread, and onBlogEvent uses the default thread mode.
 */
public class PersonalSpaceFragment$$SubRegister<T extends PersonalSpaceFragment> implements SubRegister<T> {

    @Override
    public void register(EventBus eventBus, T subscriber) {
        eventBus.subscribe(new FriendsChangedSubscriber(this, subscriber,
                "onFriendsChanged()"),
                "update_friend_list", ThreadMode.MAIN);
        eventBus.subscribe(new BlogEventSubscriber(this, subscriber,
                "onBlogEvent(cn.brirorel.sweet.common.event.BlogEvent)"),
                "", ThreadMode.DEFAULT);
        eventBus.subscribe(new SignInUpdateSubscriber(this, subscriber,
                "updateSignIn(cn.brirorel.sweet.model.SignInInfo)"),
                "", ThreadMode.MAIN);
        eventBus.subscribe(new ProfileUpdateSubscriber(this, subscriber,
                "updateProfile(cn.brirorel.sweet.model.Profile)"),
                "", ThreadMode.MAIN);
    }
}
