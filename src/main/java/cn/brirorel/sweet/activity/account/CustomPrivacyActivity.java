/*
 * Lets the user choose which friends may see their stories. onCreate loads the selectable friends
 * on the io scheduler into CustomPrivacyAdapter's sticky-header list, indexes the first position
 * of each header letter for the letter bar, and fills the horizontal avatar strip from
 * refreshSelectedFriends. Saving is a chain of two requests: savePrivacy sends every friend's
 * state and storeSettings copies them into the local user table; only if that succeeded does
 * createPrivacyRequest set topic_privacy, after which onPrivacySaved updates the profile and
 * closes the screen. Any failure re-enables submit and shows a network error.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.component.DaoComponent;
import cn.brirorel.sweet.core.database.dao.UserInfoDao;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.SelectableFriendInfo;
import cn.brirorel.sweet.model.StateSettingInfo;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.view.AlertDialog;
import cn.brirorel.sweet.view.adapter.CustomPrivacyAdapter;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.QuickNavigationBar;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Custom story privacy: the chosen friends may see the user's stories. A friend is chosen when bit
 * 4 of its relate state is set; saving sends every friend's state with relate.set.list and then
 * stores topic privacy 2 (custom).
 */
public class CustomPrivacyActivity extends SweetBaseActivity {

    /**
     * OR-ed in for chosen friends and masked out for the others: state 1 chosen becomes 5, and
     * state 7 not chosen becomes 3.
     */
    private static final int STORY_VISIBLE = 4;
    /**
     * Sent as topic_privacy and compared with the KEY_PRIVACY extra.
     */
    private static final int PRIVACY_CUSTOM = 2;

    ActionableTitleBar mTitleBar;
    StickyListHeadersListView mListView;
    RecyclerView mRecyclerView;
    TextView mSubmitView;
    QuickNavigationBar mNavigationBar;

    /**
     * First list position of each header letter; "#" is kept under "\u007f", its header id.
     */
    final Map<String, Integer> letterPositions = new HashMap<>();
    /**
     * Avatar strip adapter; it reads positions and ids from selected, so every change to selected
     * is followed by a notify call.
     */
    FriendAdapter friendAdapter;

    private CustomPrivacyAdapter adapter;
    /**
     * Backing list for the avatar strip, rebuilt by refreshSelectedFriends and shortened by
     * FriendAdapter.removeFriend.
     */
    private final List<SelectableFriendInfo> selected = new ArrayList<>();
    /**
     * Taken from the starting intent; a missing extra gives 0, which counts as not custom, so
     * every friend starts unchosen.
     */
    private int privacyValue;

    public static void start(Context context, int privacyValue) {
        Intent intent = new Intent(context, CustomPrivacyActivity.class);
        intent.putExtra("KEY_PRIVACY", privacyValue);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_privacy);
        ButterKnife.bind(this);
        mTitleBar.setTitle(R.string.title_custom_privacy);
        mTitleBar.setActivityBackAction(this);
        privacyValue = getIntent().getIntExtra("KEY_PRIVACY", 0);

        adapter = new CustomPrivacyAdapter(this);
        adapter.setSelectionListener(CustomPrivacyRefreshListener.create(this));
        mListView.setAdapter(adapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        friendAdapter = new FriendAdapter();
        friendAdapter.registerAdapterDataObserver(new CustomPrivacySelectionObserver(this));
        mRecyclerView.setAdapter(friendAdapter);

        mSubmitView.setOnClickListener(new CustomPrivacySubmitClickListener(this));
        mNavigationBar.setOnChannelChangeListener(new CustomPrivacyLetterListener(this));

        // Friends are read on io and delivered on the main thread; bindUntilDestroy drops the
        // result if the screen is destroyed first.
        rx.Observable.just(UserManager.getRunningComponent().getSettings())
                .map(PrivacyMapFunction.getInstance())
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(PrivacyListConsumer.create(this), PrivacyFailureConsumer.getInstance());
    }

    /**
     * Returns the DAO's selectable friends typed as Object, for a mapping step that yields Object.
     */
    static Object extractFriends(DaoComponent daoComponent) {
        return daoComponent.friendsDao().loadSelectableFriends();
    }

    /**
     * Swallows the error, leaving the list as it was.
     */
    static void ignoreError(Throwable throwable) {
    }

