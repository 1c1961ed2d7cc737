/*
 * Registers a PictureViewFragment with the event bus. It subscribes a NewImageMessageSubscriber,
 * named after the method it calls, to the NEW_IMAGE_MESSAGE tag with the default thread mode.
 */
package cn.brirorel.sweet.view.im;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.subscriber.SubRegister;

public class PictureViewFragment$$SubRegister<T extends PictureViewFragment> implements SubRegister<T> {
  @Override
  public void register(EventBus helper, T target) {
    helper.subscribe(new NewImageMessageSubscriber(this, target, "onNewImageMessage()"), PictureViewFragment.NEW_IMAGE_MESSAGE, ThreadMode.DEFAULT);
  }
}
