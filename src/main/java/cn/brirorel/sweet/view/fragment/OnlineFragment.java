/*
 * Shows a paged list of user summaries from the download helper, narrowed by sex and location
 * filters chosen in a drop-down popup. The title bar's right action toggles that popup: while it
 * is closed, the action opens it and turns the bar into cancel/OK; while it is open, the action
 * commits the filters and reloads from page 1. loadPage keeps at most one request subscribed, and
 * onDataLoaded and onLoadFailed apply its outcome. The users list is shared by the fragment and
 * its adapter, and a single sentinel entry at its end marks that more pages remain. createView
 * must run first, because every other method relies on the views and popup it sets up.
 */
package cn.brirorel.sweet.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.account.SpaceActivity;
import cn.brirorel.sweet.common.Gender;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.drawable.PopupBackgroundDrawable;
import cn.brirorel.sweet.model.UserSummary;
import cn.brirorel.sweet.util.BirthdayUtils;
import cn.brirorel.sweet.util.ConstellationUtils;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.LocationUtil;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.DividerItemDecoration;
import cn.brirorel.sweet.view.adapter.BindingViewHolder;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线列表
 *
 */
public class OnlineFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    ActionableTitleBar mTitleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.no_data_view)
    View mNoDataView;

    /**
     * Created in initFilter. Its committed filters, not its pending ones, drive both the request
     * and the title.
     */
    private PopFilter filterPopup;

    /**
     * A sentinel matched by identity (==) and never shown as a user. While it is in users, it is
     * always the last entry, and the adapter draws it as view type -1.
     */
    static final UserSummary loadingFooter = new UserSummary();
    final List<UserSummary> users      = new ArrayList<>();

    /**
     * Set in loadPage and cleared by both result methods, so loadMore cannot start a second page
     * while one is in flight.
     */
    private boolean loading;
    boolean noMore;
    /**
     * Holds the last page number passed to onDataLoaded. reload resets it to 1, and loadMore asks
     * for page + 1.
     */
    private int  page = 1;
    /**
     * Comes from the latest result and applies to every row, because bindUser reads it at bind
     * time.
     */
    private boolean showDistance;

    private final OnlineAdapter adapter = new OnlineAdapter();

    /**
     * Unsubscribed before each new load, so only the latest request's result reaches the list.
     */
    private Subscription request;


    @NonNull
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_online, container, false);
        // Must run before the init methods, since each of them uses the bound views.
        ButterKnife.bind(this, v);

        initFilter();
        initRecyclerView();
        initRefresh();

        return v;
    }

    private void initFilter() {
        filterPopup = new PopFilter(getActivity(), mTitleBar);
        filterPopup.setOnDismissListener(FragmentDismissListener.create(this));

        // Clearing the text leaves only the filter icon on the right action.
        mTitleBar.setRightActionText("");
        mTitleBar.setRightActionDrawable(R.drawable.ic_filter);
        mTitleBar.setRightActiOnClickListener(OnlineClickListener.create(this));
    }

    /**
     * Restores the idle title bar: no left action, and the filter icon instead of the OK text that
     * the popup-open state sets.
     */
    final void resetTitleBar() {
        mTitleBar.setLeftActionText("");
        mTitleBar.setLeftActionClickListener(null);
        mTitleBar.setRightActionText("");
        mTitleBar.setRightActionDrawable(R.drawable.ic_filter);
    }

    @SuppressWarnings("UnusedParameters")
    private void onTitleBarRightClick(View view) {
        // While the popup is open, the right action reads OK, so tapping it commits the pending
        // filters and reloads.
        if (filterPopup.isShowing()) {
            filterPopup.applyFilters();
            if (!mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(true);
            }
            // Runs after applyFilters, so the request and title use the newly committed values.
            reload();
        } else {
            mTitleBar.setLeftActionText(R.string.cancel);
            mTitleBar.setLeftActionClickListener(OnlineActionClickListener.create(this));
            mTitleBar.setRightActionText(R.string.ok);
            mTitleBar.setRightActionDrawable(null);
            // show copies the committed filters into the selectors first, so the popup reflects
            // what is applied.
            filterPopup.show();
        }
    }

    void onTitleClick(View view) {
        onTitleBarRightClick(view);
    }

    @SuppressWarnings("UnusedParameters")
    final void onFilterCancelClick(View view) {
        // Dismisses without applyFilters, so the pending choices are dropped.
        filterPopup.cancel();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        // A null animator means notifyDataSetChanged redraws rows without item animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        DividerItemDecoration divider = new DividerItemDecoration();
        divider.setDrawBottom(true);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this, manager));
    }

    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(OnlineRefreshListener.create(this));
        mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
    }

    /**
     * Restarts from page 1 but keeps the current rows until onDataLoaded clears them. Only the
     * trailing footer is removed now, so no loading row shows during the refresh.
     */
    final void reload() {
        page = 1;
        int size = users.size();
        if (size > 0) {
            if (users.get(size - 1) == loadingFooter) {
                users.remove(size - 1);
                adapter.notifyDataSetChanged();
            }
        }
        updateTitle();
        loadPage(page);
    }

    /**
     * Skipped during a pull-to-refresh or an active load. Because page only advances when data
     * arrives, a failed page 4 is asked for again on the next call.
     */
    final void loadMore() {
        if (!mRefreshLayout.isRefreshing() && !loading) {
            loadPage(page + 1);
        }
    }

    private void loadPage(int page) {
        loading = true;
        if (request != null) {
            request.unsubscribe();
        }

        // Only the nearby filter sends the cached coordinates. Otherwise 0 and 0 are sent.
        boolean filterLocation = filterPopup.getLocFilter() == PopFilter.LOC_NEARBY;
        float latitude;
        float longitude;
        if (filterLocation) {
            LocationUtil.LocationInfo cachedLoc = LocationUtil.getCachedLocationAndRefresh();
            latitude = cachedLoc.latitude;
            longitude = cachedLoc.longitude;
        } else {
            latitude = 0;
            longitude = 0;
        }

        // bindUntilDestroy ties the subscription to the fragment's lifecycle. The request runs on
        // the IO scheduler, and results are delivered on the main thread, because the callback
        // updates views.
        request = AppComponent.getInstance().downloadHelper()
                .getOnlineList(filterPopup.getSexFilter(), filterPopup.getLocFilter(), latitude, longitude, page)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new OnlineResponseCallback(this, filterLocation));
    }

    /**
     * Example: with nearby and SEX_MAN committed, the title is the nearby string followed by the
     * man string in parentheses. SEX_ALL adds no suffix.
     */
    private void updateTitle() {
        String title;
        if (filterPopup.getLocFilter() == PopFilter.LOC_NEARBY) {
            title = ResourceUtils.getString(R.string.location_nearby);
        } else {
            title = ResourceUtils.getString(R.string.tab_title_online);
        }

        if (filterPopup.getSexFilter() == PopFilter.SEX_MAN) {
            title += "(" + ResourceUtils.getString(R.string.man) + ")";
        } else if (filterPopup.getSexFilter() == PopFilter.SEX_WOMAN) {
            title += "(" + ResourceUtils.getString(R.string.woman) + ")";
        }

        mTitleBar.setTitle(title);
    }

    /**
     * Page 1 replaces the list and scrolls to the top. A later page drops the trailing footer and
     * appends. Example: page 2 of 5 with 20 users keeps a footer, while page 5 of 5, or a null or
     * empty page, sets noMore and adds none.
     */
    final void onDataLoaded(List<UserSummary> data, int page, int pageCount, boolean showDistance) {
        mRefreshLayout.setRefreshing(false);
        loading = false;
        this.showDistance = showDistance;

        if (page == 1) {
            mRecyclerView.scrollToPosition(0);
            users.clear();
        } else if (!users.isEmpty() && users.get(users.size() - 1) == loadingFooter) {
            users.remove(users.size() - 1);
        }

        if (data != null) {
            users.addAll(data);
        }

        // The page number given here becomes the current page, so the next loadMore asks for the
        // one after it.
        this.page = page;
        this.noMore = page >= pageCount || users.isEmpty() || data == null || data.isEmpty();
        if (!noMore) {
            users.add(loadingFooter);
        }

        adapter.notifyDataSetChanged();

        // INVISIBLE rather than GONE keeps the empty view's layout space.
        mNoDataView.setVisibility(users.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Leaves users and page as they were, so a trailing footer from before the failure stays in
     * place.
     */
    final void onLoadFailed() {
        loading = false;
        mRefreshLayout.setRefreshing(false);
        mNoDataView.setVisibility(users.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Ignored unless the fragment is added and resumed, so a call before createView or while
     * paused does nothing.
     */
    public void refresh () {
        if (isAdded() && isResumed()) {
            mRecyclerView.smoothScrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load is posted to the RecyclerView's message queue only when the list is
        // empty. After that, each resume just rebinds the existing rows.
        if (users.isEmpty()) {
            mRecyclerView.post(OnlineLoadTask.create(this));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads users directly, so every change to that list must be followed by a notify call.
     */
    class OnlineAdapter extends RecyclerView.Adapter<BindingViewHolder<UserSummary>> {

        private OnlineAdapter() {}

        // view type -1 is the loading footer, 0 a user item
        @Override
        public BindingViewHolder<UserSummary> onCreateViewHolder(ViewGroup parent, int type) {
            BindingViewHolder<UserSummary> holder;

            if (type == -1) {
                holder = new OnlineViewHolder(this, LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_loading_footer, parent, false));
            } else {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_online, parent, false);

                ViewHolder holder2 = new ViewHolder(v);
                holder = holder2;
                v.setOnClickListener(AdapterClickListener.create(this, holder2, parent));
            }

            return holder;
        }

        @SuppressWarnings("UnusedParameters")
        private void onItemClick(ViewHolder holder, ViewGroup parent, View v) {
            int pos = holder.getAdapterPosition();
            if (pos >= 0) {
                SpaceActivity.start(parent.getContext(), users.get(pos).userId);
            }
        }

        void handleEvent(ViewHolder holder, ViewGroup parent, View v) {
            onItemClick(holder, parent, v);
        }

        @Override
        public void onBindViewHolder(BindingViewHolder<UserSummary> holder, int position) {
            holder.bind(users.get(position));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Identity comparison, so a real user with equal fields is never treated as the
            // footer.
            return users.get(position) == loadingFooter ? -1 : 0;
        }
    }

    /**
     * Uses the raw BindingViewHolder type, so bind casts its argument and must only receive
     * UserSummary rows, never the footer.
     */
    class ViewHolder extends BindingViewHolder {
        @BindView(R.id.avatar)
        ImageView avatar;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.constellationAndLevel)
        TextView constellationAndLevel;

        @BindView(R.id.sexAndAge)
        TextView sexAndAge;

        @BindView(R.id.sign)
        TextView sign;

        @BindView(R.id.distance)
        TextView distance;

        @BindView(R.id.city)
        TextView city;

        @BindView(R.id.postCount)
        TextView postCount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindUser(UserSummary user) {
            Avatar.load(OnlineFragment.this, user.userId, avatar);
            UserNameCache.bindName(user.userId, name);
            time.setText(DateUtils.formatRelativeTime(user.lastLoginTime));

            // The birthday is parsed once and feeds both the constellation and the age.
            String[] birthday = BirthdayUtils.parse(user.birthday);
            String con = ConstellationUtils.getConstellation(birthday);
            constellationAndLevel.setText(con + " Lv" + user.level);

            sign.setText(user.signature);

            // Distance and city are GONE when not shown, so they take no space in the row.
            if (OnlineFragment.this.showDistance) {
                distance.setVisibility(View.VISIBLE);
                city.setVisibility(View.VISIBLE);
                distance.setText(LocationUtil.formatDistance(distance.getContext(), user.distance));
                city.setText(user.city);
            } else {
                distance.setVisibility(View.GONE);
                city.setVisibility(View.GONE);
            }

            postCount.setText(String.valueOf(user.articleCount));
            // A count of zero keeps the view's space but hides it.
            postCount.setVisibility(user.articleCount > 0 ? View.VISIBLE : View.INVISIBLE);

            // Any sex value other than Gender.WOMAN gets the man styling.
            boolean isMan = user.sex != Gender.WOMAN;
            sexAndAge.setBackgroundResource(isMan ? R.drawable.bg_background_man : R.drawable.bg_background_woman);
            int age = BirthdayUtils.getAge(birthday);
            // A negative age from getAge leaves the text empty.
            sexAndAge.setText(age >= 0 ? String.valueOf(age) : "");
            sexAndAge.setCompoundDrawablesWithIntrinsicBounds(
                    isMan ? R.drawable.ic_space_man : R.drawable.ic_space_woman, 0, 0, 0);
        }

        @Override
        public void bind(Object object) {
            bindUser((UserSummary) object);
        }
    }

    /**
     * Holds two filter pairs. The committed sexFilter/locFilter are used for requests and saved in
     * preferences. The pending values are edited by the selectors and copied over only by applyFilters.
     * Dismissing without applyFilters loses the pending choices.
     */
    static class PopFilter extends PopupWindow {

        /**
         * These values go straight into getOnlineList and are stored in preferences, so changing
         * them alters both the request and the saved settings.
         */
        static final int SEX_ALL = -1;
        static final int SEX_WOMAN = 0;
        static final int SEX_MAN = 1;
        static final int LOC_ALL = 1;
        static final int LOC_NEARBY = 2;

        @BindView(R.id.sex_selector_woman)
        ImageView sexSelectorWoman;

        @BindView(R.id.sex_selector_all)
        ImageView sexSelectorAll;

        @BindView(R.id.sex_selector_man)
        ImageView sexSelectorMan;

        @BindView(R.id.loc_selector_all)
        ImageView locSelectorAll;

        @BindView(R.id.loc_selector_nearby)
        ImageView   locSelectorNearby;

        @BindView(R.id.btn_sex_woman)
        TextView    btnSexWoman;

        @BindView(R.id.btn_sex_all)
        TextView    btnSexAll;

        @BindView(R.id.btn_sex_man)
        TextView    btnSexMan;

        @BindView(R.id.btn_loc_nearby)
        TextView    btnLocNearby;

        @BindView(R.id.btn_loc_all)
        TextView    btnLocAll;

        @BindView(R.id.textView5)
        TextView textView5;

        /**
         * Committed filters. The constructor overwrites these defaults with the current user's
         * saved preferences.
         */
        private int  sexFilter = SEX_ALL;
        private int  locFilter = LOC_ALL;

        /**
         * Pending choices set by the selectors. Only applyFilters copies them into the committed
         * fields.
         */
        private int pendingSex = SEX_ALL;
        private int pendingLoc = LOC_ALL;

        private View anchor;

        /**
         * Fills the screen and is not focusable. It reads the filters saved under the current
         * user's preferences, so each account keeps its own settings.
         */
        PopFilter(Context context, View anchor) {
            super(context);

            this.anchor = anchor;

            setBackgroundDrawable(new PopupBackgroundDrawable());
            setFocusable(false);

            View view = LayoutInflater.from(context).inflate(R.layout.pop_online_filter, null);
            setContentView(view);

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            ButterKnife.bind(this, view);
            view.setOnClickListener(PopFilterClickListener.create(this));

            SharedPreferences sp = UserManager.getRunningComponent().getCurrentUser();
            sexFilter = sp.getInt("online_list_sex_filter", SEX_ALL);
            locFilter = sp.getInt("online_list_loc_filter", LOC_ALL);
        }

        @SuppressWarnings("UnusedParameters")
        private void onConfirmClick(View view) {
            cancel();
        }

        void closeUpdate(View view) {
            onConfirmClick(view);
        }

        int getSexFilter() {
            return sexFilter;
        }

        int getLocFilter() {
            return locFilter;
        }

        /**
         * Reseeds the pending values from the committed ones, so choices left from a dismissed
         * session are lost.
         */
        void show() {
            if (!isShowing()) {
                selectSex(sexFilter);
                selectLoc(locFilter);
                showAsDropDown(anchor);
            }
        }

        void cancel() {
            dismiss();
        }

        /**
         * Commits the pending values first, then saves them asynchronously with apply, then
         * dismisses.
         */
        void applyFilters() {
            sexFilter = pendingSex;
            locFilter = pendingLoc;

            UserManager.getRunningComponent().getCurrentUser()
                    .edit()
                    .putInt("online_list_sex_filter", sexFilter)
                    .putInt("online_list_loc_filter", locFilter)
                    .apply();

            dismiss();
        }

        /**
         * Clears all three options before marking one. Any value other than SEX_ALL or SEX_MAN
         * selects woman.
         */
        private void selectSex(int sex) {
            pendingSex = sex;
            btnSexAll.setSelected(false);
            sexSelectorAll.setVisibility(View.GONE);
            btnSexMan.setSelected(false);
            sexSelectorMan.setVisibility(View.GONE);
            btnSexWoman.setSelected(false);
            sexSelectorWoman.setVisibility(View.GONE);

            View selectedSex, selectedSexIndicator;
            switch (sex) {
                case SEX_ALL:
                    selectedSex = btnSexAll;
                    selectedSexIndicator = sexSelectorAll;
                    break;

                case SEX_MAN:
                    selectedSex = btnSexMan;
                    selectedSexIndicator = sexSelectorMan;
                    break;

                case SEX_WOMAN:
                default:
                    selectedSex = btnSexWoman;
                    selectedSexIndicator = sexSelectorWoman;
                    break;
            }

            selectedSex.setSelected(true);
            selectedSexIndicator.setVisibility(View.VISIBLE);
        }

        @OnClick(R.id.btn_sex_all)
        void selectAllSex() {
            selectSex(SEX_ALL);
        }

        @OnClick(R.id.btn_sex_man)
        void selectMan() {
            selectSex(SEX_MAN);
        }

        @OnClick(R.id.btn_sex_woman)
        void selectWoman() {
            selectSex(SEX_WOMAN);
        }

        /**
         * Any value other than LOC_ALL shows nearby as selected.
         */
        private void selectLoc(int loc) {
            pendingLoc = loc;
            if (loc == LOC_ALL) {
                btnLocAll.setSelected(true);
                locSelectorAll.setVisibility(View.VISIBLE);
                btnLocNearby.setSelected(false);
                locSelectorNearby.setVisibility(View.GONE);
            } else {
                pendingLoc = loc;
                btnLocAll.setSelected(false);
                locSelectorAll.setVisibility(View.GONE);
                btnLocNearby.setSelected(true);
                locSelectorNearby.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.btn_loc_all)
        void selectAllLoc() {
            selectLoc(LOC_ALL);
        }

        @OnClick(R.id.btn_loc_nearby)
        void selectNearby() {
            selectLoc(LOC_NEARBY);
        }
    }

}
