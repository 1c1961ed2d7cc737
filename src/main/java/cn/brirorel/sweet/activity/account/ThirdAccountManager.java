/*
 * A lazily created singleton that caches one provider per account type in a SparseArray and runs
 * the login and profile requests through it. Only type 0 produces a provider, a
 * TencentAccountProvider created on first use. Every other type yields null, so login reports a
 * cancel and requestUserInfo does nothing.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;
import android.util.SparseArray;

public class ThirdAccountManager {

  private static final String TAG = "ThirdAccountManager";

  private static ThirdAccountManager instance;

  private SparseArray<ThirdAccountProvider<?>> providers = new SparseArray<>();

  /*
   * 创建 ThirdAccountManager 对象
   */

  public static synchronized ThirdAccountManager getInstance() {
    // getInstance is synchronized, so concurrent first calls create only one instance.
    if (instance == null) {
      instance = new ThirdAccountManager();
    }
    return instance;
  }

  private ThirdAccountManager() {
  }

  public void login(Activity activity, int accountType, ThirdLoginCallback listener) {
    ThirdAccountProvider<?> provider = getProvider(accountType);

    // The order matters: the listener is set before the SDK can call back, attach stores the
    // context, login stores the activity, and logout uses that activity to start the SDK login.
    if (provider != null) {
      provider.setTencentListener(listener);
      provider.attach(activity);
      provider.login(activity);
      provider.logout();
    } else {
      // The listener is dereferenced here, so callers must pass one even when the type has no
      // provider.
      listener.onCancel();
    }
  }

  public void requestUserInfo(int accountType, UserInfoCallback userInfoCallback) {
    ThirdAccountProvider<?> provider = getProvider(accountType);
    if (provider != null) {
      provider.setJsonListener(userInfoCallback);
    }
  }

  /**
   * 获取第三方帐号管理者。
   */
  public ThirdAccountProvider<?> getProvider(int accountType) {
    ThirdAccountProvider<?> provider = providers.get(accountType);
    // Providers are stored only in the type-0 case, so for any other type the cache lookup above
    // always returns null.
    switch (accountType) {
      case 0:
        if (provider == null) {
          provider = new TencentAccountProvider();
          providers.put(accountType, provider);
        }
        break;
      default:
        break;
    }
    return provider;
  }

  public void release() {
    // Each provider is released and then the cache is cleared, so the next getProvider builds a
    // fresh provider.
    int size = providers.size();
    if (size > 0) {
      for (int i = 0; i < size; i++) {
        ThirdAccountProvider<?> provider = providers.valueAt(i);
        if (provider != null) {
          provider.release();
        }
      }
    }
    providers.clear();
  }
}
