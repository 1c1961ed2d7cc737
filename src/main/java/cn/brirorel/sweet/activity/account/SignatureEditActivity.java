/*
 * Edits the profile signature through the FieldEditActivity screen, with a 30-character limit. On
 * confirm it sends a one-entry "signature" update. saveSignatureResult then stores the signature
 * and the returned token in the profile row. After that, on the main thread, handleSaveResult
 * updates the account's user info, returns the text with RESULT_OK and finishes. A response that
 * is not successful leaves the screen open, and a thrown error shows a network error.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.CoreServices;
import cn.brirorel.sweet.core.component.AppComponent;
import cn.brirorel.sweet.core.database.dao.ProfileDao;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.Profile;
import cn.brirorel.sweet.model.UpdateUserInfoResult;
import cn.brirorel.sweet.util.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

public class SignatureEditActivity extends FieldEditActivity {

    private static final String TAG = "SignatureEditActivity";

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, SignatureEditActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.signature);
        setInputHint(R.string.signature);
        // Pre-fills the input with the signature currently held by the account.
        setInputText(CoreServices.account().getProfile().getSignature());
        setMaxLength(30);
    }

    @Override
    protected void onInputConfirmed(String text) {
        Map<String, Object> updates = new HashMap<>();
        updates.put("signature", text);
        // The database write happens inside map, ahead of observeOn, so it is done before results
        // are moved to the main thread.
        AppComponent.getInstance().downloadHelper().updateUserMap(updates)
                .map(response -> saveSignatureResult(text, response))
                .compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    handleSaveResult(text, response);
                }, this::handleSaveError);
    }

    /**
     * On success getData must be non-null because its token is stored; other responses pass
     * through unchanged with nothing saved.
     */
    static Response<UpdateUserInfoResult> saveSignatureResult(String signature, Response<UpdateUserInfoResult> response) {
        if (response.isSuccess()) {
            // 保存 Token 和用户数据
            ProfileDao dao = CoreServices.database().getSession().getProfileDao();
            Profile profile = CoreServices.account().getProfile();
            profile.setSignature(signature);
            profile.setToken(response.getData().getToken());
            dao.update(profile);
        }
        return response;
    }

    final void handleSaveResult(String text, Response<UpdateUserInfoResult> response) {
        // On failure nothing is shown and the screen stays open for another try.
        if (response.isSuccess()) {
            Profile profile = CoreServices.account().getProfile();
            profile.setSignature(text);
            CoreServices.account().setUserInfo(profile);

            Intent intent = new Intent();
            // Callers read the new signature under KEY_NEW_VALUE.
            intent.putExtra("KEY_NEW_VALUE", text);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Only thrown errors reach here; server-side failures go to handleSaveResult.
     */
    void handleSaveError(Throwable t) {
        showNetworkError();
    }
}
