/*
 * Lists the user's friends under sticky letter headers, with a side letter bar that jumps to a
 * section. onCreate fills the list from the friend DAO, then requests FriendUtils.getFriendList,
 * and registers with the bus so that friend and user-info events reload the DAO list.
 * updateFriendList records in sectionIndex where each first-character section starts and hands
 * friendList to the adapter. onLetterChanged looks letters up in that index to scroll the list and
 * show a letter tip, which onTouchReleased hides again.
 */
package cn.brirorel.sweet.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.account.GlobalSearchActivity;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.FriendUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.adapter.FriendListAdapter;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.QuickNavigationBar;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendActivity extends SweetBaseActivity implements
      FriendListAdapter.OnItemClickListener,
      QuickNavigationBar.ChannelChangeListener
{
    public final String tag = FriendActivity.class.getSimpleName();

    public static void start(Context context)
    {
        Intent intent = new Intent(context, FriendActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.stick_list_view)
    StickyListHeadersListView mStickListView;
    @BindView(R.id.action_bar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.quickNavigation)
    QuickNavigationBar mQuickNavigation;
    @BindView(R.id.empty_view)
    View mEmptyView;

    @OnClick(R.id.search_view)
    void onSearchClick(View view)
    {
        GlobalSearchActivity.start(this, view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);

        // Binds the @BindView fields, including mKey further down, before any of them is used.
        ButterKnife.bind(this);

        // 设置导航栏
        mTitleBar.setActivityBackAction(this);
        // 设置右侧按钮
        mTitleBar.setRightActiOnClickListener(FriendActivityClickListener.create(this));
        mTitleBar.setTitle(R.string.friend_title_friends);
        mTitleBar.setRightActionText(R.string.friend_title_add);

        mQuickNavigation.setOnChannelChangeListener(this);

        // 初始化列表, 加载联系人
        initAdapter();
        // The adapter must exist before either load, because updateFriendList writes into it.
        loadFriendListFromLocal();
        fetchFriends();

        SweetApplication.getAppComponent().getEventBus().register(this);
    }

    void openAddFriend(View view)
    {
        AddFriendActivity.start(this);
    }

    private void fetchFriends()
    {
        FriendUtils.getFriendList()
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(new UpdateFriendListSubscriber(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SweetApplication.getAppComponent().getEventBus().unregister(this);
    }

    @Subscribe(tags = "user_info_update")
    void onUserInfoUpdate(UserInfo2 userInfo)
    {
        loadFriendListFromLocal();
    }

    @Subscribe(tags = {"friend_notification", "update_friend_list", "add_black_user", "friends"},
          threadMode = ThreadMode.MAIN)
    void loadFriendListFromLocal()
    {
        // Observable.just reads the running DaoComponent on the calling thread. Only the
        // FriendActivityMapper step and later steps run on the io scheduler, and the result or
        // error is delivered on the main thread.
        rx.Observable.just(UserManager.getRunningComponent().getDaoComponent())
              .map(FriendActivityMapper.getInstance())
              .compose(bindToLifecycle())
              .subscribeOn(RxSchedulers.io())
              .observeOn(RxSchedulers.mainThread())
              .subscribe(FriendListSuccessAction.create(this),
                    FriendListErrorAction.create(this));
    }

    static List getFriendList(DaoComponent component)
    {
        return component.getFriendDao().loadFriendList();
    }

    /**
     * friendList and sectionIndex change together in updateFriendList. sectionIndex maps a first
     * character to the position in friendList where that section starts.
     */
    private List<FriendInfo> friendList = new ArrayList<>();
    private Map<String, Integer> sectionIndex = new HashMap<>();

    void updateFriendList(List contacts)
    {
        // A null list is ignored, leaving the current list and index in place.
        if (contacts != null)
        {
            // 生成分类数据
            final char headerFlag = '\n';

            Map<String, Integer> sectionIndex1 = new HashMap<>();
            // headerFlag is only a starting value, so the first entry opens a section at position
            // 0 unless its key starts with that same character.
            char header = headerFlag;
            int size = contacts.size();
            for (int i = 0; i < size; i++)
            {
                FriendInfo friendInfo = (FriendInfo) contacts.get(i);
                String h = friendInfo.getSearchKey();
                char first;
                if (StringUtils2.isEmpty(h))
                {
                    // 没有索引字母的条目归入 "#" 分组
                    first = '\u007f';
                }
                else
                {
                    first = h.charAt(0);
                }
                if (first != header)
                {
                    header = first;
                    sectionIndex1.put(String.valueOf(first), i);
                }
            }
            // The new index is built in a local map and copied over afterwards, so sectionIndex
            // changes only once the whole list has been scanned.
            sectionIndex.clear();
            sectionIndex.putAll(sectionIndex1);

            // 更新列表
            friendList.clear();
            // friendList is cleared and refilled in place, so the adapter always receives the same
            // list instance.
            friendList.addAll(contacts);

            adapter.setData(friendList);
        }
    }

    void handleError(Throwable throwable)
    {

    }

    FriendListAdapter adapter;

    private void initAdapter()
    {
        adapter = new FriendListAdapter(this);
        mStickListView.setAdapter(adapter);
        adapter.setListener(this);
        adapter.registerDataSetObserver(new EmptyViewObserver(this));
        adapter.setListener(this);
    }

    @Override
    public void onItemClick(View view, int position, FriendInfo friend)
    {
        // Opens the tapped friend's space using only the friend's user id.
        FriendUtils.showFriendSpace(this, friend.getUserId());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                                     Navigation
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @BindView(R.id.key_view)
    TextView mKey;

    @Override
    public boolean onLetterChanged(String letter)
    {
        // 点击字母栏, 列表滚动到对应位置, 显示当前字母
        String key = letter;
        if (letter.equals("#"))
        {
            key = String.valueOf('\u007f');
        }
        Integer idx = sectionIndex.get(key);
        boolean selected = idx != null;
        // A letter with no section leaves both the list position and the tip unchanged.
        if (selected)
        {
            TextView mTipsKey = mKey;
            if (mTipsKey.getVisibility() != View.VISIBLE)
            {
                mTipsKey.setVisibility(View.VISIBLE);
            }
            mTipsKey.setText(letter);
            StickyListHeadersListView mList = mStickListView;
            // Adding the list's header view count turns the section index into a list position,
            // and the negative header height is passed as the top offset.
            mList.setSelectionFromTop(idx + mList.getHeaderViewsCount(),
                  -mList.getHeaderHeight());
        }
        // Returns false in every case, whether or not a section was found.
        return false;
    }

    @Override
    public void onTouchReleased()
    {
        TextView tips = mKey;
        tips.setVisibility(View.GONE);
    }
}
