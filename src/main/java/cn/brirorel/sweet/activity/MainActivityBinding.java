/*
 * Binds MainActivity's page bar views and pager from a layout source using ButterKnife's Finder.
 * The constructor stores views in the target's fields and attaches one debouncing click listener
 * per button. unbind reverses all of this and may run only once. The listeners call back into the
 * target, and unbind removes them so the views stop referring to the activity.
 */
package cn.brirorel.sweet.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  /**
   * The target is non-null from construction until unbind runs. unbind uses null to detect a
   * second call.
   */
  protected T target;

  /**
   * These private copies of the views exist so unbind can detach their listeners. The camera view
   * has no field on the target.
   */
  private View homeView;

  private View onlineView;

  private View chatView;

  private View personalView;

  private View cameraView;

  public MainActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequired methods fail at once if an id is missing from the layout. The description
    // strings only name the field in that failure message.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    View view = finder.findRequiredView(source, R.id.home, "field 'mHomeButton' and method 'homePage'");
    target.mHomeButton = view;
    homeView = view;
    view.setOnClickListener(new HomeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.online, "field 'mOnlineButton' and method 'onlinePage'");
    target.mOnlineButton = view;
    onlineView = view;
    view.setOnClickListener(new OnlineClickListener(this, target));
    view = finder.findRequiredView(source, R.id.chat, "field 'mChatButton' and method 'messagePage'");
    target.mChatButton = view;
    chatView = view;
    view.setOnClickListener(new ChatClickListener(this, target));
    view = finder.findRequiredView(source, R.id.personal, "field 'mPersonalButton' and method 'personalPage'");
    target.mPersonalButton = view;
    personalView = view;
    view.setOnClickListener(new PersonalClickListener(this, target));
    target.mMsgCountView = finder.findRequiredViewAsType(source, R.id.msgCountView, "field 'mMsgCountView'", TextView.class);
    // The camera view is found only to attach a click handler. The target never receives a
    // reference to it.
    view = finder.findRequiredView(source, R.id.camera, "method 'openCamera'");
    cameraView = view;
    view.setOnClickListener(new CameraClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of failing later on the views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mHomeButton = null;
    target.mOnlineButton = null;
    target.mChatButton = null;
    target.mPersonalButton = null;
    target.mMsgCountView = null;

    // The listeners are detached before the view references are dropped. Otherwise the views would
    // keep the listeners, and through them the activity, reachable.
    homeView.setOnClickListener(null);
    homeView = null;
    onlineView.setOnClickListener(null);
    onlineView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;

    this.target = null;
  }
}
