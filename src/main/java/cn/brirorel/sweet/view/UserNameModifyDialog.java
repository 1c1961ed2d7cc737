/*
 * Dialog with a name text field and confirm and cancel controls. Both handlers pass the current
 * field text to the optional Listener and then dismiss. Views are bound in onCreate, so the
 * handlers need the dialog to have been created. The single-argument constructor makes it
 * non-cancelable and ignores outside touches; the themed constructor keeps the defaults.
 */
package cn.brirorel.sweet.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;

public class UserNameModifyDialog extends Dialog {

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  private Listener listener;

  public UserNameModifyDialog(Context context) {
    super(context);
    setCanceledOnTouchOutside(false);
    setCancelable(false);
  }

  public UserNameModifyDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  @BindView(R.id.edit_name)
  EditText mEitNameView;
  @BindView(R.id.textView4)
  TextView textView4;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_user_name_modify);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.confirm)
  public void onConfirmClick() {
    if (listener != null) {
      listener.onNameConfirmed(mEitNameView.getText().toString());
    }
    dismiss();
  }

  @OnClick(R.id.cancel)
  public void onCancelClick() {
    // The cancel callback also receives whatever was typed, which may be an empty string.
    if (listener != null) {
      listener.onNameCancelled(mEitNameView.getText().toString());
    }
    dismiss();
  }

  public interface Listener {

    void onNameConfirmed(String name);

    void onNameCancelled(String name);

  }
}
