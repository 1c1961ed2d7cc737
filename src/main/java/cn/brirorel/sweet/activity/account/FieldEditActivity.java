/*
 * Base screen for editing one text value. onCreate inflates the layout and wires the title bar's
 * back action, its save action and a text watcher. A save tap passes the field's current text to
 * the subclass's onInputConfirmed. The setters below reach views that are looked up in onCreate,
 * so subclasses must call them after super.onCreate.
 */
package cn.brirorel.sweet.activity.account;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.ClearEditText;

/**
 * Edit a value.
 */
public abstract class FieldEditActivity extends SweetBaseActivity {

  ActionableTitleBar titleBar;
  private TextView hintView;
  private ClearEditText editText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_field_edit);

    this.titleBar = (ActionableTitleBar) findViewById(R.id.title_bar);
    this.titleBar.setActivityBackAction(this);
    this.titleBar.setRightActionText(R.string.save);
    // A save tap goes through FieldEditRightActionListener into onRightActionClick.
    this.titleBar.setRightActiOnClickListener(FieldEditRightActionListener.create(this));

    this.hintView = (TextView) findViewById(R.id.hint);
    this.editText = (ClearEditText) findViewById(R.id.editText);
    this.editText.setTextWatcher(new FieldEditTextWatcher(FieldEditActivity.this));
  }

  void onRightActionClick(View v) {
    // Passes along whatever text the field currently holds.
    onInputConfirmed(this.editText.getText());
  }

  protected void setInputText(String text) {
    this.editText.setText(text);
  }

  protected void setMaxLength(int length) {
    // setFilters replaces any filters the inner edit text already had with this single length cap;
    // for example setMaxLength(20) lets at most 20 characters in.
    editText.getHolder().editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
  }

  protected void setInputHint(@android.support.annotation.StringRes int res) {
    editText.getHolder().editText.setHint(res);
  }

  protected void setTitleRes(@android.support.annotation.StringRes int titleRes) {
    this.titleBar.setTitle(titleRes);
  }

  protected void setHintText(@android.support.annotation.StringRes int hintRes) {
    this.hintView.setText(hintRes);
  }

  /**
   * Called with the field's text on each save tap; the subclass decides what saving means.
   */
  protected abstract void onInputConfirmed(String value);

  /**
   * By default every input counts as valid; subclasses may override this.
   */
  protected boolean isInputValid() {
    return true;
  }
}
