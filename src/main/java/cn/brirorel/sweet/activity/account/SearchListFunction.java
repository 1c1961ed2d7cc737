package cn.brirorel.sweet.activity.account;

import java.util.List;

/**
 * Holds no state, so one shared instance serves every call. Passes the list to
 * GlobalSearchActivity.identity.
 */
final class SearchListFunction implements f.d.z {
  private static final SearchListFunction INSTANCE = new SearchListFunction();

  private SearchListFunction() {}

  public static f.d.z getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object results) {
    return GlobalSearchActivity.identity((List<Object>) results);
  }
}
