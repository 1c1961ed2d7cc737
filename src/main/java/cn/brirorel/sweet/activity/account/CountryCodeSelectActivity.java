/*
 * Lets the user pick a country and its dialling code from a list and returns the choice to the
 * caller as an activity result. Country rules load in the background and become CountryItem rows,
 * each keyed by the upper-case initial of its search key. The rows are sorted by that initial and
 * then by the full search key. A search view filters the loaded list by name or key, the letter
 * bar jumps to the first row with a given initial, and a tap returns that row under
 * KEY_COUNTRY_ITEM.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.model.CountryItem;
import cn.brirorel.sweet.model.CountryRules;
import cn.brirorel.sweet.util.ActivityUtils;
import cn.brirorel.sweet.util.FilterUtil;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.adapter.SimpleListAdapter;
import cn.brirorel.sweet.view.adapter.ViewHolderHelper;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.QuickNavigationBar;
import cn.brirorel.sweet.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CountryCodeSelectActivity extends SweetBaseActivity
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, QuickNavigationBar.ChannelChangeListener {

    private final static String TAG = "CountryCodeSelectActivity";

    private ListView listView;
    private CountryAdapter adapter;

    /**
     * The full sorted list; filterCountries filters from this rather than from the rows the
     * adapter shows, so clearing a search brings every row back.
     */
    private ArrayList<CountryItem> countries = new ArrayList<CountryItem>();

    /**
     * The caller receives the chosen CountryItem in onActivityResult with RESULT_OK.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CountryCodeSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contry_code_select);
        bindViews();
        loadCountries();
    }

    private void bindViews() {
        ActionableTitleBar actionBar = (ActionableTitleBar) findViewById(R.id.action_bar);
        if (actionBar != null) {
            actionBar.setActivityBackAction(this);
        }

        SearchView searchView = (SearchView) findViewById(R.id.search_view);

        if (searchView != null) {
            searchView.setOnQueryChangeListener(new CountrySearchListener(this));
        }

        listView = (ListView) findViewById(R.id.select_country_listview);

        if (listView != null) {
            listView.setOnItemClickListener(this);
        }

        if (listView != null) {
            listView.setOnScrollListener(this);
        }

        QuickNavigationBar quicklocatelistview = (QuickNavigationBar) findViewById(R.id.quicklocatelistview);
        if (quicklocatelistview != null) {
            quicklocatelistview.setOnChannelChangeListener(this);
        }
    }

    @Override
    public boolean onLetterChanged(String key) {
        // Only the first character of key is used: "c" is upper-cased to 'C', and the list jumps
        // to the first row keyed 'C'. When no row matches, the list stays where it is, and false
        // is returned in every case.
        if (key.length() >= 1) {
            char k = key.charAt(0);
            int position = adapter.positionOf(Character.toUpperCase(k));
            if (position != -1) {
                listView.setSelection(position);
            }
        }

        return false;
    }

    @Override
    public void onTouchReleased() {

    }

    private void loadCountries() {
        // The adapter is attached while empty; rows appear when showCountries receives the loaded
        // rules.
        adapter = new CountryCodeAdapter(this, this);
        listView.setAdapter(adapter);

        // Load errors go to ignoreError, which does nothing, so the list stays empty.
        FilterUtil.getCountryRules().subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread()).compose(bindUntilDestroy())
                .subscribe((List list) -> showCountries(list),
                        (Throwable error) -> ignoreError(error));

    }

    private void showCountries(List list) {
        ArrayList<CountryItem> countryList = new ArrayList<CountryItem>();
        for (Object object : list) {
            CountryRules rule = (CountryRules) object;
            CountryItem item = new CountryItem();

            item.countryId = rule.getCountryId();
            // The display name carries the dialling code, so a rule with code 44 shows as
            // "Name(+44)", and filterCountries searches that text as well.
            item.countryName = rule.getCountryName() + "(+" + rule.getCountryCode() + ")";
            item.sortKey = rule.getSearchKey();
            item.firstKey = initialOf(item.sortKey);
            item.countryCode = rule.countryCode;
            countryList.add(item);
        }
        // An empty result leaves the current list and adapter as they were.
        if (!countryList.isEmpty()) {
            Collections.sort(countryList, new CountryComparator());
            this.countries = countryList;
            adapter.setData(countries);
        }
    }

    static void ignoreError(Throwable t) {

    }

    public synchronized void filterCountries(String countryKeyword) {
        ArrayList<CountryItem> newCountryList = new ArrayList<CountryItem>();
        for (CountryItem countryItem : countries) {
            String countryName = countryItem.countryName;
            String sortKey = countryItem.sortKey;
            // The match is a case-insensitive substring test on the display name or the sort key,
            // so "+44" finds a row ending in "(+44)". An empty keyword matches every row.
            if (countryName.toLowerCase().contains(countryKeyword.toLowerCase())
                    || sortKey.toLowerCase().contains(countryKeyword.toLowerCase())) {
                newCountryList.add(countryItem);
            }
        }
        adapter.setData(newCountryList);
    }

    // Upper-case first letter of the key, or '#' when it does not start with a Latin letter.
    private char initialOf(String countryAname) {
        char k = '#';
        // Null or blank keys keep '#'.
        if (countryAname != null && countryAname.trim().length() != 0) {
            countryAname = countryAname.trim();
            countryAname = countryAname.substring(0, 1);
            char l = countryAname.charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            Matcher matcher = pattern.matcher(l + "");
            if (matcher.matches()) {
                matcher.reset();
                k = Character.toUpperCase(l);
            } else {
                matcher.reset();
            }
        }

        return k;
    }

    private void returnResult(CountryItem item) {
        Intent intent = new Intent();
        intent.putExtra("KEY_COUNTRY_ITEM", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Starting a touch scroll hides the keyboard that the search view may have opened.
                ActivityUtils.hideSoftInput(this);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's current rows, which may be filtered.
        returnResult(adapter.getItem(position));
    }

    /**
     * bindView hands each row to bindItem, which subclasses supply.
     */
    public abstract static class CountryAdapter extends SimpleListAdapter<CountryItem> {

        public CountryAdapter(Context context) {
            super(context, R.layout.select_country_item);
        }

        @Override
        protected void bindView(ViewHolderHelper helper, int position, CountryItem item) {
            bindItem(helper, position, item);
        }

        protected abstract void bindItem(ViewHolderHelper helper, int position, CountryItem item);

        /**
         * A linear scan over the shown rows. Because rows are sorted by firstKey, the first hit is
         * the top of that letter's section; -1 means no row has the key.
         */
        public synchronized int positionOf(char key) {
            for (int i = 0; i < getCount(); i++) {
                CountryItem item = getItem(i);
                if (item.firstKey == key) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Both arguments are cast to CountryItem, so this comparator only works on lists of
     * CountryItem.
     */
    public class CountryComparator<T> implements Comparator<T> {

        @Override
        public int compare(T t1, T t2) {
            return this.compareItems((CountryItem) t1, (CountryItem) t2);
        }

        // Items keyed '#' are ordered as if their key were 'd'.
        public int compareItems(CountryItem first, CountryItem second) {
            char chr1 = first.firstKey;
            char chr2 = second.firstKey;
            // 'd' (100) sorts after every upper-case letter, such as 'Z' (90), so rows keyed '#'
            // land at the end of the list.
            if (chr1 == '#') {
                chr1 = 'd';
            }

            if (chr2 == '#') {
                chr2 = 'd';
            }

            // Different keys are ordered by char difference; equal keys fall back to comparing the
            // full sortKey, which is case-sensitive.
            return chr1 != chr2 ? chr1 - chr2 : first.sortKey.compareTo(second.sortKey);
        }
    }

    /**
     * Static bridge to the private showCountries.
     */
    static void showCountries(CountryCodeSelectActivity activity, List list) {
        activity.showCountries(list);
    }
}
