// Stand-in for Tencent's QQ login SDK (open_sdk.jar), which no registry serves.
package com.tencent.tauth;

public interface IUiListener {
  void onComplete(Object response);

  void onError(UiError error);

  void onCancel();
}
