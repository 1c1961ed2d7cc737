// Stand-in for the app maker's in-house event bus library, which no registry serves; written from its callers.
package cn.event.bus.support;

import android.util.Log;

/** The bus's logger, over android.util.Log. */
public class AndroidLogger {
  public void debug(String tag, String message) {
    Log.d(tag, message);
  }
}
