/*
 * RxJava mapping function that turns each emitted message tuple into the result of
 * SendActivity.buildImageSend, using the activity and IM session captured at creation.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.IMManager;
import cn.brirorel.sweet.util.Tuples.Tuple3;

final class SendSessionFunction implements rx.functions.Func1 {

  private final SendActivity activity;

  private final IMManager session;

  private SendSessionFunction(SendActivity activity, IMManager session) {
    this.activity = activity;
    this.session = session;
  }

  public static rx.functions.Func1 create(SendActivity activity, IMManager session) {
    return new SendSessionFunction(activity, session);
  }

  private static rx.functions.Func1 newFunction(SendActivity activity, IMManager session) {
    return new SendSessionFunction(activity, session);
  }

  @Override
  public Object call(final Object message) {
    // Unlike the static helpers, buildImageSend is an instance method, so the activity is held for
    // the function's lifetime.
    return activity.buildImageSend(session, (Tuple3) message);
  }
}
