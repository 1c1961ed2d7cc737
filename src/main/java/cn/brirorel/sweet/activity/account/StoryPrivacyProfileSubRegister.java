/*
 * An event-bus subscriber that passes a single Profile argument to
 * StoryPrivacyActivity.onProfileUpdate.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.Profile;

class StoryPrivacyProfileSubRegister extends EventSubscriber {

  final StoryPrivacyActivity$$SubRegister register;

  StoryPrivacyProfileSubRegister(StoryPrivacyActivity$$SubRegister register,
      StoryPrivacyActivity observer, String eventName) {
    super(observer, eventName);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull final Object observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleProfileUpdate((StoryPrivacyActivity) observer, args);
  }

  protected void handleProfileUpdate(@android.support.annotation.NonNull StoryPrivacyActivity observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    // The index and cast rely on accepts() having confirmed the payload shape; without that check
    // they would throw.
    observer.onProfileUpdate(((cn.brirorel.sweet.model.Profile) args.getArgs()[0]));
  }

  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs args) {
    final Object[] payload = args.getArgs();
    // For example, [profile] is accepted, while a null array, [], [profile, extra] and [null] are
    // rejected.
    return payload != null && payload.length == 1 && payload[0] instanceof Profile;
  }
}
