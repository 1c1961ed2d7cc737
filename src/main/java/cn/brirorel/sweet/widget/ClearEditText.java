/*
 * Combines an EditText with a clear icon inflated from a layout and configured from XML
 * attributes. The constructor inflates the layout and collects both views into a ViewHolder. It
 * then attaches text-change, focus and clear-click listeners, each of which receives this view,
 * and applies the styled attributes to the EditText. getText and setText read and write the inner
 * field.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.brirorel.sweet.R;

public class ClearEditText extends RelativeLayout {
    private static final String TAG = "ClearEditText";

    public class ViewHolder {
        public ImageView clearView;
        public EditText  editText;
        public View      root;
    }

    ViewHolder  holder;
    TextWatcher watcher;

    public TextWatcher getTextWatcher() {
        return watcher;
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before initAttributes, which writes to holder.editText.
        initView();
        initAttributes(context, attrs);
    }

    public String getText() {
        return holder.editText.getText().toString();
    }

    private void initAttributes(Context ctx, AttributeSet attrs) {
        TypedArray typedArray = ctx.obtainStyledAttributes(attrs, cn.brirorel.sweet.StyleableAttrs.AutoDeleteEditText);
        // Defaults when an attribute is absent: no practical length limit, an empty hint, the Done
        // action and plain text input.
        int mMaxLen = Integer.MAX_VALUE;
        String mHint = "";
        int mImeOptions = EditorInfo.IME_ACTION_DONE;
        int mInputType = InputType.TYPE_CLASS_TEXT;

        // getIndexCount covers only the attributes actually set, so unset ones keep the defaults
        // above; index 4 feeds the IME options, 3 the input type, 2 the maximum length and 1 the
        // hint.
        final int N = typedArray.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == 4) {
                mImeOptions = typedArray.getInt(attr, mImeOptions);
            } else if (attr == 3) {
                mInputType = typedArray.getInt(attr, mInputType);
            } else if (attr == 2) {
                mMaxLen = typedArray.getInt(attr, mMaxLen);
            } else if (attr == 1) {
                mHint = typedArray.getString(attr);
            }
        }
        // Recycled once all values are copied out; the TypedArray must not be read after this.
        typedArray.recycle();

        holder.editText.setImeOptions(mImeOptions);
        holder.editText.setInputType(mInputType);
        // Replaces any filters from the layout with a single length filter.
        holder.editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(mMaxLen)});
        holder.editText.setHint(mHint);
        holder.editText.setBackgroundResource(android.R.color.white);
        setBackgroundResource(android.R.color.white);
    }

    private void initView() {
        inflate(getContext(), R.layout.view_clear_edit_text, this);
        holder = createHolder(this);
        bindListeners();
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void setText(String msg) {
        holder.editText.setText(msg);
        // Moves the cursor to the end of the new text; for example, after setText("abc") the
        // selection sits at 3.
        holder.editText.setSelection(holder.editText.length());
    }

    private ViewHolder createHolder(View root) {
        try {
            ViewHolder h = new ViewHolder();
            h.editText = (EditText) root.findViewById(R.id.edit_text);
            h.clearView = (ImageView) root.findViewById(R.id.clear_text);
            h.root = root;
            return h;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void bindListeners() {
        holder.editText.addTextChangedListener(new ClearEditTextWatcher(this));
        holder.editText.setOnFocusChangeListener(new ClearEditFocusListener(this));
        holder.clearView.setOnClickListener(new ClearClickListener(this));
    }
}
