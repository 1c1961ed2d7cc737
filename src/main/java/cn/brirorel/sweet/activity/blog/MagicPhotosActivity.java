/*
 * Shows one user's blogs in a two-column grid that is loaded page by page from the session
 * manager, above a strip of pending uploads driven by BlogManager post callbacks. loadFirstPage
 * and loadNextPage share one subscription and the loading flag. applyPage stores page and
 * endReached, and PostingAdapter reads endReached to decide whether a trailing loading footer is
 * shown. Post callbacks keep postingHolders, keyed by post id, in step with the rows in
 * mPostingList, and a removed post refreshes the grid now or on the next resume. Every
 * MJpegImageView the adapter creates is kept in jpegViews, so it pauses, resumes and is released
 * with the activity.
 */
package cn.brirorel.sweet.activity.blog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.event.BlogEvent;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNotRunningException;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.load.Picture3DLoadUtil;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.PersonalBlogList;
import cn.brirorel.sweet.model.PostInfo;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.adapter.BindingViewHolder;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.MJpegImageView;
import cn.brirorel.sweet.widget.OrientationListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Activity for magic photos.
 */
public class MagicPhotosActivity extends SweetBaseActivity
    implements BlogManager.PostListener {

    private static final String TAG = "MagicPhotosActivity";

    /**
     * Request code passed to BlogManager.openCamera and matched again in onActivityResult.
     */
    public static final int REQUEST_CAPTURE = 0;

    /**
     * Footer sentinel. The adapter and the span lookup recognise it by reference (==), so it must
     * never be replaced by an equal copy.
     */
    static final BlogInfo LOADING_ITEM = new BlogInfo();

    @BindView(R.id.titleBar) ActionableTitleBar mTitleBar;
    @BindView(R.id.posting_list) LinearLayout mPostingList;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.empty_view) ImageView mEmptyView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;

    /**
     * Post id to its row in mPostingList; the update and removal callbacks find their row only
     * through this map.
     */
    private final Map<String, PostingItemHolder> postingHolders = new HashMap<>();
    /**
     * Every MJpegImageView created for a grid item, so the lifecycle callbacks can pause, resume
     * and release them all.
     */
    private final List<MJpegImageView> jpegViews = new LinkedList<>();

    /**
     * Whose blogs are listed; a missing or non-positive id ends the activity in onCreate.
     */
    private int userId;

    /**
     * Set while a page request is in flight; loadNextPage returns early while it is set.
     */
    boolean loading;
    /**
     * Number of the last page applied, taken from the server's response; the next-page request
     * asks for page + 1.
     */
    private int page = 1;
    /**
     * Starts true, so no footer row appears before the first response has set it.
     */
    boolean endReached = true;
    boolean resumed;
    /**
     * Set when a refresh is requested while the activity is not resumed; onResume performs it and
     * clears the flag.
     */
    private boolean pendingRefresh;

    PostingAdapter adapter;

    /**
     * The latest page request; it is unsubscribed before a new one starts, so a stale response
     * cannot be applied afterwards.
     */
    private Subscription subscription;

    /**
     * The extra key must match the one read in onCreate.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent(context, MagicPhotosActivity.class);
        intent.putExtra("KEY_USER_ID", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magic_photos);
        ButterKnife.bind(this);

        // The default of 0 means a missing extra falls into the finish branch below.
        userId = getIntent().getIntExtra("KEY_USER_ID", 0);
        if (userId <= 0) {
            finish();
        } else {
            // The adapter is created after the layout manager, whose span lookup reads the adapter
            // only when sizing items.
            setupRecyclerView();
            setupAdapter();
            setupListeners();

            registerEvents();
            // Shows the uploads already queued; the listener added next delivers later changes to
            // the same holders.
            loadPostings();

            UserManager.getRunningComponent().getBlogManager().addPostListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // jpegViews is emptied on destroy, after the views have already been released in onStop.
        super.onDestroy();
        jpegViews.clear();
        // getRunningComponent can throw UserNotRunningException; it is swallowed here so that
        // onDestroy still completes.
        try {
            UserManager.getRunningComponent().getBlogManager().removePostListener(this);
        } catch (UserNotRunningException ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, refreshWhenVisible defers any refresh to onResume.
        resumed = false;
        for (MJpegImageView view : jpegViews) {
            view.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A refresh requested by onPostRemoved while the activity was paused runs here.
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshFromTop();
        }
        // Rebinds every row, so items whose images were released in onStop are loaded again.
        adapter.notifyDataSetChanged();
        // Each MJpegImageView is iterated through its OrientationListener type to resume it.
        for (OrientationListener listener : jpegViews) {
            listener.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once the activity is no longer visible, the decoded content of every tracked view and
        // the shared Picture3DLoadUtil cache are dropped, and a garbage collection is requested.
        for (MJpegImageView view : jpegViews) {
            Picture3DLoadUtil.release(view);
        }
        Picture3DLoadUtil.clearCache();
        System.gc();
    }

    private void setupListeners() {
        // Pull-to-refresh always reloads page 1.
        mRefreshLayout.setOnRefreshListener(this::loadFirstPage);
        mRecyclerView.addOnScrollListener(new MagicPhotosScrollListener(this));

        // Adds a global layout listener to the refresh layout, owned by this activity.
        mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new MagicPhotosLayoutListener(this));
    }

    private void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Does not check loading, so a pull-to-refresh replaces an in-flight next-page request.
     * It always asks for page 1; page is set only when the response is applied.
     */
    final void loadFirstPage() {
        // Cancels the previous request, whether first or next page, so its callback cannot apply a
        // page after this one.
        if (subscription != null)
            subscription.unsubscribe();

        loading = true;

        // Work runs on the io scheduler and results arrive on the main thread, so applyPage can
        // touch the views directly; bindUntilDestroy ends the stream when the activity is
        // destroyed.
        subscription = AppComponent.getInstance().sessionManager()
                .getMineList(userId, 1)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onFirstPageLoaded, this::onFirstPageError);
    }

    void onFirstPageLoaded(Response<PersonalBlogList> response) {
        // Uses the page number and page count returned by the server rather than the number
        // requested.
        applyPage(response.getData().getBlogs(), response.getPage(), response.getPageCount());
    }

    /**
     * On failure only the loading flag and the spinner are reset; items, page and endReached keep
     * their values.
     */
    void onFirstPageError(Throwable t) {
        loading = false;
        stopRefreshing();
    }

    /**
     * Shared by the first-page and next-page paths; whether the items replace or extend the list
     * depends only on the page number in the response.
     */
    private void applyPage(List<BlogInfo> page, int pageNum, int pageCount) {
        loading = false;
        this.page = pageNum;
        // Example: page 2 of 3 with 10 blogs gives false, so a footer follows; page 3 of 3, or a
        // null or empty list, gives true and no footer.
        endReached = pageNum >= pageCount || page == null || page.isEmpty();

        // Page 1 replaces everything; any other page is appended after the old footer is removed.
        if (pageNum == 1) {
            adapter.setItems(page);
        } else {
            adapter.appendItems(page);
        }
        stopRefreshing();
    }

    /**
     * Returns while any request is loading, including a first-page request, so repeated triggers
     * cannot start duplicate requests.
     */
    final void loadNextPage() {
        if (loading)
            return;
        if (subscription != null)
            subscription.unsubscribe();
        loading = true;

        // Requests the page after the last one applied, e.g. page 3 when page is 2.
        subscription = AppComponent.getInstance().sessionManager()
                .getMineList(userId, page + 1)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onNextPageLoaded, this::onNextPageError);
    }

    void onNextPageLoaded(Response<PersonalBlogList> response) {
        applyPage(response.getData().getBlogs(), response.getPage(), response.getPageCount());
    }

    /**
     * page and the footer are left as they are, so a later call retries the same page number.
     */
    void onNextPageError(Throwable t) {
        loading = false;
    }

    private void setupAdapter() {
        adapter = new PostingAdapter();
        mRecyclerView.setAdapter(adapter);
        // The data observer is registered after the adapter is attached to the RecyclerView.
        adapter.registerAdapterDataObserver(new MagicPhotosEmptyStateObserver(this));
    }

    /**
     * Besides the grid, this sets up the title bar: only when the listed user is the current user
     * does the right action open the camera to post.
     */
    private void setupRecyclerView() {
        mTitleBar.setActivityBackAction(this);
        if (userId == UserManager.getInstance().getCurrentUid()) {
            mTitleBar.setRightActiOnClickListener(this::openBlogImage);
            mTitleBar.setRightActionText(R.string.blog_post);
        } else {
            mTitleBar.setRightActionDrawable(null);
        }

        // The list is reset here because the view holders created for this adapter add their image
        // views to it.
        jpegViews.clear();
        // Two columns; FooterSpanSizeLookup makes the footer span both.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new FooterSpanSizeLookup());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With no item animator, the notifyItemChanged in replaceBlog and the full-data refreshes
        // redraw without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new GridSpacingDecoration());

        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
    }

    private void openBlogImage(View view) {
        BlogManager.openCamera(this, view, REQUEST_CAPTURE);
    }

    void onViewClick(View view) {
        openBlogImage(view);
    }

    /**
     * Scrolls to the top, shows the spinner and reloads page 1; it does nothing when the refresh
     * layout field is null.
     */
    private void refreshFromTop() {
        if (mRefreshLayout != null) {
            mRecyclerView.smoothScrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            loadFirstPage();
        }
    }

    /**
     * Used after a post is removed: it refreshes immediately when resumed, otherwise it marks the
     * refresh for onResume.
     */
    private void refreshWhenVisible() {
        if (resumed) {
            refreshFromTop();
            pendingRefresh = false;
        } else {
            pendingRefresh = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onBlogEvent(BlogEvent event) {
        // DELETE removes the item by blog id and UPDATE replaces it in place; other actions are
        // ignored.
        switch (event.action) {
            case DELETE:
                adapter.removeItemById(event.blogId);
                break;
            case UPDATE:
                replaceBlog(event.blogInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Matches on article id with the null-safe TextUtils.equals and swaps only the first match in
     * place, keeping its position; an unknown id changes nothing.
     */
    void replaceBlog(BlogInfo blogInfo) {
        // getItems returns the adapter's live list, so the edit below must be followed by a notify
        // call.
        List<BlogInfo> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getArticleId(), blogInfo.getArticleId())) {
                items.remove(i);
                items.add(i, blogInfo);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onProfileUpdate(Profile profile) {
        // A profile change rebinds every row so they show the new data.
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the upload strip from BlogManager's current post list.
     */
    private void loadPostings() {
        showPostings(UserManager.getRunningComponent()
                .getBlogManager().getPosts());
    }

    private void showPostings(List<PostInfo> infos) {
        final LinearLayout container = mPostingList;

        // An empty list clears both the rows and the map and hides the strip.
        if (infos.isEmpty()) {
            container.removeAllViews();
            postingHolders.clear();
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // The rows are rebuilt from scratch; each PostingItemHolder constructor adds its own
            // row to the container.
            container.removeAllViews();
            postingHolders.clear();
            BlogManager manager = UserManager.getRunningComponent()
                    .getBlogManager();

            for (PostInfo info : infos) {
                PostingItemHolder holder = new PostingItemHolder(manager, info, container);
                postingHolders.put(info.getPostId(), holder);
            }
        }
    }

    @Override
    public void onPostListLoaded(List<PostInfo> postings) {
        showPostings(postings);
    }

    @Override
    public void onPostAdded(PostInfo info) {
        // A post already shown only refreshes its row; a new one gets a row appended, and the
        // strip is made visible if it was hidden.
        PostingItemHolder holder = postingHolders.get(info.getPostId());
        if (holder != null) {
            holder.refreshState();
        } else {
            BlogManager manager = UserManager.getRunningComponent()
                    .getBlogManager();
            holder = new PostingItemHolder(manager, info, mPostingList);
            postingHolders.put(info.getPostId(), holder);
            if (mPostingList.getVisibility() != View.VISIBLE)
                mPostingList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostProgress(PostInfo info, int percentage) {
        // Forwards the percentage to the row with the same post id.
        postingHolders.get(info.getPostId())
                .updateProgress(percentage);
    }

    @Override
    public void onPostUpdated(PostInfo info) {
        postingHolders.get(info.getPostId())
                .refreshState();
    }

    @Override
    public void onPostRemoved(PostInfo info) {
        // The map entry and the row are removed together, and the strip is hidden once its last
        // row is gone.
        postingHolders.remove(info.getPostId())
                .removeFromParent();
        if (mPostingList.getChildCount() == 0) {
            if (mPostingList.getVisibility() != View.GONE)
                mPostingList.setVisibility(View.GONE);
        }

        // Unlike onPostDeleted, a removal also refreshes the blog grid, at once if resumed or else
        // on the next onResume.
        refreshWhenVisible();
    }

    @Override
    public void onPostDeleted(PostInfo info) {
        postingHolders.remove(info.getPostId())
                .removeFromParent();
        if (mPostingList.getChildCount() == 0) {
            if (mPostingList.getVisibility() != View.GONE)
                mPostingList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a REQUEST_CAPTURE result with RESULT_OK and data is handled here; every other
        // result goes to super.
        if (requestCode == REQUEST_CAPTURE && Activity.RESULT_OK == resultCode && data != null) {
            // A successful capture without the 3D flag, or without a PostBean, is consumed without
            // adding a post.
            if (data.getBooleanExtra("KEY_CAPTURE_3D_PICTURE", false)) {
                BlogManager.PostBean bean =
                        data.getParcelableExtra("KEY_POST_BEAN");
                if (bean != null) {
                    UserManager.getRunningComponent().getBlogManager()
                            .addPost(bean);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the user's blogs plus an optional trailing LOADING_ITEM, and reads and writes the
     * activity's endReached to decide whether that footer is present.
     */
    class PostingAdapter extends RecyclerView.Adapter {

        final List<BlogInfo> items = new ArrayList<>();
        final MagicPhotosActivity activity = MagicPhotosActivity.this;

        /**
         * TYPE_FOOTER is used for the LOADING_ITEM row and TYPE_ITEM for every blog.
         */
        static final int TYPE_ITEM = 0;
        static final int TYPE_FOOTER = 1;

        private PostingAdapter() {
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Every holder comes from createItemViewHolder, which returns only BindingViewHolder
            // instances, so these casts hold.
            recycleItem((BindingViewHolder<BlogInfo>) holder);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BindingViewHolder<BlogInfo>) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        /**
         * Replaces all items. Example: 10 blogs with endReached false give 11 rows, the last being
         * the footer.
         */
        public void setItems(@Nullable List<BlogInfo> list) {
            items.clear();

            if (list != null) {
                items.addAll(list);
            }

            // An empty list forces endReached, so an empty grid never shows a footer.
            if (items.isEmpty()) {
                endReached = true;
            }

            // a footer item is shown while more pages can be loaded
            if (!endReached) {
                items.add(LOADING_ITEM);
            }

            notifyDataSetChanged();
        }

        /**
         * Drops the current footer first so that it stays last. Example: 11 rows (10 blogs and the
         * footer) plus 10 new blogs with endReached false give 21 rows.
         */
        public void appendItems(@Nullable List<BlogInfo> list) {
            int size = items.size();
            if (size > 0 && items.get(size - 1) == LOADING_ITEM) {
                items.remove(size - 1);
            }

            if (list != null && !list.isEmpty()) {
                items.addAll(list);
            }

            if (items.isEmpty()) {
                endReached = true;
            }

            if (!endReached) {
                items.add(LOADING_ITEM);
            }

            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy; callers that change it must notify the adapter
         * themselves.
         */
        @NonNull
        public List<BlogInfo> getItems() {
            return items;
        }

        void notifyDataChanged() {
            notifyDataSetChanged();
        }

        /**
         * An empty or null id is ignored; only the first item with that article id is removed,
         * followed by a full refresh.
         */
        public void removeItemById(String id) {
            if (StringUtils2.isEmpty(id))
                return;

            for (Iterator<BlogInfo> iterator = items.iterator(); iterator.hasNext(); ) {
                BlogInfo item = iterator.next();
                if (id.equals(item.getArticleId())) {
                    iterator.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Compares by reference against the shared sentinel.
            return items.get(position) == LOADING_ITEM ? TYPE_FOOTER : TYPE_ITEM;
        }

        /**
         * Blog rows are told whether the viewer is not the listed user, and their image view is
         * added to jpegViews for the lifecycle callbacks; any other view type inflates the loading
         * footer layout.
         */
        public BindingViewHolder<BlogInfo> createItemViewHolder(ViewGroup parent, int viewType) {
            BindingViewHolder<BlogInfo> holder;
            if (viewType == TYPE_ITEM) {
                MagicPhotoViewHolder viewHolder = new MagicPhotoLoadViewHolder(this, MagicPhotosActivity.this, parent,
                        userId != UserManager.getInstance().getCurrentUid());
                jpegViews.add(viewHolder.mJpegImageView);
                holder = viewHolder;
            } else {
                holder = new MagicPhotoItemViewHolder(this,
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_loading_footer, parent, false));
            }
            return holder;
        }

        public void bindItem(BindingViewHolder<BlogInfo> holder, int position) {
            holder.bind(items.get(position));
        }

        /**
         * Releases the image of a recycled blog row; footer holders are skipped by the instanceof
         * check.
         */
        public void recycleItem(BindingViewHolder<BlogInfo> holder) {
            if (holder instanceof MagicPhotoViewHolder) {
                Picture3DLoadUtil.release(((MagicPhotoViewHolder) holder).mJpegImageView);
            }
        }
    }

    /**
     * One row in the upload strip. The constructor inflates the row, adds it to the container,
     * binds its views, loads the thumbnail and sets the initial state.
     */
    class PostingItemHolder {

        @BindView(R.id.cancel)
        TextView cancelOrDelete;

        @BindView(R.id.resend)
        TextView resend;

        @BindView(R.id.thumbnail)
        ImageView thumbnail;

        @BindView(R.id.title)
        TextView title;

        private final View itemView;
        private final PostInfo posting;
        private final BlogManager manager;
        private final ViewGroup container;

        PostingItemHolder(BlogManager manager, PostInfo info, ViewGroup container) {
            itemView = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.blog_posting_item, container, false);
            container.addView(itemView);
            ButterKnife.bind(this, itemView);
            posting = info;
            this.manager = manager;
            this.container = container;

            // The thumbnail is loaded with DiskCacheStrategy.NONE, so it is not written to Glide's
            // disk cache.
            Glide.with(MagicPhotosActivity.this)
                    .load(info.getThumbnail())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(thumbnail);

            refreshState();
        }

        @OnClick(R.id.cancel)
        void cancelOrDelete() {
            // Status 1 marks an upload in progress: the button pauses it; in any other status the
            // button deletes the post.
            if (posting.getStatus() == 1) {
                manager.pausePost(posting);
            } else {
                manager.deletePost(posting);
            }
        }

        @OnClick(R.id.resend)
        void resend() {
            manager.resumePost(posting);
        }

        void removeFromParent() {
            container.removeView(itemView);
        }

        /**
         * Progress is shown only while the status is 1. Example: 40 formats the blog_msg_posting
         * string with 40.
         */
        void updateProgress(int percentage) {
            if (posting.getStatus() == 1) {
                title.setText(ResourceUtils.getString(R.string.blog_msg_posting, percentage));
            }
        }

        /**
         * Status 1 shows grey posting text at 0 percent with a cancel button and a hidden resend;
         * any other status shows red blog_msg_failed text with delete and a visible resend.
         */
        void refreshState() {
            if (posting.getStatus() == 1) {
                title.setTextColor(0xffa8aab3);
                title.setText(ResourceUtils.getString(R.string.blog_msg_posting, 0));

                cancelOrDelete.setText(R.string.cancel);
                // INVISIBLE rather than GONE, so the row keeps its layout while the resend button
                // is hidden.
                resend.setVisibility(View.INVISIBLE);
            } else {
                title.setTextColor(0xffff0000);
                title.setText(R.string.blog_msg_failed);

                cancelOrDelete.setText(R.string.delete);
                resend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The footer spans both columns and each blog takes one, so the footer always sits on a row of
     * its own.
     */
    private class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return adapter.getItemViewType(position) == PostingAdapter.TYPE_FOOTER ? 2 : 1;
        }
    }

    /**
     * Gives even positions a right inset and odd positions a left inset, so two columns are
     * separated by 2 spacing. Rows after the first get a top inset of 2 spacing. Example: position
     * 3 gets top 2 spacing and left 1 spacing; positions 0 and 1 get no top inset.
     */
    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Computed once from 1 dp when the class is initialised.
         */
        static final int spacing = (int) ResourceUtils.dpToPx(1.0F);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
            outRect.setEmpty();
            outRect.top = pos < 2 ? 0 : (spacing * 2);
            if (pos % 2 == 0) {
                outRect.right = spacing;
            } else {
                outRect.left = spacing;
            }
        }
    }
}
