/*
 * Caches images by list position in an LruMap built with maxSize as its limit. Every method
 * synchronizes on the cache, so callers on different threads share one consistent map.
 */
package cn.brirorel.sweet.view.media.album.imagelist;

import java.util.Map;

/**
 * Keeps the most recently used images of a list by position.
 */
class ImageCache {
    private final Map<Integer, ImageItem2> images;

    @SuppressWarnings("unchecked")
    ImageCache(int maxSize) {
        images = new LruMap(this, 16, 0.75f, true, maxSize);
    }

    synchronized ImageItem2 get(int position) {
        return images.get(position);
    }

    synchronized void put(int position, ImageItem2 image) {
        images.put(position, image);
    }

    synchronized void clear() {
        images.clear();
    }
}
