/*
 * Builds a horizontal box with one single-line EditText and reports the query to an
 * OnQueryTextListener. Every text edit reschedules one shared Runnable, so rapid typing produces a
 * single change report after the last keystroke. Pressing the keyboard's search action cancels
 * that pending report and submits the current text straight away.
 */
package cn.brirorel.sweet.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A search box. Text changes reach the listener once typing pauses for 300 ms; the keyboard's
 * search key submits at once.
 */
public class SearchView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        void onQueryTextChange(String newText);
    }

    /**
     * Each edit restarts this wait; keys at 0, 100 and 250 ms give one scheduled run at 550 ms.
     */
    private static final long QUERY_DELAY_MS = 300;

    private final EditText editText;
    /**
     * One Runnable instance for the view's whole life, so removeCallbacks can find and cancel the
     * earlier posting.
     */
    private final Runnable pendingAction = SearchViewTask.create(this);
    private OnQueryTextListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        // The platform's own string resource is used as the hint.
        editText.setHint(android.R.string.search_go);
        // Makes the keyboard offer a search key, which onEditorAction then recognises.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        // Zero width with weight 1 lets the field take all remaining horizontal space.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnQueryChangeListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public String getQuery() {
        return editText.getText().toString();
    }

    /**
     * Passes the current text to onQueryTextChange; with no listener set it does nothing.
     */
    void runPendingAction() {
        if (listener != null) {
            listener.onQueryTextChange(getQuery());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancel first, then post again, so at most one run is ever waiting.
        removeCallbacks(pendingAction);
        postDelayed(pendingAction, QUERY_DELAY_MS);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
            // The waiting change report is dropped because the submit already carries the same
            // text.
            removeCallbacks(pendingAction);
            return listener.onQueryTextSubmit(getQuery());
        }
        // Other actions, or no listener, return false and leave the default handling to the
        // editor.
        return false;
    }
}
