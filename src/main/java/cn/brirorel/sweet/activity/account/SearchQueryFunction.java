package cn.brirorel.sweet.activity.account;

import java.util.List;

/**
 * Carries query into GlobalSearchActivity.appendResults. The incoming object must be a List or the
 * cast throws.
 */
final class SearchQueryFunction implements f.d.z {
  private final String query;

  private SearchQueryFunction(String query) {
    this.query = query;
  }

  public static f.d.z create(String query) {
    return new SearchQueryFunction(query);
  }

  @Override
  public Object a(Object results) {
    return GlobalSearchActivity.appendResults(query, (List) results);
  }
}
