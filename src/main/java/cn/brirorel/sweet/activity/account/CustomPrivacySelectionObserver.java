/*
 * Watches an adapter and relabels the submit button on each change. The button is made visible in
 * both cases. With zero items it reads the plain OK text; otherwise the conf_count string is
 * filled with the count, for example 3 selected friends give conf_count formatted with 3.
 */
package cn.brirorel.sweet.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brirorel.sweet.R;

class CustomPrivacySelectionObserver extends RecyclerView.AdapterDataObserver {

    final CustomPrivacyActivity activity;

    CustomPrivacySelectionObserver(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // The count is read from the activity's friendAdapter at the moment of the change, not
        // kept here.
        int selectedCount = activity.friendAdapter.getItemCount();
        if (selectedCount == 0) {
            this.activity.mSubmitView.setVisibility(View.VISIBLE);
            this.activity.mSubmitView.setText(R.string.ok);
        } else {
            this.activity.mSubmitView.setVisibility(View.VISIBLE);
            this.activity.mSubmitView.setText(this.activity.getString(R.string.conf_count, selectedCount));
        }
    }
}
