/*
 * RxJava mapping function bound to one query string; each call passes that query and the incoming
 * list to GlobalSearchActivity.appendResults and returns its result.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

final class SearchQueryFunction implements rx.functions.Func1 {
  private final String query;

  private SearchQueryFunction(String query) {
    this.query = query;
  }

  public static rx.functions.Func1 create(String query) {
    return new SearchQueryFunction(query);
  }

  @Override
  public Object call(Object results) {
    return GlobalSearchActivity.appendResults(query, (List) results);
  }
}
