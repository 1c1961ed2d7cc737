/*
 * Tracks a view-property animation on behalf of a ScrollAwareFABBehavior. It sets the behavior's
 * shared animatingOut flag while the animation runs and clears it on end or cancel.
 */
package cn.brirorel.sweet.widget;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;

class FabAnimatorListener implements ViewPropertyAnimatorListener {
    final ScrollAwareFABBehavior behavior;

    FabAnimatorListener(ScrollAwareFABBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationStart(View view) {
        behavior.animatingOut = true;
    }

    @Override
    public void onAnimationEnd(View view) {
        behavior.animatingOut = false;
        // Only a completed run hides the view. A canceled run leaves its visibility unchanged.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(View view) {
        behavior.animatingOut = false;
    }
}
