package cn.brirorel.sweet.common.event;

import android.app.Activity;

/**
 * Posted on the bus to close the screen of the given class.
 */
public class CloseActivityEvent {

    public final Class<? extends Activity> activityClass;

    public CloseActivityEvent(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public void finishIfMatches(Activity activity) {
        if (activity.getClass() == activityClass) {
            activity.finish();
        }
    }
}
