package cn.brirorel.sweet.view.fragment;

import cn.event.bus.SubscriberRegistry;
import cn.event.bus.ThreadMode;
import cn.event.bus.internal.SubRegister;

public class BlogFragment$$SubRegister<T extends BlogFragment> implements SubRegister<T> {

	@Override
	public void register(SubscriberRegistry confirmed, T target) {
		confirmed.add(new BlogEventSubscriber(this, target, "onBlogEvent(cn.brirorel.sweet.common.event.BlogEvent)"),"",ThreadMode.MAIN);
		confirmed.add(new BlogProfileSubscriber(this, target, "onProfileUpdate(cn.brirorel.sweet.model.Profile)"),"",ThreadMode.MAIN);
	}
}
