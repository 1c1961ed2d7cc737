/*
 * Animation callback for the album list sliding out. When the animation ends it sets the
 * fragment's album layout to GONE, so the list no longer takes space or receives touches.
 */
package cn.brirorel.sweet.view.media.album;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the album list once it has slid out.
 */
class AlbumAnimationListener implements Animation.AnimationListener {
    final AlbumFragment fragment;

    AlbumAnimationListener(AlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads the fragment's field only when the animation ends, so the field must still be
        // bound (not null) at that moment.
        fragment.mAlbumItemLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
