/*
 * Binds SignInActivity's views and click handlers when constructed and undoes that in unbind. The
 * constructor looks up each view by id in source and stores it on the target's fields. It also
 * hooks the sign-in and gift buttons to debouncing listeners that call back into the activity.
 * unbind clears those fields and listeners, so it may run only once after construction.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class SignInActivityUnbinder<T extends SignInActivity> implements Unbinder {
  /**
   * Null once unbind has run; this is how a second unbind call is caught and rejected.
   */
  protected T target;

  private View signInButton;

  private View giftButton;

  public SignInActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", ActionableTitleBar.class);
    target.mSignInDay = finder.findRequiredViewAsType(source, R.id.sign_in_day, "field 'mSignInDay'", TextView.class);
    target.mDays = finder.findRequiredViewAsType(source, R.id.days, "field 'mDays'", GridLayout.class);
    View view = finder.findRequiredView(source, R.id.btnSignIn, "field 'mBtnSignIn' and method 'signIn'");
    target.mBtnSignIn = finder.castView(view, R.id.btnSignIn, "field 'mBtnSignIn'", TextView.class);
    // The raw button view is kept here as well as on the target so that unbind can later remove
    // the listener set on it.
    signInButton = view;
    view.setOnClickListener(new SignInButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.gift, "field 'mGift' and method 'getGift'");
    target.mGift = finder.castView(view, R.id.gift, "field 'mGift'", AppCompatTextView.class);
    giftButton = view;
    view.setOnClickListener(new SignInGiftClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSignInDay = null;
    target.mDays = null;
    target.mBtnSignIn = null;
    target.mGift = null;

    signInButton.setOnClickListener(null);
    signInButton = null;
    giftButton.setOnClickListener(null);
    giftButton = null;

    this.target = null;
  }
}
