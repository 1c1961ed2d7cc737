/*
 * Event-bus subscriber that delivers an OnlineState change to a SplashActivity's
 * onLineStateChanged. The bus checks accepts before dispatch, so onEvent can cast the target and
 * the first argument directly.
 */
package cn.brirorel.sweet.activity;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;
import cn.brirorel.sweet.common.OnlineState;

class LineStateSubscriber extends EventSubscriber {
  final SplashActivity$$SubRegister register;

  LineStateSubscriber(SplashActivity$$SubRegister register, SplashActivity target, String methodString) {
    super(target, methodString);
    this.register = register;
  }

  @Override
  protected void dispatch(@NonNull Object target, @NonNull EventArgs event) throws Throwable {
    onEvent((SplashActivity) target, event);
  }

  protected void onEvent(@NonNull SplashActivity target, @NonNull EventArgs event)
      throws Throwable {
    target.onLineStateChanged((OnlineState) event.getArgs()[0]);
  }

  /**
   * Only an event with exactly one argument of type OnlineState passes. Null args, an empty array
   * or extra arguments are rejected before any cast.
   */
  @Override
  public boolean accepts(@NonNull EventArgs event) {
    Object[] args = event.getArgs();
    return (args != null) && (args.length == 1) && (args[0] instanceof OnlineState);
  }
}
