/*
 * Keeps the page bar in step with the pager. Whenever a page is selected, all four buttons are
 * cleared and then only the button for the new page is marked activated.
 */
package cn.brirorel.sweet.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Clearing every button first guarantees that at most one stays activated after a swipe or
        // a programmatic page change.
        this.activity.mHomeButton.setActivated(false);
        this.activity.mOnlineButton.setActivated(false);
        this.activity.mChatButton.setActivated(false);
        this.activity.mPersonalButton.setActivated(false);

        // This relies on pager positions matching the Page declaration order, so position 2 maps
        // to the third constant. A position outside that range throws
        // ArrayIndexOutOfBoundsException.
        MainActivity.Page page = MainActivity.Page.values()[position];

        switch (page) {
            case BLOG:
                this.activity.mHomeButton.setActivated(true);
                break;
            case ONLINE:
                this.activity.mOnlineButton.setActivated(true);
                break;
            case CHAT:
                this.activity.mChatButton.setActivated(true);
                break;
            case PERSONAL_SPACE:
                this.activity.mPersonalButton.setActivated(true);
                break;
            // Any Page constant without a case here leaves every button inactive.
            default:
                break;
        }
    }
}
