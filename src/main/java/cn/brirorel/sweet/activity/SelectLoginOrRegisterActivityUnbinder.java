/*
 * Wires the select-login-or-register screen's views to its activity. The constructor looks up each
 * required view through the Finder and stores the three text views and the logo container in the
 * target's fields. It attaches a click listener to five views and keeps its own references to them
 * so unbind can detach the listeners later. unbind is meant to run once after the constructor: it
 * clears the target's fields, removes each listener and drops the target, and a second call
 * throws.
 */
package cn.brirorel.sweet.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class SelectLoginOrRegisterActivityUnbinder<T extends SelectLoginOrRegisterActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View registerView;

  private View agreementView;

  private View qqView;

  private View wechatView;

  public SelectLoginOrRegisterActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.login_view, "field 'mLoginView' and method 'onClick'");
    target.mLoginView = finder.castView(view, R.id.login_view, "field 'mLoginView'", TextView.class);
    loginView = view;
    view.setOnClickListener(new LoginOptionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.register_view, "field 'mRegisterView' and method 'onClick'");
    target.mRegisterView = finder.castView(view, R.id.register_view, "field 'mRegisterView'", TextView.class);
    registerView = view;
    view.setOnClickListener(new RegisterOptionClickListener(this, target));
    view = finder.findRequiredView(source, R.id.agreement_view, "field 'mAgreementView' and method 'onClick'");
    target.mAgreementView = finder.castView(view, R.id.agreement_view, "field 'mAgreementView'", TextView.class);
    agreementView = view;
    view.setOnClickListener(new AgreementOptionClickListener(this, target));
    // The logo container is only looked up and cast, with no listener, so no local reference is
    // kept and unbind only nulls the target field.
    target.mLogoView = finder.findRequiredViewAsType(source, R.id.logo, "field 'mLogoView'", ViewGroup.class);
    // The QQ and WeChat views get listeners but are not stored on the target; the description
    // string names only the handler method and is used in the lookup's error message.
    view = finder.findRequiredView(source, R.id.qq_view, "method 'onQQLoginClick'");
    qqView = view;
    view.setOnClickListener(new QQLoginClickListener(this, target));
    view = finder.findRequiredView(source, R.id.wechat_view, "method 'onWechatLoginClick'");
    wechatView = view;
    view.setOnClickListener(new WechatLoginClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so a repeated unbind stops here with
    // a clear message instead of reaching the already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoginView = null;
    target.mRegisterView = null;
    target.mAgreementView = null;
    target.mLogoView = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;

    this.target = null;
  }
}