    /**
     * The stored choice is only kept while custom privacy is in force; otherwise nobody starts
     * chosen.
     */
    final void updateFriendList(List friends) {
        // Unchecked cast: entries that are not SelectableFriendInfo fail with ClassCastException
        // in the loop below.
        List<SelectableFriendInfo> items = (List<SelectableFriendInfo>) friends;
        if (privacyValue != PRIVACY_CUSTOM) {
            for (SelectableFriendInfo info : items) {
                info.setSelected(false);
            }
        }
        adapter.setItems(items);
        // Rebuilt on each load so positions from an earlier list cannot linger.
        letterPositions.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            long headerId = adapter.getHeaderId(i);
            // Ids 1 and 2 are the best-friend and related sections, which have no letter.
            if (headerId > 2) {
                // For example, header id 98 is 'b' and is stored as "B".
                String letter = String.valueOf((char) headerId).toUpperCase(Locale.ROOT);
                // Only the first position per letter is kept, so the bar jumps to the top of each
                // section.
                if (!letterPositions.containsKey(letter)) {
                    letterPositions.put(letter, i);
                }
            }
        }
        // Runs after setItems so that the strip reflects the new list.
        refreshSelectedFriends();
    }

    final void refreshSelectedFriends() {
        // Cleared first so that repeated refreshes never duplicate entries.
        selected.clear();
        selected.addAll(adapter.getItems());
        friendAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls to the first friend whose name or search key contains the query.
     */
    void onSearchClick() {
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setHint(R.string.hint_search);
        new AlertDialog.Builder(this)
                .setContentView(input)
                .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> scrollToMatch(input.getText().toString()))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void scrollToMatch(String query) {
        // "  Ann " becomes "ann"; blank input returns without scrolling.
        String key = query.trim().toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return;
        }
        List<SelectableFriendInfo> items = adapter.getAllItems();
        for (int i = 0; i < items.size(); i++) {
            SelectableFriendInfo info = items.get(i);
            // A null alias or key becomes "", which the non-empty key can never be contained in.
            String name = info.getRemarkAlias() == null ? "" : info.getRemarkAlias().toLowerCase(Locale.ROOT);
            String searchKey = info.getSearchKey() == null ? "" : info.getSearchKey().toLowerCase(Locale.ROOT);
            if (name.contains(key) || searchKey.contains(key)) {
                // The index in getAllItems is used directly as the list position, and the first
                // match wins.
                mListView.setSelection(i);
                return;
            }
        }
    }

    /**
     * Sends the state of every listed friend, bit 4 set for the chosen ones.
     */
    void savePrivacy() {
        // Every listed friend is sent, not only the changed ones, so unchosen friends also have
        // bit 4 cleared on the server.
        List<StateSettingInfo> settings = new ArrayList<>();
        for (SelectableFriendInfo info : adapter.getAllItems()) {
            StateSettingInfo setting = new StateSettingInfo();
            setting.setUserId(info.getUserId());
            setting.setSettingState(adapter.isFriendSelected(info)
                    ? info.getSettingState() | STORY_VISIBLE
                    : info.getSettingState() & ~STORY_VISIBLE);
            settings.add(setting);
        }
        // Blocks a second save while this one runs; onSaveError enables it again.
        mSubmitView.setEnabled(false);
        showLoading();
        // The server answer becomes a Boolean, storeSettings writes it locally on io, and the main
        // thread receives the result.
        AppComponent.getInstance().downloadHelper().setRelateList(settings)
                .map(PrivacyResultFunction.create(this))
                .map(result -> storeSettings(settings, (Boolean) result))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(PrivacyBooleanConsumer.create(this), PrivacyErrorConsumer.create(this));
    }

    /**
     * Boxed Boolean typed as Object for the map step.
     */
    final Object handlePrivacyResult(Response response) {
        return response.isSuccess();
    }

    /**
     * Runs on the io thread: saved states go to the stored user infos, as CoreOps does.
     */
    static Boolean storeSettings(List<StateSettingInfo> settings, Boolean saved) {
        if (saved) {
            // If one user id occurs twice, the later state wins.
            Map<Integer, Integer> states = new HashMap<>();
            for (StateSettingInfo setting : settings) {
                states.put(setting.getUserId(), setting.getSettingState());
            }
            UserInfoDao dao = UserManager.getRunningComponent().getDaoComponent().userInfoDao();
            List<UserInfo2> users = dao.loadAll();
            // A null result means nothing is stored locally, so nothing is written.
            if (users != null) {
                for (UserInfo2 user : users) {
                    Integer state = states.get(user.getUserId());
                    if (state != null) {
                        user.setSettingState(state);
                    }
                }
                // One transaction rewrites every loaded user, including those whose state did not
                // change.
                dao.insertOrReplaceInTx(users);
            }
        }
        // The flag passes through unchanged, so a failed save reaches the next step as false.
        return saved;
    }

    /**
     * With the friends' states saved, the story privacy itself becomes custom.
     */
    final void createPrivacyRequest(Boolean saved) {
        // The friends' states were not saved, so topic_privacy is left untouched.
        if (!saved) {
            onSaveError(null);
            return;
        }
        Map<String, Integer> updates = new HashMap<>();
        updates.put("topic_privacy", PRIVACY_CUSTOM);
        AppComponent.getInstance().downloadHelper().updateUserMap(updates)
                .map(PrivacyResultFunction.create(this))
                .map(PrivacyToggleFunction.create(this))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(result -> onPrivacySaved((Boolean) result), PrivacyErrorConsumer.create(this));
    }

    /**
     * Runs on the io thread: the stored profile gets topic privacy 2.
     */
    final Object onSaveFinished(Boolean saved) {
        // Changes only the local profile row; a false flag writes nothing.
        if (saved) {
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setTopicPrivacy(PRIVACY_CUSTOM);
            UserManager.getRunningComponent().getSettings().profileDao().update(profile);
        }
        return saved;
    }

    /**
     * Success updates the in-memory profile and closes; failure goes to onSaveError, which hides
     * the loading view itself.
     */
    private void onPrivacySaved(Boolean saved) {
        if (saved) {
            hideLoading();
            Profile profile = UserManager.getInstance().getUserInfo();
            profile.setTopicPrivacy(PRIVACY_CUSTOM);
            UserManager.getInstance().setUserInfo(profile);
            finish();
        } else {
            onSaveError(null);
        }
    }

    /**
     * Ignores its argument, so callers pass null for a failed response.
     */
    final void onSaveError(Throwable throwable) {
        hideLoading();
        mSubmitView.setEnabled(true);
        showNetworkError();
    }

    /**
     * The chosen friends' avatars; tapping one takes the friend out of the choice.
     */
    final class FriendAdapter extends RecyclerView.Adapter<AvatarViewHolder> {

        /**
         * Stable ids are user ids, so a user must occur only once in selected.
         */
        FriendAdapter() {
            setHasStableIds(true);
        }

        @Override
        public int getItemCount() {
            return selected.size();
        }

        @Override
        public long getItemId(int position) {
            return selected.get(position).getUserId();
        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AvatarViewHolder holder = new AvatarViewHolder(parent.getContext());
            // One listener per holder; it reads the holder's position at click time, not at bind
            // time.
            holder.avatarView.setOnClickListener(PrivacyPairClickListener.create(this, holder));
            return holder;
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder holder, int position) {
            Avatar.load(CustomPrivacyActivity.this, selected.get(position).getUserId(), holder.avatarView);
        }

        final void removeFriend(AvatarViewHolder holder, View view) {
            // Taken at click time, because earlier removals shift the positions.
            int position = holder.getAdapterPosition();
            // A negative position means the holder is no longer bound, so the click is dropped.
            if (position < 0) {
                return;
            }
            // The strip is updated first, then the main list adapter is told the friend is no
            // longer chosen.
            SelectableFriendInfo friend = selected.remove(position);
            notifyDataSetChanged();
            adapter.removeSelection(friend);
        }
    }

    static final class AvatarViewHolder extends RecyclerView.ViewHolder {
        /**
         * 38dp converted once, when the class loads.
         */
        private static final int avatarSize = (int) ResourceUtils.dpToPx(38);
        final ImageView avatarView;

        AvatarViewHolder(Context context) {
            super(createAvatarView(context));
            // itemView is the ImageView made by createAvatarView, so the cast always holds.
            this.avatarView = (ImageView) this.itemView;
        }

        static ImageView createAvatarView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(avatarSize, avatarSize));
            return imageView;
        }
    }
}
