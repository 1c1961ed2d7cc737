/*
 * Shows a paged list of gold log entries from the gold service, grouped under day headers, with a
 * footer row while more pages remain. refresh restarts at page 1 and loadMore asks for the page
 * after the last one loaded; both go through loadPage, whose subscriber is given this activity so
 * results come back through onPageLoaded or onLoadError. The shared items list holds real entries,
 * synthetic header entries marked by isChecked, and the FOOTER_ITEM sentinel, and LogAdapter reads
 * it directly. The loading flag and the refresh indicator keep loadMore from starting a request
 * while another is running.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.remote.api.ApiClient;
import cn.brirorel.sweet.model.GoldLog;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.DividerItemDecoration;
import cn.brirorel.sweet.view.adapter.BindingViewHolder;
import cn.brirorel.sweet.widget.ActionableTitleBar;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class RechargeAndConsumeLogActivity extends SweetBaseActivity {

    private static final String EXTRA_TYPE = "TYPE";

    /**
     * Sentinel matched by identity (==), never by content. Code that appends or replaces items
     * removes it first, and it is only added back last, so it appears at most once and only at the
     * end.
     */
    static final GoldLog FOOTER_ITEM = new GoldLog();

    /**
     * The boolean becomes 1 or 0 under EXTRA_TYPE, and that int is passed unchanged to getDetails
     * as the log type.
     */
    public static void start(Context context, boolean isRecharge) {
        Intent intent = new Intent(context, RechargeAndConsumeLogActivity.class);
        intent.putExtra(EXTRA_TYPE, isRecharge ? 1 : 0);
        context.startActivity(intent);
    }

    @BindView(R.id.empty_view)
    ImageView mNoDataView;

    @BindView(R.id.titleBar)
    ActionableTitleBar mTitleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private int type;

    /**
     * Rows in display order. LogAdapter indexes this list directly, so every change here must be
     * followed by a notify call.
     */
    final List<GoldLog> items = new ArrayList<>();
    /**
     * Last page number applied by onPageLoaded. A failed load leaves it unchanged, so the next
     * loadMore asks for the same page again.
     */
    private int page = 1;
    boolean reachedEnd;
    /**
     * True from loadPage until onPageLoaded or onLoadError runs.
     */
    private boolean loading;
    private Subscription loadSubscription;

    private final LogAdapter adapter = new LogAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_and_consume_log);
        ButterKnife.bind(this);
        mTitleBar.setActivityBackAction(this);
        mTitleBar.setTitle(R.string.title_consume_log);

        // Falls back to 0 when the extra is missing.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        initRecyclerView();
        initListeners();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);

        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        DividerItemDecoration itemDecoration = new DividerItemDecoration();
        itemDecoration.setDrawBottom(true);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.addOnScrollListener(new RechargeLogScrollListener(this, layoutManager));
    }

    private void initListeners() {
        mRefreshLayout.setOnRefreshListener(RechargeLogRefreshListener.create(this));
        mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RechargeLogLayoutListener(this));
    }

    /**
     * Removes the trailing footer first so the loading row disappears at once. Any request already
     * running is cancelled inside loadPage.
     */
    final void refresh() {
        page = 1;
        int size = items.size();
        if (size > 0 && items.get(size - 1) == FOOTER_ITEM) {
            items.remove(size - 1);
            adapter.notifyDataSetChanged();
        }
        loadPage(page);
    }

    final void loadMore() {
        // Skips the call during a pull-to-refresh or while another page is loading, so page + 1 is
        // never requested twice.
        if (mRefreshLayout.isRefreshing() || loading) {
            return;
        }
        loadPage(page + 1);
    }

    /**
     * The parameter shadows the page field. The field is only updated later, in onPageLoaded.
     */
    private void loadPage(int page) {
        loading = true;
        // Dropping the previous subscription keeps a slower earlier response from landing after
        // this one and overwriting its result.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // bindToLifecycle ties the request to this activity's lifecycle. The network call runs on
        // the io scheduler and the result is delivered on the main thread.
        loadSubscription = ApiClient.getInstance().goldService().getDetails(type, page)
                .compose(bindToLifecycle())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new RechargeLogSubscriber(this));
    }

    final void onPageLoaded(List<GoldLog> items, int pageNo, int pageCount) {
        mRefreshLayout.setRefreshing(false);
        loading = false;
        // Page 1 replaces the whole list. For later pages the old footer must come off before new
        // rows are appended below it.
        if (pageNo == 1) {
            mRecyclerView.scrollToPosition(0);
            this.items.clear();
        } else if (!this.items.isEmpty() && this.items.get(this.items.size() - 1) == FOOTER_ITEM) {
            this.items.remove(this.items.size() - 1);
        }
        if (items != null && !items.isEmpty()) {
            addItemsWithHeaders(items);
        }
        page = pageNo;
        // Example: pageNo 2 of pageCount 5 with 10 entries gives false, so a footer is appended;
        // pageNo 5 of 5 gives true. An empty or null page also ends paging, whatever pageCount
        // says.
        reachedEnd = pageNo >= pageCount || this.items.isEmpty() || items == null || items.isEmpty();
        if (!reachedEnd) {
            this.items.add(FOOTER_ITEM);
        }
        adapter.notifyDataSetChanged();
        // INVISIBLE rather than GONE, so the empty view still takes up its space in the layout.
        mNoDataView.setVisibility(this.items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Inserts a header before each entry whose day differs from the row before it. When the list
     * is empty, the previous day is seeded with -1, so the first entry starts a group unless dayOf
     * returns -1. Example: if the last existing row is on day 12 and the new entries fall on days
     * 12, 12 and 13, a single header is added, before the day-13 entry. The footer has already
     * been removed, so the seed comes from a real row or a header.
     */
    private void addItemsWithHeaders(List<GoldLog> items) {
        List<GoldLog> result = this.items;
        int prevDateDay = result.isEmpty() ? -1 : DateUtils.dayOf(result.get(result.size() - 1).opTime);
        for (GoldLog log : items) {
            int day = DateUtils.dayOf(log.opTime);
            if (prevDateDay != day) {
                GoldLog header = new GoldLog();
                // isChecked is reused as the header marker that getItemViewType tests.
                header.isChecked = true;
                header.opTime = log.opTime; // use as the timestamp
                result.add(header);
            }
            result.add(log);
            prevDateDay = day;
        }
    }

    /**
     * Keeps the current rows, including any footer, and leaves page unchanged, so a later loadMore
     * retries the same page.
     */
    final void onLoadError() {
        loading = false;
        mRefreshLayout.setRefreshing(false);
        mNoDataView.setVisibility(items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Inner class so it can read the activity's items list. It holds no copy of its own.
     */
    class LogAdapter extends RecyclerView.Adapter {

        /**
         * Both are negative so they cannot clash with 0, the type used for ordinary entries.
         */
        private static final int HEADER_TYPE = -1;
        private static final int FOOTER_TYPE = -2;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The unchecked cast holds because createItemHolder only returns BindingViewHolder
            // instances.
            bindItemHolder((BindingViewHolder<GoldLog>) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public BindingViewHolder<GoldLog> createItemHolder(ViewGroup container, int viewType) {
            if (viewType == FOOTER_TYPE) {
                View itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_loading_footer, container, false);
                // The footer holder is bound like any other row, receiving FOOTER_ITEM through
                // bind.
                return new RechargeLogItemHolder(this, itemView);
            } else if (viewType == HEADER_TYPE) {
                return new HeaderViewHolder(container);
            }
            return new ViewHolder(container);
        }

        public void bindItemHolder(BindingViewHolder<GoldLog> holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            GoldLog item = items.get(position);
            if (item == FOOTER_ITEM) {
                return FOOTER_TYPE;
            }
            // Any entry that is neither the footer nor a header gets type 0.
            return item.isChecked ? HEADER_TYPE : 0;
        }
    }

    static class HeaderViewHolder extends BindingViewHolder {

        TextView dateText;

        @Override
        public void bind(Object item) {
            setDate((GoldLog) item);
        }

        HeaderViewHolder(ViewGroup container) {
            super(LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_gold_log_header, container, false));
            // The root of item_gold_log_header must itself be a TextView, or this cast throws
            // ClassCastException.
            dateText = (TextView) itemView;
        }

        public void setDate(GoldLog date) {
            dateText.setText(DateUtils.formatDay(date.opTime));
        }
    }

    static class ViewHolder extends BindingViewHolder {

        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.consume)
        TextView consume;

        @Override
        public void bind(Object item) {
            setItem((GoldLog) item);
        }

        ViewHolder(ViewGroup container) {
            super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_gold_log, container, false));
            // Fills desc and consume from the inflated row before any bind call.
            ButterKnife.bind(this, itemView);
        }

        public void setItem(GoldLog recharge) {
            desc.setText(recharge.opDesc);
            StringBuilder builder = new StringBuilder();
            // The sign comes from the value and the digits from its absolute value. For example,
            // 30 shows "+30", -30 shows "-30" and 0 shows "+0".
            builder.append(recharge.gold >= 0 ? "+" : "-")
                    .append(String.valueOf(Math.abs(recharge.gold)));
            consume.setText(builder.toString());
        }
    }
}
