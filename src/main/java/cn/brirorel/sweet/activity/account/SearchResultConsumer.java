package cn.brirorel.sweet.activity.account;

import java.util.List;

/**
 * Hands each result to the given activity's updateResults. The incoming object must be a List, or
 * the cast throws.
 */
final class SearchResultConsumer implements f.d.c_2 {
  private final GlobalSearchActivity activity;

  private SearchResultConsumer(GlobalSearchActivity activity) {
    this.activity = activity;
  }

  public static f.d.c_2 create(GlobalSearchActivity activity) {
    return new SearchResultConsumer(activity);
  }

  @Override
  public void a(Object results) {
    activity.updateResults((List) results);
  }
}
