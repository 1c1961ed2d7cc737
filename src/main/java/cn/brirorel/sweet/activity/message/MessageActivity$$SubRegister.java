/*
 * Registers a MessageActivity with the event bus. Each of the five subscribe calls wraps the
 * target in a subscriber object labelled with its handler signature, under a tag ("friends" for
 * the name update, empty for the rest), and all of them deliver on the main thread.
 */
package cn.brirorel.sweet.activity.message;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class MessageActivity$$SubRegister<T extends MessageActivity> implements SubRegister<T> {

	@Override public void register(EventBus subscriber, T target) {
		subscriber.subscribe(
				new UpdateNameSubscriber(this, target, "updateName()"), "friends",
				ThreadMode.MAIN
		);
		subscriber.subscribe(
				new MessageEventSubscriber(this, target,
						"onMessageEvent(cn.brirorel.sweet.common.event.MessageEvent)"), "", ThreadMode.MAIN
		);
		subscriber.subscribe(
				new RelationInfoSubscriber(this, target,
						"onRelationInfoEvent(cn.brirorel.sweet.model.RelationInfo)"), "", ThreadMode.MAIN
		);
		subscriber
				.subscribe(new FriendAddNotificationSubscriber(this, target,
								"onFriendAddNotificationEvent"
										+ "(cn.brirorel.sweet.model.event.FriendAddNotification)"), "",
						ThreadMode.MAIN
				);
		subscriber.subscribe(
				new UserRelationSubscriber(this, target,
						"onUserRelationEvent(cn.brirorel.sweet.model.UserSetting)"), "", ThreadMode.MAIN
		);
	}
}
