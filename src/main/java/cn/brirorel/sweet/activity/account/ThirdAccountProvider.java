/*
 * Contract for a third-party account client T, with Activity-based login, attach and release, plus
 * two result callbacks.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;

public interface ThirdAccountProvider<T> {
    void login(Activity context);
    void logout();
    void attach(Activity context);
    void release();
    T getClient();

    void setTencentListener(ThirdLoginCallback listener);
    void setJsonListener(UserInfoCallback listener);
}
