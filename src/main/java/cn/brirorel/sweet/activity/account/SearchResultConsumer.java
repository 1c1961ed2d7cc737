/*
 * RxJava result callback tied to one GlobalSearchActivity; each emitted value is cast to a List
 * and handed to the activity's updateResults, and create is the only way to build one.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

final class SearchResultConsumer implements rx.functions.Action1 {
  private final GlobalSearchActivity activity;

  private SearchResultConsumer(GlobalSearchActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(GlobalSearchActivity activity) {
    return new SearchResultConsumer(activity);
  }

  @Override
  public void call(Object results) {
    activity.updateResults((List) results);
  }
}
