/*
 * Callback that takes a single boolean checked state.
 */
package cn.brirorel.sweet.activity.account;

public interface PrivacyStateCallback {

    void onStateChanged(boolean checked);
}
