/*
 * Shows a one-time guide dialog whose seen state is a boolean stored under key in
 * SharedPreferences. Callers use shouldShow, which shows the dialog only while the stored value is
 * true or absent. Any dismissal then writes false, so later calls skip it. Subclasses supply the
 * content through setupWindow, which runs before the dialog is shown.
 */
package cn.brirorel.sweet.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;

public abstract class GuideDialog implements DialogInterface.OnDismissListener {

  private final Context context;
  private final String key;
  private final SharedPreferences preferences;
  /**
   * Set by show and null until then, which dismiss checks for.
   */
  private AppCompatDialog dialog;

  public GuideDialog(@NonNull Context context, @NonNull String key) {
    this(context, SweetApplication.getInstance().getPreferences(), key);
  }

  public GuideDialog(@NonNull Context context, @NonNull SharedPreferences preferences,
      @NonNull String key) {
    this.context = context;
    this.preferences = preferences;
    this.key = key;
  }

  public boolean shouldShow() {
    boolean shouldShow;
    // A missing key counts as true, so the guide shows the first time.
    if (shouldShow = preferences.getBoolean(key, true)) {
      show();
    }
    return shouldShow;
  }

  public void show() {
    AppCompatDialog dialog = new AppCompatDialog(context, R.style.Dialog_Guide);
    dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    // Registering this object routes every dismissal, including back presses and outside touches,
    // to onDismiss.
    dialog.setOnDismissListener(this);
    Window window = dialog.getWindow();
    setupWindow(window);
    dialog.show();
    this.dialog = dialog;
  }

  protected abstract void setupWindow(@NonNull Window window);

  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  protected boolean isCanceledOnTouchOutside() {
    return true;
  }

  private boolean shouldPersistDismiss() {
    return true;
  }

  protected void suppressGuide() {
    // apply writes asynchronously, but the in-memory value changes at once, so an immediate
    // shouldShow already sees false.
    preferences.edit().putBoolean(key, false).apply();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (shouldPersistDismiss()) {
      suppressGuide();
    }
  }

}
