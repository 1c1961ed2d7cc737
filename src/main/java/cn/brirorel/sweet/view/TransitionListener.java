/*
 * Lets a listener for platform transitions, an API from level 19 onward (hence the KitKat target),
 * be written as an anonymous subclass that overrides only the callbacks it needs.
 */
package cn.brirorel.sweet.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Empty {@link Transition.TransitionListener}, so subclasses override only the callbacks they need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class TransitionListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(Transition transition) {
    }

    /**
     * Empty here, so the end of a transition has no effect unless a subclass overrides this.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
