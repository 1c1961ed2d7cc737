/*
 * Screen for choosing the friends who receive a picture or a captured 3D post. Friends checked in
 * the sticky-header list are mirrored into the selected list, which appears as a horizontal row of
 * avatars; tapping an avatar deselects that friend. Next sends one of two things. The image from
 * the intent data is copied into the upload cache and sent to each friend. The post bean from the
 * extras goes to the blog for user id -10002 and as a chat message to everyone else. Work runs on
 * the io scheduler and results come back on the main thread, bound to the activity's lifetime;
 * friend-list events re-run initData.
 */
package cn.brirorel.sweet.activity.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.EventBus;
import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.MainActivity;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.activity.friend.AddFriendActivity;
import cn.brirorel.sweet.activity.media.Camera3DActivity;
import cn.brirorel.sweet.activity.media.PicturePreview3DActivity;
import cn.brirorel.sweet.common.event.CloseActivityEvent;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.BlogManager;
import cn.brirorel.sweet.core.CacheDirs;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.im.ConversationType;
import cn.brirorel.sweet.core.im.IMConversation;
import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.ImageElem;
import cn.brirorel.sweet.model.FriendInfo;
import cn.brirorel.sweet.model.SelectableFriendInfo;
import cn.brirorel.sweet.util.MessageFactory;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.Tuples;
import cn.brirorel.sweet.io.FileUtils;
import cn.brirorel.sweet.view.GuideDialog2;
import cn.brirorel.sweet.view.adapter.FriendSelectorAdapter;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.SearchView;
import cn.brirorel.sweet.widget.TintableImageButton;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表界面
 */
public class SendActivity extends SweetBaseActivity {
    private static final String TAG = "SendActivity";

