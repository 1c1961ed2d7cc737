/*
 * Event-bus subscriber that calls PictureViewFragment.onNewImageMessage. dispatch casts the
 * registered target to the fragment and invokes that method.
 */
package cn.brirorel.sweet.view.im;

import android.support.annotation.NonNull;

import cn.event.bus.EventArgs;
import cn.event.bus.subscriber.EventSubscriber;

/* package */
class NewImageMessageSubscriber extends EventSubscriber {
  final PictureViewFragment$$SubRegister register;

  NewImageMessageSubscriber(PictureViewFragment$$SubRegister register, PictureViewFragment target, String name) {
    super(target, name);
    this.register = register;
  }

  @Override
  protected void dispatch(@NonNull Object target, @NonNull EventArgs event) throws Throwable {
    invoke((PictureViewFragment) target, event);
  }

  protected void invoke(@NonNull PictureViewFragment target, @NonNull EventArgs event) throws Throwable {
    target.onNewImageMessage();
  }

  @Override public boolean accepts(@NonNull EventArgs event) {
    // Accepts only events with null or empty arguments, because the target method takes no
    // parameters.
    return event.getArgs() == null || event.getArgs().length == 0;
  }
}
