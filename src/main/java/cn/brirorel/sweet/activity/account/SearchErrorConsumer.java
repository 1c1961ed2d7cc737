package cn.brirorel.sweet.activity.account;

/**
 * Holds no state, so one shared instance. Every error goes to GlobalSearchActivity.ignoreError.
 */
final class SearchErrorConsumer implements f.d.c_2 {
  private static final SearchErrorConsumer INSTANCE = new SearchErrorConsumer();

  private SearchErrorConsumer() {}

  public static f.d.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object error) {
    GlobalSearchActivity.ignoreError((Throwable) error);
  }
}
