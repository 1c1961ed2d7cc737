/*
 * One shared, non-debounced click listener that passes the clicked view to PersonalPageActivity's
 * static onAccountItemClick, so the handler tells rows apart by the view.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class PersonalPageClickListener implements View.OnClickListener {
  private static final PersonalPageClickListener INSTANCE = new PersonalPageClickListener();

  private PersonalPageClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public void onClick(View view) {
    PersonalPageActivity.onAccountItemClick(view);
  }
}
