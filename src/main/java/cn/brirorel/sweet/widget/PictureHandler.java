package cn.brirorel.sweet.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards messages to the event listener of a Picture3DView.
 */
class PictureHandler extends Handler {

  final Picture3DView picture;

  PictureHandler(Picture3DView newView) {
    this.picture = newView;
  }

  @Override
  public void handleMessage(Message msg) {
    // Messages are dropped once the referenced view is gone. what 1 passes arg1 and arg2 to
    // fitViewer and the listener; what 2 tells the listener the first frame is shown.
    Picture3DView v = (Picture3DView) this.picture.selfRef.get();
    if (v != null) {
      if( msg.what == 1 ) {
        v.fitViewer(msg.arg1, msg.arg2);
        if (null != v.eventListener)
          v.eventListener.onViewportChanged(msg.arg1, msg.arg2);
      } else if( msg.what == 2 ) {
        if( null != v.eventListener )
          v.eventListener.onScrollStart();
      }
    }
  }
}
