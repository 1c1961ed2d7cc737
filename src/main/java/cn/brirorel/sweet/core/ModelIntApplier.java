/*
 * Maps a Response to CoreOps.setUserField's result, passing the UserInfo2 and the int captured at
 * construction ahead of the response, in that order.
 */
package cn.brirorel.sweet.core;

import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.UserInfo2;

import rx.functions.Func1;

final class ModelIntApplier implements Func1 {

  private final UserInfo2 model;
  private final int index;

  ModelIntApplier(UserInfo2 model, int index) {
    super();
    this.model = model;
    this.index = index;
  }

  @Override public Object call(Object response) {
    return CoreOps.setUserField(model, index, (Response) response);
  }
}
