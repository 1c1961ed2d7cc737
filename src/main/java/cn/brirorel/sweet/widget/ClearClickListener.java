package cn.brirorel.sweet.widget;

import android.view.View;

/**
 * The internal click listener for handling the clear view.
 *
 * @see android.view.View
 */
class ClearClickListener implements View.OnClickListener {

    final ClearEditText owner;

    ClearClickListener(ClearEditText owner) {
        this.owner = owner;
    }

    /**
     * Only empties the field. The clear view's visibility is not changed here.
     */
    @Override
    public void onClick(View v) {
        owner.holder.editText.setText("");
    }
}
