/*
 * Shared, stateless RxJava mapping step that casts its input to a List and returns
 * GlobalSearchActivity.identity of that list; getInstance returns one instance.
 */
package cn.brirorel.sweet.activity.account;

import java.util.List;

final class SearchListFunction implements rx.functions.Func1 {
  private static final SearchListFunction INSTANCE = new SearchListFunction();

  private SearchListFunction() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object results) {
    return GlobalSearchActivity.identity((List<Object>) results);
  }
}
