/*
 * Adapts the audio controller's button-click callback to the comment header holder: create wraps a
 * holder, and each click passes the view and the button index straight to the holder's
 * onAudioClick.
 */
package cn.brirorel.sweet.activity.blog;

import cn.brirorel.sweet.widget.AudioControllerView;

final class AudioActionListener implements AudioControllerView.ControllerClickListener {
  private final BlogDetailActivity.CommentHeaderViewHolder holder;

  private AudioActionListener(BlogDetailActivity.CommentHeaderViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onControllerButtonClick(AudioControllerView view, int which) {
    holder.onAudioClick(view, which);
  }

  public static AudioControllerView.ControllerClickListener create(
      BlogDetailActivity.CommentHeaderViewHolder holder) {
    return new AudioActionListener(holder);
  }
}
