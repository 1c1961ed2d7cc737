/*
 * Selection listener that calls the activity's refreshSelectedFriends each time the selection in
 * CustomPrivacyAdapter changes. The constructor is private, so instances come only from create.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.view.adapter.CustomPrivacyAdapter;

final class CustomPrivacyRefreshListener implements CustomPrivacyAdapter.SelectionListener {

    private final CustomPrivacyActivity activity;

    private CustomPrivacyRefreshListener(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    public static CustomPrivacyAdapter.SelectionListener create(CustomPrivacyActivity activity) {
        return new CustomPrivacyRefreshListener(activity);
    }

    @Override
    public void onSelectionChanged() {
        activity.refreshSelectedFriends();
    }
}
