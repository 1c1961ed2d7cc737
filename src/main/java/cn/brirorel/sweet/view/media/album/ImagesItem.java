/*
 * One album row. The display name and bucket id are fixed; the cover image, image count and
 * selected flag are set and changed by callers.
 */
package cn.brirorel.sweet.view.media.album;

import cn.brirorel.sweet.view.media.album.imagelist.ImageItem2;

/**
 * One album of the picker: a bucket, or the recent images of all buckets.
 */
public class ImagesItem {
    /**
     * Bucket id of the recent album.
     */
    public static final String RECENT_BUCKET_NAME = "recent";

    private final String displayName;
    private final String bucketId;
    /**
     * Null until set; ImagesListAdapter then clears the row's cover.
     */
    private ImageItem2 firstImage;
    /**
     * Starts at 0 and holds only what setCount stores; nothing here counts images.
     */
    private int count;
    private boolean selected;

    public ImagesItem(String displayName, String bucketId) {
        this.displayName = displayName;
        this.bucketId = bucketId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public ImageItem2 getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(ImageItem2 firstImage) {
        this.firstImage = firstImage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
