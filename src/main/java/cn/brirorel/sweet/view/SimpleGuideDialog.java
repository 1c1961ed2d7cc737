/*
 * Guide dialog whose content is one TextView showing a text resource with an icon drawn above it.
 * Tapping the text calls onViewClicked, which dismisses the dialog. The parent's dismiss listener
 * then stores false under the key, so shouldShow will not show this guide again.
 */
package cn.brirorel.sweet.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.brirorel.sweet.R;

public class SimpleGuideDialog extends GuideDialog {

  private final int iconRes;
  private final int textRes;

  public SimpleGuideDialog(@NonNull Context context, @NonNull String key,
      @DrawableRes int iconRes, @StringRes int textRes) {
    super(context, key);
    this.iconRes = iconRes;
    this.textRes = textRes;
  }

  public SimpleGuideDialog(@NonNull Context context, @NonNull SharedPreferences preferences,
      @NonNull String key, @DrawableRes int iconRes, @StringRes int textRes) {
    super(context, preferences, key);
    this.iconRes = iconRes;
    this.textRes = textRes;
  }

  @Override
  protected void setupWindow(@NonNull Window window) {
    window.setContentView(R.layout.guide_simple);
    TextView textView = (TextView) window.findViewById(R.id.textView);
    textView.setText(textRes);
    // Passing iconRes in the top slot places the icon above the text; the zeros leave the other
    // sides empty.
    textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
    textView.setOnClickListener(GuideClickListener.createListener(this));
  }

  /**
   * The clicked view is not inspected, so any click dismisses.
   */
  void onViewClicked(View view) {
    dismiss();
  }
}
