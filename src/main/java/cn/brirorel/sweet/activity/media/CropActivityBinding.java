/*
 * Binds the crop screen's views and click handlers onto a CropActivity. The constructor looks up
 * the image view and the OK and cancel buttons through the Finder, stores the image view and OK
 * button in the activity's fields, and attaches debounced listeners that call onOk and onCancel.
 * unbind clears those fields and listeners, and calling it a second time throws.
 */
package cn.brirorel.sweet.activity.media;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class CropActivityBinding<T extends CropActivity> implements Unbinder {
    protected T target;

    private View midButton;
    private View separator;

    public CropActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mImageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onOk'");
        target.mBtnOk = finder.castView(view, R.id.btn_ok, "field 'mBtnOk'", ImageView.class);
        this.midButton = view;
        view.setOnClickListener(new CropOkClickListener(this, target));
        // The cancel button is required but has no activity field, so only the private separator
        // reference keeps it reachable for unbind.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        this.separator = view;
        view.setOnClickListener(new CropCancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mImageView = null;
            target.mBtnOk = null;
            this.midButton.setOnClickListener(null);
            this.midButton = null;
            this.separator.setOnClickListener(null);
            this.separator = null;
            this.target = null;
        }
    }
}
