/*
 * Registers two main-thread subscribers for a BlogFragment target on the given EventBus. Each
 * subscriber receives this register object, the target and the signature of the fragment method it
 * stands for.
 */
package cn.brirorel.sweet.view.fragment;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class BlogFragment$$SubRegister<T extends BlogFragment> implements SubRegister<T> {

	@Override
	public void register(EventBus confirmed, T target) {
		confirmed.subscribe(new BlogEventSubscriber2(this, target, "onBlogEvent(cn.brirorel.sweet.common.event.BlogEvent)"),"",ThreadMode.MAIN);
		confirmed.subscribe(new BlogProfileSubscriber(this, target, "onProfileUpdate(cn.brirorel.sweet.model.Profile)"),"",ThreadMode.MAIN);
	}
}
