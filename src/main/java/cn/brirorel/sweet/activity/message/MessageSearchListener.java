/*
 * Search box listener that filters the activity's friend selector on every text change, while
 * submitting does nothing here.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.widget.SearchView;

class MessageSearchListener implements SearchView.OnQueryTextListener {

    final SendActivity activity;

    MessageSearchListener(SendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false reports the submit as not handled by this listener.
        return false;
    }

    @Override
    public void onQueryTextChange(String newText) {
        activity.friendSelector.filter(newText);
    }
}
