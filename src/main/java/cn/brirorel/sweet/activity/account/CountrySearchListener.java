/*
 * Query listener for the country picker's search box: every text change filters the country list
 * through the activity, while a submit does nothing and returns false.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.widget.SearchView;

class CountrySearchListener implements SearchView.OnQueryTextListener {
    final CountryCodeSelectActivity activity;

    CountrySearchListener(final CountryCodeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        return false;
    }

    @Override
    public void onQueryTextChange(final String query) {
        this.activity.filterCountries(query);
    }
}
