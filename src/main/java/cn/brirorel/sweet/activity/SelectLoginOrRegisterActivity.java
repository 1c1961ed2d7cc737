/*
 * Entry screen that offers password login, registration, the agreement, and QQ or WeChat sign-in.
 * WeChat sign-in runs in stages: AuthManager authorizes, the token fields are copied into a
 * WechatInfo, and the API checks the open id. On success the WeChat profile is fetched and used to
 * log in. Otherwise a verification code is requested. The account check and the profile fetch run
 * on the io scheduler and deliver on the main thread, and each Rx chain is composed with
 * bindUntilDestroy.
 */
package cn.brirorel.sweet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewGroupCompat;
import android.transition.Explode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.share.auth.AuthManager;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.account.AgreementActivity;
import cn.brirorel.sweet.activity.account.BaseAccountActivity;
import cn.brirorel.sweet.activity.account.LoginActivity;
import cn.brirorel.sweet.activity.account.PersonalProfileActivity;
import cn.brirorel.sweet.activity.account.RegisterActivity;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.event.CloseActivityEvent;
import cn.brirorel.sweet.core.ToastUtil;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.LoginResult;
import cn.brirorel.sweet.model.ThirdAccountInfo;
import cn.brirorel.sweet.model.WechatInfo;
import cn.brirorel.sweet.util.RxSchedulers;


import rx.Observable;

import java.io.IOException;

public class SelectLoginOrRegisterActivity extends BaseAccountActivity {

    private static final String TAG = "SelectLoginOrRegisterActivity";

    @BindView(R.id.logo)
    ViewGroup mLogoView;
    @BindView(R.id.login_view)
    TextView mLoginView;
    @BindView(R.id.register_view)
    TextView mRegisterView;

    @BindView(R.id.agreement_view)
    TextView mAgreementView;

