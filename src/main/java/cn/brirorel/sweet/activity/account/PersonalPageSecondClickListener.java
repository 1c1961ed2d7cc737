/*
 * One shared, non-debounced click listener with no state of its own; it passes the clicked view to
 * PersonalPageActivity's static onGenderItemClick.
 */
package cn.brirorel.sweet.activity.account;

import android.view.View;

final class PersonalPageSecondClickListener implements View.OnClickListener {
  private static final PersonalPageSecondClickListener INSTANCE = new PersonalPageSecondClickListener();

  private PersonalPageSecondClickListener() {
  }

  public static View.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override public void onClick(View view) {
    PersonalPageActivity.onGenderItemClick(view);
  }
}
