/*
 * Static entry points for the share feature. Callers set the Weixin and QQ/Qzone keys on Umeng's
 * PlatformConfig and can turn off the SDK's toasts. requestAuthAndShare then asks for runtime
 * permissions and, through AuthResultAction, calls onAuthResult, which opens ShareActivity only
 * when the request reports true.
 */
package cn.brirorel.share;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import cn.brirorel.share.model.ShareModule;
import cn.brirorel.sweet.R;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

public final class ShareManager {
    private ShareManager() {}

    public static void setWeixinConfig(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
    }

    public static void setQqZoneConfig(String appId, String appKey) {
        PlatformConfig.setQQZone(appId, appKey);
    }

    public static void disableToast() {
        Config.IsToastTip = false;
    }

    /**
     * All five permissions are requested together, and the Boolean result goes to onAuthResult
     * with the same context and module.
     */
    public static void requestAuthAndShare(@NonNull final Context context, @NonNull final ShareModule payload) {
        RxPermissions.getInstance(context)
            .request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.GET_ACCOUNTS
            )
            .subscribe(AuthResultAction.create(context, payload));
    }

    static void onAuthResult(@NonNull Context context, @NonNull ShareModule payload, Boolean result) {
        // A refusal shows no_auth, and nothing is shared.
        if (!result) {
            Toast.makeText(context, R.string.no_auth, Toast.LENGTH_SHORT).show();
        } else {
            ShareActivity.start(context, payload);
        }
    }
}
