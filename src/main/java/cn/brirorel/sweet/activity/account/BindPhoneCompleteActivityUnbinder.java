/*
 * Hooks the complete button of the bound activity to a debounced click listener and removes that
 * listener on unbind; unbind works once, because clearing the target makes any later call throw.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class BindPhoneCompleteActivityUnbinder<T extends BindPhoneCompleteActivity> implements Unbinder {
    protected T target;
    private View completeButton;

    public BindPhoneCompleteActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        // The description string is what Butter Knife puts in its error when the required view is
        // missing.
        View view = finder.findRequiredView(source, R.id.btn_complete, "method 'onCompleteClick'");
        this.completeButton = view;
        view.setOnClickListener(new CompleteClickListener(this, target));
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The listener is detached before the field is cleared, so the button stops sending clicks
        // to the activity.
        completeButton.setOnClickListener(null);
        completeButton = null;

        target = null;
    }
}
