/*
 * Shows the current user's charm level and points, with the avatar and a progress bar toward the
 * next level. refreshCharm fills every view from the cached profile in UserManager. It runs on
 * create, again when a background load of the current user finishes on the main thread, and again
 * when the event bus delivers a Profile event for the current user. Tapping the avatar opens a
 * preview of it.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserManager2;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.UserInfo2;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class CharmActivity extends SweetBaseActivity {

    @BindView(R.id.titleBar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.level)
    TextView mLevel;
    @BindView(R.id.value)
    TextView mValue;
    @BindView(R.id.level_view)
    TextView mLevelView;
    @BindView(R.id.level_progress)
    TextView mLevelProgress;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CharmActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEvents();
        setContentView(R.layout.activity_charm);
        ButterKnife.bind(this);
        mTitleBar.setActivityBackAction(this);
        mTitleBar.setTitle(R.string.title_charm);
        setupWindow();
        refreshCharm();

        // The loaded UserInfo2 is not read; its arrival only triggers refreshCharm, which reads
        // the profile from UserManager again.
        UserManager2.loadUser(UserManager.getInstance().getCurrentUid())
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe((UserInfo2 userInfo) -> onProfileEvent(userInfo));
    }

    private void onProfileEvent(UserInfo2 userInfo) {
        refreshCharm();
    }

    private void refreshCharm() {
        Profile profile = UserManager.getInstance().getUserInfo();
        Avatar.load(this, profile.getUserId(), mAvatar);

        // The level appears twice: formatted through the charm_level string here, and as a bare
        // "Lv" label below.
        mLevel.setText(getString(R.string.charm_level, profile.getLevel()));
        mValue.setText(getString(R.string.charm_value, profile.getPoints()));

        mLevelView.setText("Lv" + profile.getLevel());
        mLevelProgress.setText(profile.getPoints() + "/" + profile.getNextPoints());

        // Max is the points needed for the next level, so 40 points with nextPoints 100 fills 40%
        // of the bar and the label reads "40/100".
        mProgressBar.setMax(profile.getNextPoints());
        mProgressBar.setProgress(profile.getPoints());
    }

    @Subscribe
    void updateProfile(Profile profile) {
        // Only profile events for the current user cause a refresh; events for other users are
        // ignored.
        if (profile.getUserId() == UserManager.getInstance().getCurrentUid()) {
            refreshCharm();
        }
    }

    @OnClick(R.id.avatar)
    void onAvatarClick() {
        AvatarPreviewActivity.start(this, mAvatar, UserManager.getInstance().getCurrentUid());
    }

    /**
     * Static bridge that forwards to the private onProfileEvent, so code outside the class can
     * reach it.
     */
    static void onProfileEvent(CharmActivity activity, UserInfo2 userInfo) {
        activity.onProfileEvent(userInfo);
    }
}
