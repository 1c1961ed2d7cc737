/*
 * Subscriber for a saved capture file. Each file is returned to the host activity as a file Uri
 * with RESULT_OK, and the activity is then finished. Completion or an error enables the fragment's
 * shutter button again.
 */
package cn.brirorel.sweet.view.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.brirorel.sweet.util.DefaultSubscriber;

import java.io.File;

class CaptureResultSubscriber extends DefaultSubscriber<File> {
  final CameraFragment fragment;

  CaptureResultSubscriber(CameraFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onNext(File file) {
    returnFileResult(file);
  }

  public void returnFileResult(File file) {
    Activity activity = fragment.getActivity();
    // Nothing happens when the fragment is detached or its activity is already finishing, so
    // setResult and finish are each called at most once per activity.
    if (activity != null && !activity.isFinishing()) {
      Uri data = Uri.fromFile(file);
      Intent intent = new Intent();
      intent.setData(data);
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    }
  }

  @Override
  public void onCompleted() {
    fragment.mBtnTake.setEnabled(true);
  }

  @Override
  public void onError(Throwable e) {
    // The base error handling runs before the shutter is enabled again.
    super.onError(e);
    fragment.mBtnTake.setEnabled(true);
  }
}
