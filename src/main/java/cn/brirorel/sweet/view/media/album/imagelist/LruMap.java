/*
 * A LinkedHashMap capped at maxSize entries: once an insertion pushes the size past the cap, the
 * eldest entry is evicted, which is the least recently accessed one when accessOrder is true.
 */
package cn.brirorel.sweet.view.media.album.imagelist;

import java.util.LinkedHashMap;
import java.util.Map;

class LruMap extends LinkedHashMap {
    final ImageCache owner;
    final int maxSize;

    LruMap(ImageCache owner, int initialCapacity, float loadFactor, boolean accessOrder, int maxSize) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = owner;
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry entry) {
        return size() > maxSize;
    }
}
