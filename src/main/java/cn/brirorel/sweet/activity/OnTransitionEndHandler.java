/*
 * Listens for the end of a transition on SelectLoginOrRegisterActivity and opens the splash
 * screen.
 */
package cn.brirorel.sweet.activity;

import android.transition.Transition;

import cn.brirorel.sweet.view.TransitionListener;

class OnTransitionEndHandler extends TransitionListener {
	final SelectLoginOrRegisterActivity activity;

	OnTransitionEndHandler(final SelectLoginOrRegisterActivity activity) {
		this.activity = activity;
	}

	@Override public void onTransitionEnd(Transition transition) {
		this.activity.openSplash();
	}

	/**
	 * A cancelled transition also opens the splash screen, so the flow continues even when the
	 * animation is interrupted.
	 */
	@Override public void onTransitionCancel(Transition transition) {
		this.activity.openSplash();
	}
}
