/*
 * Forwards each click, with the clicked view, to the owning AudioViewHolder's onClick; instances
 * come only from the static create factory.
 */
package cn.brirorel.sweet.view.im;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
  private final AudioViewHolder owner;

  private ActionClickListener(AudioViewHolder owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(AudioViewHolder owner) {
    return new ActionClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onClick(view);
  }

}
