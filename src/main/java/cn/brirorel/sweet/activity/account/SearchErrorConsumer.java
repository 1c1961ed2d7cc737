/*
 * Shared, stateless RxJava error callback that casts the error to Throwable and hands it to
 * GlobalSearchActivity.ignoreError; getInstance returns the single instance.
 */
package cn.brirorel.sweet.activity.account;

final class SearchErrorConsumer implements rx.functions.Action1 {
  private static final SearchErrorConsumer INSTANCE = new SearchErrorConsumer();

  private SearchErrorConsumer() {}

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    GlobalSearchActivity.ignoreError((Throwable) error);
  }
}
