/*
 * Binds one row of the country code list. A letter header shows only when the row's first key
 * differs from the previous row's, so headers mark groups only where items with equal keys sit
 * next to each other. The country name is split at its first "(" into a name part and a code part,
 * which go to two separate text views.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.model.CountryItem;
import cn.brirorel.sweet.view.adapter.ViewHolderHelper;

class CountryCodeAdapter extends CountryCodeSelectActivity.CountryAdapter {

    final CountryCodeSelectActivity activity;

    CountryCodeAdapter(CountryCodeSelectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void bindItem(ViewHolderHelper helper, int position, CountryItem item) {
        // 首字母相同则不显示 其他的显示
        if (position > 0) {
            // Row 0 has no previous row, so it goes to the else branch and always shows its
            // header; every later row compares its key with the row just above it.
            CountryItem prevItem = (CountryItem) getItem(position - 1);
            if (prevItem.firstKey != item.firstKey) {
                helper.setVisible(R.id.country_first_char, true);
                helper.setText(R.id.country_first_char, "" + item.firstKey);
            } else {
                helper.setVisible(R.id.country_first_char, false);
            }
        } else {
            //第一个要显示出来
            helper.setVisible(R.id.country_first_char, true);
            helper.setText(R.id.country_first_char, "" + item.firstKey);
        }
        String text;
        String code;
        // For example "China(+86)" gives text "China" and code "(+86)", with the parenthesis kept
        // on the code part. A name with no "(" is shown whole, and the code view is set to empty
        // so a recycled row keeps no old code.
        int index = item.countryName.indexOf("(");
        if (index != -1) {
            text = item.countryName.substring(0, index);
            code = item.countryName.substring(index);
        } else {
            text = item.countryName;
            code = "";
        }
        helper.setText(R.id.country_item_text, text);
        helper.setText(R.id.country_item_text_code, code);
    }

}
