/*
 * Shows a seven-day sign-in calendar, lets the user sign in once per server day, and lets them
 * claim a one-time first gift. onCreate fetches the sign-in status in the background. On the main
 * thread that status fills the reward labels, the day markers, the day count, the button state and
 * the gift's visibility; it is then cached in signInInfo and posted on the event center. A
 * successful sign-in redraws the markers from that cached info, advances it and posts it again.
 * Every request is composed with bindUntilDestroy.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.FirstGiftResult;
import cn.brirorel.sweet.model.SignInInfo;
import cn.brirorel.sweet.model.SignInResult;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class SignInActivity extends SweetBaseActivity {

    @BindView(R.id.titleBar)
    ActionableTitleBar mTitleBar;
    @BindView(R.id.days)
    GridLayout mDays;
    @BindView(R.id.sign_in_day)
    TextView mSignInDay;
    @BindView(R.id.btnSignIn)
    TextView mBtnSignIn;
    @BindView(R.id.gift)
    AppCompatTextView mGift;

    /**
     * Latest status from the server; null until a fetch succeeds, and while null a successful
     * sign-in only shows its toast.
     */
    private SignInInfo signInInfo;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);

        mTitleBar.setActivityBackAction(this);
        mTitleBar.setTitle(R.string.title_sign_in);

        refreshSignInStatus();
    }

    private void refreshSignInStatus() {
        // Disabled until the status arrives; only showSignInInfo turns it back on, so a failed
        // fetch leaves it off.
        mBtnSignIn.setEnabled(false);
        AppComponent.getInstance().downloadHelper().getMySign()
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleSignInStatus, this::handleSignInStatusError);
    }

    void handleSignInStatus(Response<SignInInfo> response) {
        if (response.isSuccess() && response.getData() != null) {
            showSignInInfo(response.getData());
        } else {
            showNetworkError();
        }
    }

    void handleSignInStatusError(Throwable t) {
        showNetworkError();
    }

    private void showSignInInfo(SignInInfo info) {

        signInInfo = info;

        // Clamped to the seven day markers, e.g. continuousDays 9 gives 7 and -1 gives 0.
        int signInDays = Math.max(0, Math.min(7, info.continuousDays));

        mSignInDay.setText(String.valueOf(signInDays)); // refresh signed days
        mGift.setVisibility(info.firstGiftTime == 0 ? View.VISIBLE : View.INVISIBLE);
        // Compares calendar days, not instants, e.g. a last sign at 23:00 yesterday and a server
        // time of 00:10 today are different epoch days, so the button is enabled.
        boolean hasNotSignedNow = DateUtils.toEpochDay(info.lastSignTime) != DateUtils.toEpochDay(DateUtils.getServerTime());
        mBtnSignIn.setEnabled(hasNotSignedNow);
        mBtnSignIn.setText(mBtnSignIn.isEnabled() ? R.string.signin_sign : R.string.signin_signed);

        // refresh sign in calendar
        int count = mDays.getChildCount();
        // The first seven children show rewards from signConfig[0..6], so signConfig needs at
        // least seven entries; child 7+k is activated when k < signInDays, e.g. 3 days activates
        // children 7, 8 and 9.
        for (int i = 0; i < count; i++) {
            View child = mDays.getChildAt(i);
            if (i < 7) {
                ((TextView) child).setText("+" + String.valueOf(info.signConfig[i]));
            } else {
                child.setActivated((i - 7 < signInDays));
            }
        }

        mDays.setVisibility(View.VISIBLE);

        // Wrapped in an Object array so listeners receive the fresh info.
        getEventCenter().post(new Object[]{info});
    }

    @OnClick(R.id.btnSignIn)
    public void signIn() {
        // Disabled while the request runs so a second tap cannot send another one.
        mBtnSignIn.setEnabled(false);
        AppComponent.getInstance().downloadHelper().getSignPerDay()
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleSignInResult, this::handleSignInError);
    }

    void handleSignInError(Throwable t) {
        mBtnSignIn.setEnabled(true);
        ToastUtil.showShort(R.string.signin_msg_failed);
    }

    void handleSignInResult(Response<SignInResult> response) {
        if (response.isSuccess() && response.getData() != null) {
            int gold = response.getData().givenGold;
            ToastUtil.showShort(getString(R.string.signin_msg_success, gold));

            if (signInInfo != null) {
                // Counts today before clamping, e.g. 6 becomes 7 and 7 stays 7; the loop assumes
                // the grid has at least 14 children.
                int signInDays = Math.max(0, Math.min(7, signInInfo.continuousDays + 1));
                for (int i = 7; i < 14; i++) {
                    View child = mDays.getChildAt(i);
                    child.setActivated((i - 7 < signInDays));
                }
                mSignInDay.setText(String.valueOf(signInDays)); // refresh
                mBtnSignIn.setText(R.string.signin_signed);
                // Marks today as signed and counts it in the cache before it is posted to other screens.
                signInInfo.lastSignTime = DateUtils.getServerTime();
                signInInfo.continuousDays = signInInfo.continuousDays + 1;
                getEventCenter().post(new Object[]{signInInfo});
            }
        } else {
            // already signed in today
            if (response.getCode() == 1400001) {
                // The button is left disabled because the server refuses another sign-in today.
                ToastUtil.showShort(R.string.signin_msg_signed);
            } else {
                mBtnSignIn.setEnabled(true);
                ToastUtil.showShort(R.string.signin_msg_failed);
            }
        }
    }

    @OnClick(R.id.gift)
    public void getGift() {
        // Disabled while the claim is in flight; only the failure paths turn it back on.
        mGift.setEnabled(false);
        AppComponent.getInstance().downloadHelper().getFirstGift()
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::handleGiftResult, this::handleGiftError);
    }

    private void handleGiftResult(Response<FirstGiftResult> response) {
        if (response.isSuccess() && response.getData() != null) {
            int gold = response.getData().givenGold;
            ToastUtil.showShort(getString(R.string.signin_msg_success, gold));
            // Hidden so the one-time gift cannot be claimed again.
            mGift.setVisibility(View.INVISIBLE);
        } else {
            if (response.getCode() == 1400001) {
                // With code 1400001 the gift stays visible but disabled.
                ToastUtil.showShort(R.string.signin_msg_signed);
            } else {
                mGift.setEnabled(true);
                ToastUtil.showShort(R.string.signin_msg_gift_failed);
            }
        }
    }

    /**
     * Re-enabled so the claim can be retried.
     */
    void handleGiftError(Throwable t) {
        mGift.setEnabled(true);
        ToastUtil.showShort(R.string.signin_msg_gift_failed);
    }

}
