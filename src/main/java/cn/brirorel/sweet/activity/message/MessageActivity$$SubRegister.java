package cn.brirorel.sweet.activity.message;

import cn.event.bus.SubscriberRegistry;
import cn.event.bus.ThreadMode;
import cn.event.bus.registry.SubscriberRegister;

public class MessageActivity$$SubRegister<T extends MessageActivity> implements SubscriberRegister<T> {

	@Override public void register(SubscriberRegistry subscriber, T target) {
		subscriber.add(
				new UpdateNameSubscriber(this, target, "updateName()"), "friends",
				ThreadMode.MAIN
		);
		subscriber.add(
				new MessageEventSubscriber(this, target,
						"onMessageEvent(cn.brirorel.sweet.common.event.MessageEvent)"), "", ThreadMode.MAIN
		);
		subscriber.add(
				new RelationInfoSubscriber(this, target,
						"onRelationInfoEvent(cn.brirorel.sweet.model.RelationInfo)"), "", ThreadMode.MAIN
		);
		subscriber
				.add(new FriendAddNotificationSubscriber(this, target,
								"onFriendAddNotificationEvent"
										+ "(cn.brirorel.sweet.model.notification.FriendAddNotification)"), "",
						ThreadMode.MAIN
				);
		subscriber.add(
				new UserRelationSubscriber(this, target,
						"onUserRelationEvent(cn.brirorel.sweet.model.UserRelation)"), "", ThreadMode.MAIN
		);
	}
}
