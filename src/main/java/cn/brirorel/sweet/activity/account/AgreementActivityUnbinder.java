/*
 * Binds the web view and title bar of an AgreementActivity when it is constructed, and clears both
 * fields again on unbind.
 */
package cn.brirorel.sweet.activity.account;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class AgreementActivityUnbinder<T extends AgreementActivity> implements Unbinder {
  protected T activity;

  public AgreementActivityUnbinder(T activity, Finder finder, Object source) {
    this.activity = activity;

    activity.mWebView = finder.findRequiredViewAsType(source, R.id.web_content, "field 'mWebView'", WebView.class);
    activity.mActionBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mActionBar'", ActionableTitleBar.class);
  }

  @Override
  public void unbind() {
    T target = this.activity;
    // Unbinding works only once, because the activity reference is nulled at the end. A second
    // call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mActionBar = null;

    this.activity = null;
  }
}
