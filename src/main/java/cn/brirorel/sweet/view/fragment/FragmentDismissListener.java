/*
 * Resets the online fragment's title bar whenever the popup this listener is registered on is
 * dismissed, so the reset runs however the popup closes, whether by an outside touch or a direct
 * dismiss call.
 */
package cn.brirorel.sweet.view.fragment;

import android.widget.PopupWindow;


final class FragmentDismissListener implements PopupWindow.OnDismissListener {
    private final OnlineFragment fragment;

    private FragmentDismissListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    public static PopupWindow.OnDismissListener create(OnlineFragment fragment) {
        return new FragmentDismissListener(fragment);
    }

    private static PopupWindow.OnDismissListener newInstance(OnlineFragment fragment) {
        return new FragmentDismissListener(fragment);
    }

    @Override
    public void onDismiss() {
        fragment.resetTitleBar();
    }
}
