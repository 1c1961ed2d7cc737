/*
 * An event-bus subscriber that passes a single RelationInfo argument to
 * SpaceActivity.onRelationInfoChanged.
 */
package cn.brirorel.sweet.activity.account;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.model.RelationInfo;

class RelationInfoSubscriber extends EventSubscriber {

  final SpaceActivity$$SubRegister register;

  RelationInfoSubscriber(SpaceActivity$$SubRegister register, SpaceActivity observer,
      String eventName) {
    super(observer, eventName);
    this.register = register;
  }

  @Override protected void dispatch(@android.support.annotation.NonNull final Object observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    handleRelationInfoChanged((SpaceActivity) observer, args);
  }

  protected void handleRelationInfoChanged(@android.support.annotation.NonNull SpaceActivity observer,
      @android.support.annotation.NonNull EventArgs args) throws Throwable {
    // Index 0 and the cast rely on accepts() having confirmed exactly one RelationInfo.
    observer.onRelationInfoChanged(((cn.brirorel.sweet.model.RelationInfo) args.getArgs()[0]));
  }

  @Override public boolean accepts(@android.support.annotation.NonNull EventArgs args) {
    final Object[] payload = args.getArgs();
    // For example, [info] is accepted. A null array, [], [info, x] and [null] are all rejected,
    // since instanceof is false for null.
    return payload != null && payload.length == 1 && payload[0] instanceof RelationInfo;
  }
}