    @BindView(R.id.title_bar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.searchView)
    SearchView mSearchView;
    @BindView(R.id.btn_next)
    TintableImageButton mBtnNext;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.listView)
    StickyListHeadersListView mListView;

    /**
     * Source of truth for which friends are checked; the selected list below is rebuilt from it.
     */
    FriendSelectorAdapter friendSelector;
    SelectedFriendAdapter selectedAdapter;
    private final List<FriendInfo> selected = new ArrayList<>();

    private boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        ButterKnife.bind(this);

        setupViews();
        initData();
        registerEvents();
    }

    private void setupViews() {
        mTitleBar.setActivityBackAction(this);
        mTitleBar.setRightActiOnClickListener(this::onAddFriend);

        mBtnNext.setEnabled(false);
        friendSelector = new FriendSelectorAdapter(this);
        // The selector reports changes through this callback, which lets the selected row follow
        // the sticky list.
        friendSelector.setDataChangedListener(FriendSelectorCallback.create(this));
        mListView.setAdapter(friendSelector);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setHasFixedSize(true);
        int spaceWidth = (int) ResourceUtils.dpToPx(10);
        mRecyclerView.addItemDecoration(new SendItemDecoration(this, spaceWidth));

        selectedAdapter = new SelectedFriendAdapter();
        mRecyclerView.setAdapter(selectedAdapter);

        // Observes changes to the avatar row, including removals made by tapping an avatar.
        selectedAdapter.registerAdapterDataObserver(new SendAdapterObserver(this));

        mSearchView.clearFocus();
        mSearchView.setOnQueryChangeListener(new MessageSearchListener(this));

        mListView.setOnScrollListener(new MessageListScrollListener(this));
    }

    void onAddFriend(View view) {
        AddFriendActivity.start(this);
    }

    final void refreshSelected() {
        // Rebuilds the selected list from the selector's current items, so the avatar row reflects
        // the selector's state. A null item list leaves nothing selected.
        List<SelectableFriendInfo> items = friendSelector.getItems();
        selected.clear();
        if (items != null) {
            selected.addAll(items);
        }
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Read from the intent in initData; onNext uses it to choose between sending the post bean and
     * sending the image URI.
     */
    boolean fromCapture3D;

    @Subscribe(tags = {"update_friend_list", "friends",
            "add_black_user"},
            threadMode = ThreadMode.MAIN)
    void initData() {
        // initData also runs for the subscribed events, so this flag is re-read each time.
        fromCapture3D = getIntent().getBooleanExtra("KEY_CAPTURE_3D_PICTURE", false);
        // just evaluates its argument immediately, so the friend manager is fetched on the calling
        // thread. Only the mapping runs on the io scheduler.
        rx.Observable.just(UserManager.getRunningComponent()
                .getFriendManager())
                .map(FriendsDaoMapper.getInstance())
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new FriendListLoadCallback(this));
    }

    @OnClick(R.id.btn_next)
    public void onNext(View view) {
        // Disabled at once so further taps on the button are ignored while the send is set up.
        view.setEnabled(false);
        final Uri imageUrl = getIntent().getData();
        // Without an image URI, there is something to send only when the screen was opened from 3D
        // capture.
        if (imageUrl == null && !fromCapture3D) {
            finish();
            return;
        } else if (selected.size() > 1 || (selected.size() == 1 && selected.get(0).getUserId() != -10002)) {
            getCoreComponent().getEventBus().post(MainActivity.Page.CHAT);
        } else {
            // -10002 stands for the blog: posting there instead of sending a chat message
            getCoreComponent().getEventBus().post(MainActivity.Page.BLOG);
        }
        final Dialog dialog = new GuideDialog2(this);
        dialog.show();
        sending = true;
        if (fromCapture3D) {
            // 从拍摄3D照片界面过来的
            final BlogManager.PostBean sharePostBean = getIntent().getParcelableExtra("KEY_POST_BEAN");
            sendPost(sharePostBean, dialog);
        } else {
            sendImage(imageUrl, dialog);
        }

    }

    private void sendPost(BlogManager.PostBean postBean, final Dialog dialog) {
        // isOne is true for exactly one recipient. In that case the post's files are handed over
        // as they are, with no shared reference.
        IMManager imManager = UserManager.getRunningComponent().getIMManager();
        boolean isOne = selected.size() == 1;
        // Several recipients' chat messages share the post's files: they are held until each
        // message has taken its own reference, then deleted once none is left
        if (!isOne) {
            CacheDirs.addRef(postBean.bigVideo);
        }
        // Recipients are handled one after another on the io scheduler. doAfterTerminate releases
        // the shared reference whether the stream completes or fails.
        rx.Observable.from(selected)
                .map(selectedFriend -> sendToFriend(postBean, isOne, imManager, selectedFriend))
                .doAfterTerminate(() -> releaseSharedPost(postBean, isOne))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new DismissDialogCallback(this, dialog));
    }

    /**
     * Returns the friend it was given, so the stream emits one item per recipient.
     */
    static FriendInfo sendToFriend(BlogManager.PostBean postBean, boolean isOne, IMManager imManager, FriendInfo selectedFriend) {
        if (selectedFriend.getUserId() == -10002) {
            final BlogManager.PostBean bean = new BlogManager.PostBean(postBean);
            if (!isOne) {
                // The post is also sent elsewhere, so the blog gets its own copy of the files
                File folder = CacheDirs.newTimestampedDir(CacheDirs.DirType.UPLOADS);
                try {
                    folder.mkdirs();
                    // Each copied field points into the new folder; a null field stays null.
                    bean.bigVideo = copyPostFile(postBean.bigVideo, folder);
                    bean.smallVideo = copyPostFile(postBean.smallVideo, folder);
                    bean.thumbnail = copyPostFile(postBean.thumbnail, folder);
                    bean.audio = copyPostFile(postBean.audio, folder);
                    bean.cover = copyPostFile(postBean.cover, folder);
                } catch (IOException ignored) {
                }
            }
            // Reached even after a failed copy. In that case the fields not yet copied keep the
            // values set by the copy constructor.
            UserManager.getRunningComponent().getBlogManager().addPost(bean);
        } else {
            sendPostToChat(postBean, imManager, selectedFriend);
        }
        return selectedFriend;
    }

    /**
     * Undoes the reference that sendPost takes, which exists only with several recipients. When
     * the big video is deleted as unreferenced, the small video, thumbnail and audio at the same
     * paths are deleted as well.
     */
    static void releaseSharedPost(BlogManager.PostBean postBean, boolean isOne) {
        if (!isOne) {
            CacheDirs.releaseRef(postBean.bigVideo);
            if (CacheDirs.deleteIfUnreferenced(postBean.bigVideo)) {
                FileUtils.deleteFile(postBean.smallVideo);
                FileUtils.deleteFile(postBean.thumbnail);
                FileUtils.deleteFile(postBean.audio);
            }
        }
    }

    /**
     * Null passes through as null. The copy keeps the source's file name, so clip.mp4 becomes
     * folder/clip.mp4, and an IOException from the copy propagates to the caller.
     */
    static File copyPostFile(File source, File folder) throws IOException {
        if (source == null) {
            return null;
        }
        File target = new File(folder, source.getName());
        FileUtils.copyFile(source, target);
        return target;
    }

    /**
     * Builds a message from the post for this friend and sends it in a one-to-one conversation
     * opened for the friend's user id. The conversation is detached afterwards.
     */
    private static void sendPostToChat(BlogManager.PostBean postBean, IMManager imManager, FriendInfo selectedFriend) {
        IMMessage message = MessageFactory.createMessage(selectedFriend.getUserId(),
                selectedFriend.getRemarkAlias(), postBean);
        IMConversation conversation = imManager.createConversation(ConversationType.C2C,
                message.getUserId());
        conversation.sendMessage(message);
        conversation.detach();
    }

    /**
     * The file at the URI's path is copied and measured by prepareImage, then buildImageSend sends
     * it to each selected friend. The lambda casts because prepareImage returns a raw Observable.
     */
    private void sendImage(final Uri imageUrl, final Dialog dialog) {
        IMManager imManager = UserManager.getRunningComponent().getIMManager();
        rx.Observable.just(new File(imageUrl.getPath()))
                .flatMap(SendActivity::prepareImage)
                .flatMap(fileWithDimension -> buildImageSend(imManager, (Tuples.Tuple3) fileWithDimension))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new DismissDialogCallback2(this, dialog));
    }

    /**
     * Copies the picked file into a fresh timestamped upload file, then reads its size.
     * inJustDecodeBounds fills outWidth and outHeight without decoding any pixels, so a 4000×3000
     * photo yields the tuple (copy, 4000, 3000).
     */
    static rx.Observable prepareImage(File srcFile) {
        File targetFile = CacheDirs.getDir(CacheDirs.DirType.UPLOADS, CacheDirs.timestamp());
        try {
            FileUtils.copyFile(srcFile, targetFile);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(targetFile.getAbsolutePath(), options);
            return rx.Observable.just(Tuples.of(targetFile, options.outWidth, options.outHeight));
        } catch (IOException e) {
            rx.Observable.error(e);
        } finally {
            // The source file is deleted whether or not the copy succeeded.
            if (srcFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                srcFile.delete();
            }
        }
        // Reached only when the copy threw an IOException.
        return rx.Observable.error(new IOException("File copy failed."));
    }

    /**
     * Sends one message per selected friend. All of them share the same copied file, held until
     * each message has taken its own reference and deleted once none is left.
     */
    rx.Observable buildImageSend(IMManager imManager, Tuples.Tuple3 fileWithDimension) {
        File file = (File) fileWithDimension.first;
        // This outer reference keeps the file alive between recipients, while each
        // sendImageMessage adds and releases its own. It is dropped once after the stream
        // terminates, and the file is deleted then if nothing else holds it.
        CacheDirs.addRef(file);
        return rx.Observable.from(selected)
                .map(selectedFriend -> sendImageMessage(fileWithDimension, imManager, selectedFriend))
                .doAfterTerminate(() -> {
                    CacheDirs.releaseRef(file);
                    CacheDirs.deleteIfUnreferenced(file);
                });
    }

    static Object sendImageMessage(Tuples.Tuple3 fileWithSize, IMManager imManager, FriendInfo selectedFriend) {
        // Released in finally, so the reference is dropped even if building or sending the message
        // throws.
        CacheDirs.addRef((File) fileWithSize.first);
        try {
            final ImageElem imageElem = new ImageElem();
            // Width and height are the bounds read in prepareImage.
            imageElem.setWidth((Integer) fileWithSize.second);
            imageElem.setHeight((Integer) fileWithSize.third);
            imageElem.setFile((File) fileWithSize.first);

            IMMessage message = new IMMessage();
            message.setElem(imageElem);
            message.setName(selectedFriend.getRemarkAlias());
            message.setUserId(selectedFriend.getUserId());

            IMConversation conversation = imManager.createConversation(ConversationType.C2C,
                    message.getUserId());
            conversation.sendMessage(message);
            conversation.detach();
        } finally {
            CacheDirs.releaseRef((File) fileWithSize.first);
        }
        return null;
    }

    final void navigateToMedia() {
        // Closes the 3D picture preview and the 3D camera screens through the event bus, then
        // finishes this screen.
        EventBus bus = getCoreComponent().getEventBus();
        bus.post(new CloseActivityEvent(PicturePreview3DActivity.class));
        bus.post(new CloseActivityEvent(Camera3DActivity.class));
        finish();
    }

    public static void start(Context context, Intent intent) {
        // Carries the incoming intent's data URI and extras over to the new intent. onNext reads
        // the image URI from that data, and initData and onNext read the capture extras.
        final Intent sendIntent = new Intent(context, SendActivity.class);
        sendIntent.setData(intent.getData());
        sendIntent.putExtras(intent);
        context.startActivity(sendIntent);
    }

    final class SelectedFriendAdapter extends RecyclerView.Adapter<AvatarViewHolder> {

        SelectedFriendAdapter() {
            // Stable ids are the friends' user ids.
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
            holder.avatarView.setOnClickListener(v -> removeFriend(holder, v));
            return holder;
        }

        void removeFriend(AvatarViewHolder holder, View view) {
            // getAdapterPosition is negative when the holder has no current position, so clicks
            // made at that point are ignored.
            int position = holder.getAdapterPosition();
            if (position < 0) return;
            FriendInfo remove = selected.get(position);
            selected.remove(remove);
            notifyDataSetChanged();
            // Also unchecks the friend in the sticky list. The cast holds because refreshSelected
            // fills selected from SelectableFriendInfo items.
            friendSelector.removeSelected((SelectableFriendInfo) remove);
        }

        @Override
        public void onBindViewHolder(AvatarViewHolder holder, int position) {
            Avatar.load(SendActivity.this, selected.get(position).getUserId(), holder.avatarView);
        }

    }

    static final class AvatarViewHolder extends RecyclerView.ViewHolder {
        /**
         * Computed once when the class loads: 38dp in pixels, used as both width and height.
         */
        private static final int avatarSize = (int) ResourceUtils.dpToPx(38);
        ImageView avatarView;

        public AvatarViewHolder(Context context) {
            super(createAvatarView(context));
            // The item view is the ImageView itself, so avatarView and itemView are the same
            // object.
            this.avatarView = (ImageView) this.itemView;

        }

        static ImageView createAvatarView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(avatarSize, avatarSize));
            return imageView;
        }
    }

}
