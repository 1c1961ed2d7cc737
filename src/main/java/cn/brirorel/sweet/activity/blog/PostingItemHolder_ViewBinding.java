/*
 * Butterknife binding for a PostingItemHolder row. The constructor stores four views in the holder
 * and attaches debounced click listeners to the resend and cancel views, which call holder.resend
 * and holder.cancelOrDelete. The binding keeps its own references to those two views so unbind can
 * detach the listeners after the holder's fields are cleared. unbind works once; a second call
 * throws IllegalStateException.
 */
package cn.brirorel.sweet.activity.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class PostingItemHolder_ViewBinding<T extends MagicPhotosActivity.PostingItemHolder> implements Unbinder {
    protected T target;

    private View resendView;
    private View cancelView;

    public PostingItemHolder_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.thumbnail = finder.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        View view;
        view = finder.findRequiredView(source, R.id.resend, "field 'resend' and method 'resend'");
        // castView checks the class of the view already found, so one lookup serves both the field
        // and the click target.
        target.resend = finder.castView(view, R.id.resend, "field 'resend'", TextView.class);
        resendView = view;
        view.setOnClickListener(new PostingResendClickListener(this, target));
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancelOrDelete' and method 'cancelOrDelete'");
        target.cancelOrDelete = finder.castView(view, R.id.cancel, "field 'cancelOrDelete'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new PostingCancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.thumbnail = null;
        target.title = null;
        target.resend = null;
        target.cancelOrDelete = null;

        // Listeners are detached through the saved views because target.resend and
        // target.cancelOrDelete were just set to null.
        resendView.setOnClickListener(null);
        resendView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
