/*
 * Runs the given layout's reload on a separate named thread once the thread is started.
 */
package cn.brirorel.sweet.view.media;

class AlbumItemLayoutThread extends Thread {
  final AlbumItemLayout layout;

  AlbumItemLayoutThread(AlbumItemLayout layout, String name) {
    super(name);
    this.layout = layout;
  }

  @Override
  public void run() {
    layout.reload();
  }
}
