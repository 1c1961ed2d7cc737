/*
 * Supplies pager fragments straight from MainActivity's pages array, so the page count and the
 * fragment at each position always match that array.
 */
package cn.brirorel.sweet.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    MainPagerAdapter(final MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for positions below getCount, which keeps the index
        // inside the array.
        return this.activity.pages[position];
    }

    @Override public int getCount() {
        return this.activity.pages.length;
    }
}