    /**
     * Starts this screen with a shared-element scene transition on shareView under the name
     * "logo". The element only animates when a view in the new layout carries the same transition
     * name.
     */
    public static void start(Activity activity, View shareView) {
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, shareView, "logo");
        Intent intent = new Intent(activity, SelectLoginOrRegisterActivity.class);
        // With CLEAR_TOP, an instance already in the task is brought forward and the activities
        // above it are finished, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent, compat.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Explode enter transition exists only on API 21 and later, and the handler object is
        // told when it ends. Older devices get no transition, so the splash screen is closed at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Explode explode = new Explode();
            getWindow().setEnterTransition(explode);//设置入场动画
            explode.addListener(new OnTransitionEndHandler(this));
        } else {
            openSplash();
        }
        setContentView(R.layout.activity_select_login_or_register);
        ButterKnife.bind(this);
        // Registers with the event bus. A flag in SweetBaseActivity makes a second call do
        // nothing, and onDestroy unregisters.
        registerEvents();
        // Treats the logo group as one transition unit, so the shared-element animation moves it
        // as a whole rather than child by child.
        ViewGroupCompat.setTransitionGroup(mLogoView, true);
    }

    /**
     * Posts a CloseActivityEvent naming SplashActivity. The splash screen's subscriber calls
     * finishIfMatches, so the splash screen finishes, not this one.
     */
    final void openSplash() {
        getCoreComponent().getEventBus().post(new CloseActivityEvent(SplashActivity.class));
    }

    @OnClick(R.id.qq_view)
    public void onQQLoginClick() {
        startAuthorization();
    }

    @OnClick(R.id.wechat_view)
    public void onWechatLoginClick() {
        // Starts WeChat authorization. AuthResultConsumer receives whatever authorize emits, and
        // bindUntilDestroy ties the subscription to this activity's life.
        AuthManager.getInstance()
            .authorize(this, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN)
            .compose(bindUntilDestroy())
            .subscribe(AuthResultConsumer.create(this));
    }

    /**
     * Takes four fields out of result.data with remove, so the map no longer holds them
     * afterwards. A missing key leaves null in the WechatInfo instead of raising an error.
     */
    void onWechatAuthorized(AuthManager.AuthResult result) {
        WechatInfo wechatInfo = new WechatInfo();
        wechatInfo.setOpenId(result.data.remove("openid"));
        wechatInfo.setAccessToken(result.data.remove("access_token"));
        wechatInfo.setExpiresIn(result.data.remove("expires_in"));
        wechatInfo.setRefreshToken(result.data.remove("refresh_token"));
        loginWithWechat(wechatInfo);
    }

    @OnClick({
            R.id.login_view,
            R.id.register_view,
            R.id.agreement_view})
    public void onClick(View view) {
        // Routes by view id. Login and register pass the logo view for the shared-element
        // transition, the agreement opens without one, and any other id does nothing.
        switch (view.getId()) {
            case R.id.login_view:
                LoginActivity.start(this, mLogoView);
                break;
            case R.id.register_view:
                RegisterActivity.startWithTransition(this, mLogoView);
                break;
            case R.id.agreement_view:
                AgreementActivity.start(SelectLoginOrRegisterActivity.this);
                break;
        }
    }

    @Override
    public void onLoginResult(int result, LoginResult loginResult) {
        dismissGuideDialog();
        ToastUtil.showShort(R.string.deng_lu_shi_bai);
    }

    @Override
    public void onLoginSuccess(LoginResult loginResult) {
        // A valid profile goes straight to the main screen. Otherwise the profile screen opens
        // with thirdAccountInfo. In both cases this screen finishes, so pressing back does not
        // return to it.
        if (loginResult.hasValidProfile()) {
            MainActivity.start(SelectLoginOrRegisterActivity.this);
        } else {
            PersonalProfileActivity.start(SelectLoginOrRegisterActivity.this, thirdAccountInfo);
        }
        this.finish();
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    /**
     * Shows the guide dialog first, then asks the API whether the WeChat open id has an account,
     * passing an empty third argument. The call runs on the io scheduler, and its result or error
     * comes back on the main thread.
     */
    void loginWithWechat(WechatInfo wechatInfo) {
        showGuideDialog();
        // 检测是否需要注册或登录
        AppComponent appComponent = AppComponent.getInstance();
        appComponent.apiService()
                .checkAccount(wechatInfo.getOpenId(), AccountType.WEI_CHAT, "")
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(
                    WechatLoginConsumer.create(this, wechatInfo),
                    AuthErrorConsumer.create(this));
    }

    // 微信登成功则获取微信用户信息进行登录
    void onWechatAccountChecked(WechatInfo wechatInfo, Response result) {
        // On success, the WechatInfo is mapped through WechatInfoFunction on the io scheduler,
        // which keeps blocking work off the main thread. The resulting ThirdAccountInfo or error
        // is delivered on the main thread.
        if (result.isSuccess()) {
            Observable.just(wechatInfo)
                    .map(WechatInfoFunction.getInstance())
                    .compose(bindUntilDestroy())
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(
                        ThirdAccountInfoConsumer.create(this),
                        LoginErrorConsumer.create(this));
        } else {
            // A failed check requests a verification code for the open id with the WeChat account
            // type.
            sendVerifyCode(wechatInfo.getOpenId(), AccountType.WEI_CHAT);
        }
    }

    /**
     * Blocking HTTP call that must not run on the main thread. It asks the WeChat userinfo
     * endpoint for the profile and returns it with the caller's token and open id written in. It
     * returns null on a non-2xx reply or an IOException.
     */
    static ThirdAccountInfo fetchWechatUserInfo(WechatInfo wechatInfo) {
        AppComponent appComponent = AppComponent.getInstance();
        // Builds a derived client that adds the WeChat interceptor for this request only. The
        // shared client from AppComponent is left unchanged.
        okhttp3.OkHttpClient okHttpClient = appComponent.okHttpClient().newBuilder()
            .addInterceptor(com.umeng.socialize.UMShareAPI.weixinApi()).build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // The two %s take the access token first and then the open id, matching the order of the
        // query parameters.
        builder.url(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s"
            , wechatInfo.getAccessToken(), wechatInfo.getOpenId()));
        try {
            okhttp3.Response response = okHttpClient.newCall(builder.build()).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it, so this branch needs no separate
                // close.
                String json = response.body().string();
                ThirdAccountInfo thirdAccountInfo = new com.google.gson.Gson().fromJson(json, ThirdAccountInfo.class);
                // The token and open id from the authorization step overwrite whatever the JSON
                // held.
                thirdAccountInfo.setAccessToken(wechatInfo.getAccessToken());
                thirdAccountInfo.setOpenId(wechatInfo.getOpenId());
                return thirdAccountInfo;
            }
            // Reached only for an unsuccessful status; the body is closed before falling through
            // to return null.
            response.body().close();
        } catch (IOException ignored) {
        }
        // loginWithThirdAccount treats this null as a failed fetch.
        return null;
    }

    void loginWithThirdAccount(ThirdAccountInfo accountInfo) {
        // A null profile shows the WeChat failure toast and closes the guide dialog. Otherwise the
        // six profile fields go to the overload that takes them.
        if (accountInfo == null) {
            ToastUtil.showShort(R.string.wechat_fail);
            dismissGuideDialog();
        } else {
            loginWithWechat(accountInfo.getOpenId(), accountInfo.getAccessToken(), accountInfo.getExpireTime(), accountInfo.getGender(),
                    accountInfo.getNickName(), accountInfo.getAvatarPath());
        }
    }

    /**
     * showNoNetDialog first dismisses the guide dialog, so the waiting indicator is not left
     * behind the error.
     */
    void onAuthError(Throwable err) {
        showNoNetDialog();
    }

    /**
     * Same handling as onAuthError: the guide dialog is dismissed and the no-network dialog shown.
     */
    void onSubscribeError(Throwable err) {
        showNoNetDialog();
    }

}
