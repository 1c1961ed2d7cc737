/*
 * Runnable that, like the refresher, calls the layout's onImagesLoaded each time it runs.
 */
package cn.brirorel.sweet.view.media;

class AlbumItemReloader implements Runnable {

    final AlbumItemLayout layout;

    AlbumItemReloader(AlbumItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.onImagesLoaded();
    }

}
