/*
 * Entry point for ButterKnife view binding of AlbumFragment: bind casts the target and creates an
 * AlbumFragmentBinding from the target, finder and source, which is returned as the Unbinder.
 */
package cn.brirorel.sweet.view.media.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumFragment_ViewBinder implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (AlbumFragment) target, source);
  }

  public Unbinder createBinding(Finder finder, AlbumFragment target, Object source) {
    return new AlbumFragmentBinding<>(target, finder, source);
  }
}
