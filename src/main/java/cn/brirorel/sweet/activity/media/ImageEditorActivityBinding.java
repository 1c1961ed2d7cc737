/*
 * Binds the image editor's views and handlers onto an ImageEditorActivity. The constructor looks
 * up the pager, mosaic layer, text field and the OK, mosaic, text, save and cancel buttons, and
 * stores every view except cancel in the activity's fields. It attaches debounced click listeners
 * to the buttons and an editor-action listener to the text field. Each view that gets a listener
 * is also kept in a private field so unbind can detach it. unbind clears everything, and a second
 * call throws.
 */
package cn.brirorel.sweet.activity.media;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.editor.MosaicEditor;

public class ImageEditorActivityBinding<T extends ImageEditorActivity> implements Unbinder {
    protected T target;

    private View midButton;
    private View lyButton;
    private View rilButton;
    private View groupLayout;
    private View lasButton;
    private View layout;

    public ImageEditorActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onDone'");
        // mBtnOk and mBtnMosaic are stored as plain Views without a cast, unlike the text and save
        // buttons, which are cast to ImageView.
        target.mBtnOk = view;
        this.midButton = view;
        view.setOnClickListener(new DoneClickListener(this, target));
        target.mMosaicLayer = finder.findRequiredViewAsType(source, R.id.mosaicLayer, "field 'mMosaicLayer'", MosaicEditor.class);
        view = finder.findRequiredView(source, R.id.btn_mosaic, "field 'mBtnMosaic' and method 'mosaicEnable'");
        target.mBtnMosaic = view;
        this.lyButton = view;
        view.setOnClickListener(new MosaicClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_text, "field 'mBtnText' and method 'toggleEditText'");
        target.mBtnText = finder.castView(view, R.id.btn_text, "field 'mBtnText'", ImageView.class);
        this.rilButton = view;
        view.setOnClickListener(new ToggleEditClickListener(this, target));
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'save'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'", ImageView.class);
        this.groupLayout = view;
        view.setOnClickListener(new SaveClickListener(this, target));
        view = finder.findRequiredView(source, R.id.editText, "field 'mEditText' and method 'onEditorAction'");
        target.mEditText = finder.castView(view, R.id.editText, "field 'mEditText'", EditText.class);
        this.lasButton = view;
        ((TextView) view).setOnEditorActionListener(new EditorActionListener(this, target));
        // Cancel is required but has no activity field, so only the private layout reference keeps
        // it for unbind.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
        this.layout = view;
        view.setOnClickListener(new CancelClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mViewPager = null;
            target.mBtnOk = null;
            target.mMosaicLayer = null;
            target.mBtnMosaic = null;
            target.mBtnText = null;
            target.mBtnSave = null;
            target.mEditText = null;
            // Each kept view has its listener removed before its reference is dropped, because
            // afterwards it could no longer be reached.
            this.midButton.setOnClickListener(null);
            this.midButton = null;
            this.lyButton.setOnClickListener(null);
            this.lyButton = null;
            this.rilButton.setOnClickListener(null);
            this.rilButton = null;
            this.groupLayout.setOnClickListener(null);
            this.groupLayout = null;
            ((TextView) this.lasButton).setOnEditorActionListener(null);
            this.lasButton = null;
            this.layout.setOnClickListener(null);
            this.layout = null;
            this.target = null;
        }
    }
}
