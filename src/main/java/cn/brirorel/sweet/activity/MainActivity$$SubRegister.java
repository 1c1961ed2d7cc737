/*
 * Binds MainActivity's handlers to the event bus: each subscribe call pairs a subscriber for one
 * host method with a tag and main-thread delivery. The empty tag is used for the untagged
 * handlers, and one shared subscriber object serves both notification tags, so either of them runs
 * requestUpdateMsgCount.
 */
package cn.brirorel.sweet.activity;

import cn.event.bus.ThreadMode;
import cn.event.bus.EventBus;
import cn.event.bus.subscriber.SubRegister;

public class MainActivity$$SubRegister<T extends MainActivity> implements SubRegister<T> {
  @Override
  public void register(EventBus sub, T host) {
    sub.subscribe(new SetCurrentPageSubscriber(this, host, "setCurrentPage(cn.brirorel.sweet.activity.MainActivity.Page)"), "", ThreadMode.MAIN);
    sub.subscribe(new SetCurrentPageWithFlagSubscriber(this, host, "setCurrentPage(cn.brirorel.sweet.activity.MainActivity.Page,boolean)"), "", ThreadMode.MAIN);
    // Created once and registered under two tags, matching the two tags on requestUpdateMsgCount.
    MsgCountUpdateSubscriber msgCountUpdateSubscriber = new MsgCountUpdateSubscriber(this, host, "requestUpdateMsgCount()");
    sub.subscribe(msgCountUpdateSubscriber, "friend_notification", ThreadMode.MAIN);
    sub.subscribe(msgCountUpdateSubscriber, "update_friend_notification", ThreadMode.MAIN);
    sub.subscribe(new MessageChangedSubscriber(this, host, "onMessageChanged(cn.brirorel.sweet.common.event.MessageEvent)"), "", ThreadMode.MAIN);
    sub.subscribe(new LineStateChangedSubscriber(this, host, "onLineStateChanged(cn.brirorel.sweet.common.OnlineState)"), "", ThreadMode.MAIN);
  }
}
