package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.event.BlogEvent;

/**
 * Subscriber that forwards a single BlogEvent payload to SpaceActivity.onBlogEvent.
 */
class BlogEventSubscriber extends EventSubscriber {

  final SpaceActivity$$SubRegister register;

  BlogEventSubscriber(SpaceActivity$$SubRegister register, SpaceActivity observer,
      String eventName) {
    super(observer, eventName);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull final Object observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleBlogEvent((SpaceActivity) observer, args);
  }

  protected void handleBlogEvent(@android.support.annotation.NonNull SpaceActivity observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    // The cast depends on accept() having checked the payload's shape.
    observer.onBlogEvent(((cn.brirorel.sweet.common.event.BlogEvent) args.getArgs()[0]));
  }

  /**
   * Accepts only a payload of exactly one BlogEvent. A null array, an empty array or an extra
   * argument is rejected.
   */
  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs args) {
    final Object[] payload = args.getArgs();
    return payload != null && payload.length == 1 && payload[0] instanceof BlogEvent;
  }
}
