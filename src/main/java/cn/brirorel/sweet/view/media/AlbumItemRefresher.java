/*
 * Runnable whose only action is to call the layout's onImagesLoaded when it runs.
 */
package cn.brirorel.sweet.view.media;

class AlbumItemRefresher implements Runnable {

    final AlbumItemLayout layout;

    AlbumItemRefresher(AlbumItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.onImagesLoaded();
    }

}
