/*
 * Help dialog for the 3D camera. It fills its window with the guide layout and wires the close
 * button to dismiss. It refuses touches outside, so the close button is the only exit this class
 * offers.
 */
package cn.brirorel.sweet.view.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.view.GuideDialog;

class Camera3DHelpDialog extends GuideDialog {

  public Camera3DHelpDialog(@NonNull Context context) {
    // The key string is passed unchanged to GuideDialog.
    super(context, "guide_camera_3d_help");
  }

  @Override
  protected void setupWindow(@NonNull Window window) {
    window.setContentView(R.layout.guide_camera_3d);
    window.findViewById(R.id.btn_close)
        .setOnClickListener(this::dismissHelp);
  }

  private void dismissHelp(View view) {
    dismiss();
  }

  @Override
  protected boolean isCanceledOnTouchOutside() {
    // Returning false keeps taps outside the window from cancelling the dialog.
    return false;
  }
}
