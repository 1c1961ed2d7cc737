/*
 * Dialog click listener bound to one GenderListener that hands that holder, the dialog and the
 * clicked index to PersonalPageActivity's static onGenderPicked.
 */
package cn.brirorel.sweet.activity.account;

import android.content.DialogInterface;

final class PersonalPageDialogClickListener implements DialogInterface.OnClickListener {
  private final PersonalPageActivity.GenderListener holder;

  private PersonalPageDialogClickListener(PersonalPageActivity.GenderListener holder) {
    this.holder = holder;
  }

  public static DialogInterface.OnClickListener create(PersonalPageActivity.GenderListener holder) {
    return new PersonalPageDialogClickListener(holder);
  }

  private static DialogInterface.OnClickListener createInstance(PersonalPageActivity.GenderListener holder) {
    return new PersonalPageDialogClickListener(holder);
  }

  /**
   * For a list dialog, which is the position of the tapped item, for example 0 for the first
   * entry. For dialog buttons it is one of the negative DialogInterface BUTTON constants.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    PersonalPageActivity.onGenderPicked(holder, dialog, which);
  }
}
