/*
 * Scrolls the friend list to the section for a letter tapped on the quick navigation bar. The
 * section's start row comes from the activity's letterPositions map.
 */
package cn.brirorel.sweet.activity.account;

import cn.brirorel.sweet.widget.QuickNavigationBar;

class CustomPrivacyLetterListener implements QuickNavigationBar.ChannelChangeListener {

    final CustomPrivacyActivity activity;

    CustomPrivacyLetterListener(CustomPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLetterChanged(String letter) {
        // '#' 对应的分组以字符 0x7F 为键
        if (letter.equals("#")) {
            letter = String.valueOf('\u007f');
        }
        // If the letter has no entry, the list stays where it is. List positions count header
        // rows, so the header view count is added to the section index from the map.
        Integer position = this.activity.letterPositions.get(letter);
        if (position != null) {
            this.activity.mListView.setSelectionFromTop(position + this.activity.mListView.getHeaderViewsCount(),
                    - this.activity.mListView.getHeaderHeight());
        }
        // Returns false on every call, whether or not a jump happened.
        return false;
    }

    @Override
    public void onTouchReleased() {

    }
}
