/*
 * Ties one AudioElem to a click listener. Each click calls the owner's onAudioClick with that
 * element and the clicked view. Both values are fixed when create builds the instance.
 */
package cn.brirorel.sweet.view.im;

import android.view.View;

import cn.brirorel.sweet.core.im.AudioElem;

final class AudioClickListener implements View.OnClickListener {
  private final AudioViewHolder owner;
  private final AudioElem audio;

  private AudioClickListener(AudioViewHolder owner, AudioElem audio) {
    this.owner = owner;
    this.audio = audio;
  }

  public static View.OnClickListener create(AudioViewHolder owner, AudioElem audio) {
    return new AudioClickListener(owner, audio);
  }

  @Override
  public void onClick(View view) {
    owner.onAudioClick(audio, view);
  }

}
