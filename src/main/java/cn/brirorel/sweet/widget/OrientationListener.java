/*
 * Callbacks for tilt readings, pause and resume notices, and edit-mode checks.
 */
package cn.brirorel.sweet.widget;

public interface OrientationListener {
    void onTilt(float tiltX, float tiltY);

    void onPause();

    void onResume();

    boolean isInEditMode();
}
