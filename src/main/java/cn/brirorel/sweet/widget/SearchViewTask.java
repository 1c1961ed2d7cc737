/*
 * A Runnable that makes its SearchView carry out its pending action when run. The private
 * constructor means instances come only from create, which returns them typed as plain Runnable.
 */
package cn.brirorel.sweet.widget;

/**
 * Runnable that calls back into a SearchView.
 */
final class SearchViewTask implements Runnable {
  private final SearchView searchView;

  private SearchViewTask(SearchView searchView) {
    this.searchView = searchView;
  }

  public static Runnable create(SearchView searchView) {
    return new SearchViewTask(searchView);
  }

  @Override public void run() {
    searchView.runPendingAction();
  }
}
