/*
 * Shows blog posts in a two-column grid with pull-to-refresh and paged loading, and shows a strip
 * of the user's pending uploads above it. createView binds the views and builds the grid and
 * adapter. It then shows cached blogs from the local database, subscribes to blog and profile
 * events and renders the BlogManager's pending posts, staying registered as a post listener. The
 * fields loading, page, endReached and loadSubscription are shared by refresh and next-page
 * loading, so only one request is in flight at a time. A sentinel entry at the end of the list
 * becomes a full-width loading footer. Every MJpegImageView created for a row is tracked so
 * lifecycle callbacks can pause, resume and release them.
 */
package cn.brirorel.sweet.view.fragment;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.blog.BlogDetailActivity;
import cn.brirorel.sweet.common.event.BlogEvent;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.UserNotRunningException;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.load.Picture3DLoadUtil;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.PostInfo;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.media.MJpeg;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.MJpegImageView;
import cn.brirorel.sweet.widget.OrientationListener;

import rx.Subscription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BlogFragment extends CachedViewFragment implements BlogManager.PostListener {

    private static final String TAG = BlogFragment.class.getSimpleName();

    /**
     * Sentinel compared by identity, never by value. It is kept as the last entry of the adapter
     * list while endReached is false, and getItemViewType turns it into the footer row.
     */
    static final BlogInfo LOADING_MARKER = new BlogInfo();

    /**
     * Holds every MJpegImageView created in onCreateViewHolder, so onPause, onResume and onStop
     * can reach all of them.
     */
    private final List<MJpegImageView> jpegViews = new LinkedList<>();

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.empty_view) View mEmptyView;
    @BindView(R.id.posting_list) LinearLayout mPostingList;

    /**
     * Set when a refresh is requested while the fragment is not resumed; onResume clears it and
     * runs the deferred refresh.
     */
    private boolean refreshOnResume;

    /**
     * Page number of the last applied response; loadNextPage asks for page + 1.
     */
    private int page = 1;

    BlogAdapter adapter;

    /**
     * True while a refresh or next-page request is running. loadNextPage is a no-op while it is
     * set, and applyPage and both error handlers clear it.
     */
    boolean loading;

    /**
     * The single in-flight load. Refresh and next-page loading each unsubscribe it first, so only
     * the newest request can deliver a result.
     */
    private Subscription loadSubscription;

    /**
     * 指示是否加载完毕。如果为 true，则不显示 Loading Footer。
     */
    boolean endReached = true;

    /**
     * Pending-post rows keyed by post id. Post listener callbacks use it to find the row to update
     * or remove.
     */
    private final Map<String, PostingItemHolder> postingHolders = new HashMap<>();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_blog, container, false);

        ButterKnife.bind(this, root);

        // The views must be bound first because setup uses them. The adapter must exist before the
        // listeners are added and before cached blogs arrive, because showInitialBlogs writes into
        // it.
        setupRecyclerView();
        setupAdapter();
        initListeners();

        loadCachedBlogs();

        // Needed for onBlogEvent and onProfileUpdate to be delivered; onDestroy unregisters.
        SweetApplication.getAppComponent().getEventBus().register(this);

        loadPostingDrafts();

        // onDestroy removes this listener again.
        UserManager.getRunningComponent().getBlogManager().addPostListener(this);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops references to the row views so the list does not keep them after destruction.
        jpegViews.clear();

        SweetApplication.getAppComponent().getEventBus().unregister(this);

        try {
            // When no user component is running, getRunningComponent throws and there is no
            // listener left to remove, so the exception is swallowed.
            UserManager.getRunningComponent().getBlogManager().removePostListener(this);
        } catch (UserNotRunningException ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        for (MJpegImageView jpeg : jpegViews) {
            jpeg.onPause();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Runs a refresh that was deferred because a post was removed while the fragment was not
        // resumed.
        if (refreshOnResume) {
            refreshOnResume = false;
            startRefresh();
        }
        // Rebinds the visible rows. onBindViewHolder starts 3D pictures only when isResumed is
        // true, so rows bound while paused get loaded here.
        adapter.notifyDataSetChanged();

        for (OrientationListener jpeg : jpegViews) {
            jpeg.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        for (MJpegImageView jpegImageView : jpegViews) {
            // Frees each tracked view's 3D picture when the fragment stops; onBindViewHolder loads
            // it again on the next bind.
            Picture3DLoadUtil.release(jpegImageView);
        }

        Picture3DLoadUtil.clearCache();

        System.gc();
    }

    private void initListeners() {
        // The swipe gesture shows its own spinner, so refreshBlogs is wired directly; startRefresh
        // is used for programmatic refreshes.
        mRefreshLayout.setOnRefreshListener(this::refreshBlogs);
        mRecyclerView.addOnScrollListener(new BlogScrollListener(this));
        mRefreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BlogGlobalLayoutListener(this));
    }

    /**
     * 加载缓存的内容。
     */
    private void loadCachedBlogs() {
        // Emits a single null only to start the chain. The map runs the database query on a
        // background thread, and the result is handed to showInitialBlogs on the main thread.
        // Errors are dropped, which leaves the list empty until the network refresh.
        rx.Observable.just((Object) null)
            .map(BlogFragment::fetchCachedBlogs)
            .compose(bindUntilDestroy())
            .subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(this::showInitialBlogs, BlogFragment::ignoreError);
    }

    private static List fetchCachedBlogs(Object ignored) {
        // Reads at most 16 blog rows from the local BlogInfo table; no ordering is applied in this
        // query.
        return UserManager.getRunningComponent().getDaoSession().getBlogInfoDao().queryBuilder()
            .limit(16)
            .build().list();
    }

    static Object toBlogState(Object o) {
        return fetchCachedBlogs(o);
    }

    private void showInitialBlogs(List list) {
        // Cached rows are shown only while the list is still empty, so a network result that
        // arrived first is never overwritten. endReached is true, so no footer row is shown under
        // cached data.
        if (adapter.getBlogs().isEmpty()) {
            endReached = true;
            adapter.setBlogs(list);
        }
    }

    static void ignoreError(Throwable t) {
        // Do nothing.
    }

    private void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 刷新。
     */
    final void refreshBlogs() {
        // Cancels any running load, including a next-page load, so an older page cannot be applied
        // after the fresh first page.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loading = true;
        loadSubscription = BlogManager.loadFirstPage().compose(bindUntilDestroy())
            .subscribeOn(RxSchedulers.background())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(this::onRefreshSuccess, this::onRefreshError);
    }

    private void onRefreshSuccess(Response<List<BlogInfo>> response) {
        // Passes the body together with its page and page count, so a refresh result is handled
        // the same way as a next-page result.
        applyPage(response.getData(), response.getPage(), response.getPageCount());
    }

    void onBlogResult(Response<List<BlogInfo>> response) {
        onRefreshSuccess(response);
    }

    void onRefreshError(Throwable t) {
        loading = false;
        // Also hides the swipe spinner, which would otherwise keep spinning after a failed
        // refresh.
        stopRefreshing();
    }

    private void applyPage(List<BlogInfo> data, int page, int pageCount) {
        loading = false;

        this.page = page;
        // Must be set before setBlogs or appendBlogs, because both read it to decide whether to
        // add the footer. For example, page 2 of 5 with 10 items gives false and keeps the footer.
        // Page 5 of 5, or a null or empty page, gives true and removes it.
        this.endReached = page >= pageCount || data == null || data.isEmpty();

        // Page 1 replaces the whole list; any later page is appended.
        if (page == 1) {
            adapter.setBlogs(data);
        } else {
            adapter.appendBlogs(data);
        }
        stopRefreshing();
    }

    /**
     * 加载下一页。
     */
    final void loadNextPage() {
        // Skips the call while any load is running, so repeated scroll triggers do not stack
        // requests.
        if (!loading) {
            if (loadSubscription != null) {
                loadSubscription.unsubscribe();
            }
            loading = true;
            // For example, after page 3 has been applied this requests page 4.
            loadSubscription = BlogManager.loadPage(page + 1)
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onLoadMoreSuccess, this::onLoadMoreError);
        }
    }

    private void onLoadMoreSuccess(Response<List<BlogInfo>> response) {
        applyPage(response.getData(), response.getPage(), response.getPageCount());
    }

    void onBlogItem(Response<List<BlogInfo>> response) {
        onLoadMoreSuccess(response);
    }

    void onLoadMoreError(Throwable t) {
        // page is left unchanged, so the next call asks for the same page again.
        loading = false;
    }

    private void setupAdapter() {
        adapter = new BlogAdapter();
        mRecyclerView.setAdapter(adapter);
        // The observer is called for every notify made on this adapter.
        adapter.registerAdapterDataObserver(new BlogEmptyObserver(this));
    }

    private void setupRecyclerView() {
        // A new grid starts with no rows, so views tracked for an earlier one are dropped.
        jpegViews.clear();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Lets the footer row span both columns of the two-column grid.
        layoutManager.setSpanSizeLookup(new BlogSpanSizeLookup());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration());
        mRefreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
    }

    private void startRefresh() {
        // View 可能已经销毁，这里加一个判断，避免崩溃。
        if (mRefreshLayout != null) {
            // Scrolls to the top and shows the spinner before loading, so the fresh first page is
            // seen from its start.
            mRecyclerView.smoothScrollToPosition(0);
            mRefreshLayout.setRefreshing(true);
            refreshBlogs();
        }
    }

    private void refreshWhenResumed() {
        // Refreshes at once if resumed; otherwise onResume does it through refreshOnResume.
        if (isResumed()) {
            startRefresh();
            // 及时清理，这个标记不再有用。
            refreshOnResume = false;
        } else {
            refreshOnResume = true;
        }
    }

    public void refresh() {
        // Fragment 未添加或未处于 resumed 状态时不刷新。
        if (isAdded() && isResumed()) {
            startRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onBlogEvent(BlogEvent event) {
        // DELETE removes the row by id, and UPDATE swaps in the new BlogInfo; other actions are
        // ignored.
        switch (event.action) {
            case DELETE:
                adapter.removeBlogById(event.blogId);
                break;
            case UPDATE:
                replaceBlog(event.blogInfo);
                break;
            default:
                break;
        }
    }

    void replaceBlog(BlogInfo newBlog) {
        // Edits the adapter's live list in place and notifies only the one changed position. Only
        // the first entry with the same article id is replaced; if none matches, nothing changes.
        List<BlogInfo> blogs = adapter.getBlogs();

        for (int i = 0; i < blogs.size(); i++) {
            BlogInfo blog = blogs.get(i);
            if (TextUtils.equals(blog.getArticleId(), newBlog.getArticleId())) {
                blogs.remove(i);
                blogs.add(i, newBlog);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 通知下，用户信息更新后的消息。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    void onProfileUpdate(Profile profile) {
        // 这里进行整体刷新。
        adapter.notifyDataSetChanged();
    }

    private void loadPostingDrafts() {
        BlogManager manager = UserManager.getRunningComponent().getBlogManager();
        showPostings(manager.getPosts());
    }

    private void showPostings(List<PostInfo> posts) {
        LinearLayout postList = mPostingList;
        // Both branches rebuild the strip from scratch, so the holders always match the given list
        // exactly.
        if (posts.isEmpty()) {
            postList.removeAllViews();
            postingHolders.clear();
            postList.setVisibility(View.GONE);
        } else {
            postList.removeAllViews();
            postingHolders.clear();
            postList.setVisibility(View.VISIBLE);
            BlogManager manager = UserManager.getRunningComponent().getBlogManager();
            for (PostInfo info : posts) {
                // The holder adds its own row view to postList in its constructor.
                PostingItemHolder item = new PostingItemHolder(manager, info, postList);
                postingHolders.put(info.getPostId(), item);
            }
        }
    }

    @Override
    public void onPostListLoaded(List<PostInfo> posts) {
        showPostings(posts);
    }

    void onPostingsLoaded(List<PostInfo> posts) {
        onPostListLoaded(posts);
    }

    @Override
    public void onPostAdded(PostInfo posting) {
        // A post that is already shown is only re-rendered. A new post gets a new row appended,
        // and the strip is made visible in case it was hidden.
        PostingItemHolder holder = postingHolders.get(posting.getPostId());
        if (holder != null) {
            holder.renderState();
        } else {
            BlogManager manager = UserManager.getRunningComponent().getBlogManager();
            holder = new PostingItemHolder(manager, posting, mPostingList);
            postingHolders.put(posting.getPostId(), holder);
            if (mPostingList.getVisibility() != View.VISIBLE) {
                mPostingList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPostProgress(PostInfo blogPost, int percent) {
        // Updates the percentage text of the row with this post id.
        postingHolders.get(blogPost.getPostId()).showProgress(percent);
    }

    @Override
    public void onPostUpdated(PostInfo posting) {
        postingHolders.get(posting.getPostId()).renderState();
    }

    @Override
    public void onPostRemoved(PostInfo posting) {
        // Drops the holder and its row, and hides the strip once no rows remain. Afterwards the
        // blog list is refreshed, at once or on the next resume.
        postingHolders.remove(posting.getPostId()).removeFromParent();
        if (mPostingList.getChildCount() == 0 && mPostingList.getVisibility() != View.GONE) {
            mPostingList.setVisibility(View.GONE);
        }
        refreshWhenResumed();
    }

    @Override
    public void onPostDeleted(PostInfo posting) {
        // Handled like a removal, except that no blog refresh follows.
        postingHolders.remove(posting.getPostId()).removeFromParent();
        if (mPostingList.getChildCount() == 0 && mPostingList.getVisibility() != View.GONE) {
            mPostingList.setVisibility(View.GONE);
        }
    }

    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * One density-independent pixel converted to pixels; half of the gap between columns.
         */
        static final int SPACING = (int) ResourceUtils.dpToPx(1f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Even positions are the left column and odd positions the right column. For example,
            // position 0 gets top 0 and right SPACING, and position 3 gets top 2×SPACING and left
            // SPACING. The two half gaps give a middle gap as wide as the vertical gap, and the
            // first row has no top offset.
            int position = params.getViewAdapterPosition();
            outRect.setEmpty();
            outRect.top = position < 2 ? 0 : SPACING * 2;
            if (position % 2 == 0) {
                outRect.right = SPACING;
            } else {
                outRect.left = SPACING;
            }
        }
    }

    private class BlogSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        @Override public int getSpanSize(int position) {
            int size;
            // The footer fills both columns; every blog row takes one.
            if (adapter.getItemViewType(position) == BlogAdapter.TYPE_FOOTER) {
                size = 2;
            } else {
                size = 1;
            }
            return size;
        }
    }

    /**
     * One row of the pending-post strip. It inflates itself, attaches to the parent right away and
     * holds the PostInfo it renders.
     */
    class PostingItemHolder {

        private final BlogManager manager;
        private final PostInfo posting;
        private final View itemView;
        private final ViewGroup parent;

        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.cancel)
        TextView cancelOrDelete;
        @BindView(R.id.resend)
        TextView resend;

        PostingItemHolder(BlogManager manager, PostInfo posting, ViewGroup parent) {
            itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.blog_posting_item, parent, false);
            parent.addView(itemView);
            ButterKnife.bind(this, itemView);

            this.posting = posting;
            this.manager = manager;
            this.parent = parent;

            // The thumbnail is loaded without the disk cache.
            com.bumptech.glide.Glide.with(BlogFragment.this)
                .load(posting.getThumbnail())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(thumbnail);

            renderState();
        }

        @OnClick(R.id.cancel)
        void cancelOrDelete() {
            // Status 1 is the state rendered with the posting text and a cancel label, and the
            // button pauses the upload. In any other state the label is delete, and the post is
            // deleted.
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
            parent.removeView(itemView);
        }

        void showProgress(int progress) {
            // Progress text is written only in status 1; in any other state the failure text
            // stays.
            if (posting.getStatus() == 1) {
                title.setText(ResourceUtils.getString(R.string.blog_msg_posting, progress));
            }
        }

        void renderState() {
            // Status 1 shows the posting text at 0% with a hidden resend button; any other status
            // shows the failure text with resend visible.
            if (posting.getStatus() == 1) {
                title.setTextColor(0xFFA8AAB3);
                title.setText(ResourceUtils.getString(R.string.blog_msg_posting, 0));
                cancelOrDelete.setText(R.string.cancel);
                resend.setVisibility(View.INVISIBLE);
            } else {
                title.setTextColor(0xFFFF0000);
                title.setText(R.string.blog_msg_failed);
                cancelOrDelete.setText(R.string.delete);
                resend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 博客列表项 ViewHolder。
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view) ImageView mImageView;
        @BindView(R.id.mjpegImageView) MJpegImageView mJpegImageView;
        @BindView(R.id.progressBar) ProgressBar mProgressBar;

        @BindView(R.id.content_view) TextView mContentView;

        @BindView(R.id.avatar_view) ImageView mAvatarView;
        @BindView(R.id.name_view) TextView mNameView;
        @BindView(R.id.date_view) TextView mDateView;
        @BindView(R.id.relation_view) TextView mRelationView;

        @BindView(R.id.trumpet_view) View mTrumpetView;
        @BindView(R.id.lock) View mLock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 博客列表 Adapter。
     */
    class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Row types: TYPE_FOOTER is used only for LOADING_MARKER, and TYPE_ITEM for every real
         * blog.
         */
        static final int TYPE_ITEM = 0;
        static final int TYPE_FOOTER = 1;

        /**
         * Adapter data. While endReached is false, its last entry is LOADING_MARKER.
         */
        final List<BlogInfo> blogs = new ArrayList<>();

        private BlogAdapter() {
        }

        public void setBlogs(@Nullable List<BlogInfo> blogInfoList) {
            // Replaces the contents. An empty result forces endReached to true, so a list is never
            // shown holding only a footer. Otherwise the marker is added only while more pages
            // remain.
            blogs.clear();

            if (blogInfoList != null) {
                blogs.addAll(blogInfoList);
            }
            if (blogs.isEmpty()) {
                endReached = true;
            }
            if (!endReached) {
                blogs.add(LOADING_MARKER);
            }
            notifyDataSetChanged();
        }

        public void appendBlogs(@Nullable List<BlogInfo> blogInfoList) {
            // A trailing marker is removed before appending, and the marker is added again after
            // the new items. This keeps it last; for example, [a, b, marker] plus [c] becomes [a,
            // b, c, marker] when more pages remain.
            int count = blogs.size();
            if (count > 0) {
                if (blogs.get(count - 1) == LOADING_MARKER) {
                    blogs.remove(count - 1);
                }
            }

            if (blogInfoList != null && !blogInfoList.isEmpty()) {
                blogs.addAll(blogInfoList);
            }
            if (blogs.isEmpty()) {
                endReached = true;
            }
            if (!endReached) {
                blogs.add(LOADING_MARKER);
            }
            notifyDataSetChanged();
        }

        @NonNull
        public List<BlogInfo> getBlogs() {
            // Returns the live list, not a copy, so replaceBlog can modify it directly.
            return blogs;
        }

        @NonNull
        List<BlogInfo> getItems() {
            return getBlogs();
        }

        void onScrollIdle() {
            // Rebinds all rows, so rows bound while scrolling, which only show their progress bar,
            // can start loading their 3D pictures.
            notifyDataSetChanged();
        }

        public void removeBlogById(String blogId) {
            // A null or empty id is ignored. Otherwise only the first entry with that article id
            // is removed.
            if (StringUtils2.isEmpty(blogId)) {
                return;
            }
            Iterator<BlogInfo> it = blogs.iterator();
            while (it.hasNext()) {
                BlogInfo next = it.next();
                if (blogId.equals(next.getArticleId())) {
                    it.remove();
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Compares by reference, so only the sentinel itself is treated as the footer.
            return blogs.get(position) == LOADING_MARKER ? TYPE_FOOTER : TYPE_ITEM;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            if (viewType == TYPE_ITEM) {
                View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_blog, parent, false);
                ViewHolder itemHolder = new ViewHolder(view);
                holder = itemHolder;
                // Tracked so the fragment's lifecycle callbacks can reach this view.
                jpegViews.add(itemHolder.mJpegImageView);
                holder.itemView.setOnClickListener(v -> onItemClick(itemHolder, v));
            } else {
                holder = new BlogItemViewHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading_footer, parent, false));
            }
            return holder;
        }

        void onItemClick(ViewHolder holder, View view) {
            // getAdapterPosition is negative when the holder has no position, for example while
            // the data is changing, and the click is then ignored.
            int position = holder.getAdapterPosition();
            if (position >= 0) {
                BlogInfo blogInfo = getBlogs().get(position);
                BlogDetailActivity.startFromFragment(BlogFragment.this, view, blogInfo);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer rows have nothing to bind.
            int viewType = getItemViewType(position);
            if (viewType == TYPE_FOOTER) {
                return;
            }

            ViewHolder h = (BlogFragment.ViewHolder) holder;

            BlogInfo info = blogs.get(position);

            int userId = info.getAuthorId();

            UserNameCache.load(userId, h.mNameView);
            Avatar.load(BlogFragment.this, userId, h.mAvatarView);

            h.mDateView.setText(DateUtils.formatDate(info.getPublishDate()));
            h.mRelationView.setText(info.getDescription());
            h.mContentView.setText(info.getContent());

            MJpeg mJpeg = info.getMjpeg();
            // The grid image is the MJpeg thumbnail, turned into a URL by FileCloudUtils.mediaUrl.
            String url = FileCloudUtils.mediaUrl(mJpeg.thumbnail.path);
            com.bumptech.glide.Glide.with(BlogFragment.this)
                .load(url).into(h.mImageView);

            // The trumpet icon is shown only when the MJpeg has audio.
            h.mTrumpetView.setVisibility(mJpeg.audio == null ? View.GONE : View.VISIBLE);

            // Releases whatever this recycled view showed before, so a new item does not show the
            // previous item's picture.
            Picture3DLoadUtil.release(h.mJpegImageView);
            if (!info.isLocked()) {
                h.mLock.setVisibility(View.GONE);
                // Heavy 3D loading starts only when scrolling is idle and the fragment is resumed.
                // Otherwise the progress bar stays up until onScrollIdle or onResume rebinds the
                // row.
                if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && isResumed()) {
                    Picture3DLoadUtil.load(BlogFragment.this, h.mJpegImageView, h.mProgressBar,
                        mJpeg.scaledVideo.path, info.getOrientation());
                } else {
                    h.mProgressBar.setVisibility(View.VISIBLE);
                }
            } else {
                // Locked blogs show the lock and never load the 3D picture.
                h.mProgressBar.setVisibility(View.GONE);
                h.mLock.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            // Only blog rows own an MJpegImageView; footer holders are skipped.
            if (holder instanceof ViewHolder) {
                Picture3DLoadUtil.release(((ViewHolder) holder).mJpegImageView);
            }
        }

        @Override
        public int getItemCount() {
            return blogs.size();
        }
    }
}
