/*
 * Fills an album list from the device's external image store. bindFragment shows the fragment's
 * cached buckets at once; with none, it shows a wait view over an empty ordered map. It then
 * starts a worker thread. scanAlbums queries all images and then each bucket, posting an
 * AlbumItemReloader when the store is empty and an AlbumItemRefresher when done. onImagesLoaded
 * sets cancelled so reload stops, caches the buckets on the fragment, makes the first selection
 * and redraws the list.
 */
package cn.brirorel.sweet.view.media;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.view.media.album.AlbumFragment;
import cn.brirorel.sweet.view.media.album.AlbumLogger;
import cn.brirorel.sweet.view.media.album.ImageManager;
import cn.brirorel.sweet.view.media.album.ImagesItem;
import cn.brirorel.sweet.view.media.album.ImagesListAdapter;
import cn.brirorel.sweet.view.media.album.imagelist.ImageDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AlbumItemLayout extends FrameLayout {
    private static final String TAG = "AlbumItemLayout";
    AlbumFragment fragment;
    public boolean needsRecentAlbum;
    private Handler mainHandler = new Handler();
    ImagesListAdapter adapter;
    View noImagesView;
    ListView listView;
    /**
     * Bucket key to album; a LinkedHashMap when built here, so the recent album put first stays
     * first.
     */
    HashMap<String, ImagesItem> albums;

    /**
     * Volatile so a value set on one thread is seen on another; the scan checks it before starting
     * and between buckets.
     */
    volatile boolean cancelled = false;

    /**
     * True from bindFragment until onImagesLoaded makes the first selection; while true, the scan
     * pre-selects the recent album.
     */
    private boolean pendingSelect;

    private List<ImagesItem> albumList;
    private ImagesItem defaultAlbum;
    private Context context;
    private View waitView;
    public AlbumItemLayout(Context context) {
        this(context, null);
    }

    public AlbumItemLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();

    }

    public void bindFragment(@NonNull AlbumFragment fragment) {
        this.fragment = fragment;
        this.fragment.setDisplayState(-1);
        pendingSelect = true;
        albums = this.fragment.getBuckets();

        if (albums == null) {
            needsRecentAlbum = true;
            albums = new LinkedHashMap<>();
            waitView.setVisibility(VISIBLE);
            listView.setVisibility(GONE);
        } else {
            listView.setVisibility(VISIBLE);
            waitView.setVisibility(GONE);
        }
        albumList = new ArrayList<>();
        // The adapter holds albumList itself, so refreshList refills it in place.
        albumList.addAll(albums.values());
        adapter = new ImagesListAdapter(context, albumList);
        listView.setAdapter(adapter);
        startLoading();
    }

    private void startLoading() {
        cancelled = false;
        // Resets cancelled first, because an earlier onImagesLoaded leaves it true, which would
        // stop the new scan.
        new AlbumItemLayoutThread(this, "GalleryPicker Worker").start();
    }


    final void reload() {
        // After onImagesLoaded has run, cancelled is true and further reloads do nothing.
        if (!cancelled) {
            getImageList();
        }
    }

    private void initViews() {
        View content = LayoutInflater.from(context).inflate(R.layout.view_images_list, this, false);
        addView(content);
        listView = (ListView) content.findViewById(R.id.listView);
        noImagesView = content.findViewById(R.id.no_images);
        waitView = content.findViewById(R.id.wait_view);
        listView.setOnItemClickListener(new AlbumItemClickListener(this));
    }


    private void getImageList() {
        scanAlbums(albums);
    }

    private void scanAlbums(Map<String, ImagesItem> albums) {
        if (cancelled) return;
        // A null bucket id queries every image, giving the total count and first image used for
        // the recent album.
        ImageDataSet images = queryImages(null, getContext().getContentResolver());
        if (images.getCount() < 1) {
            mainHandler.post(new AlbumItemReloader(this));
            return;
        }
        if(needsRecentAlbum){
            // Built on each scan that needs it; with a selection pending it becomes the selected
            // and default album.
            ImagesItem recentAlbum = new ImagesItem(fragment.getString(R.string.zui_jin_zhao_pian), ImagesItem.RECENT_BUCKET_NAME);
            recentAlbum.setFirstImage(images.get(0));
            recentAlbum.setCount(images.getCount());
            if (pendingSelect) {
                recentAlbum.setSelected(true);
                adapter.setSelectedItem(recentAlbum);
                defaultAlbum = recentAlbum;
            }
            albums.put(ImagesItem.RECENT_BUCKET_NAME, recentAlbum);
        }
        // Keys are bucket ids and values are display names, as the ImagesItem constructor below
        // uses them.
        HashMap<String, String> buckets = images.getBuckets();
        images.clear();
        for (Map.Entry<String, String> entry : buckets.entrySet()) {
            if (cancelled) return;
            AlbumLogger.debug(TAG, " key " + entry.getKey() + " values " + entry.getValue());
            String key = entry.getKey();
            if (key != null) {
                images = queryImages(key, getContext().getContentResolver());
                if (images.getCount() > 0) {
                    // Existing albums are updated in place, so cached buckets keep their objects
                    // and only count and first image change; empty buckets are skipped, not
                    // removed.
                    ImagesItem item = albums.get(key);
                    if (item == null) {
                        item = new ImagesItem(entry.getValue(), entry.getKey());
                    }
                    item.setCount(images.getCount());
                    item.setFirstImage(images.get(0));
                    albums.put(key, item);
                    images.clear();
                }
            }
        }
        mainHandler.post(new AlbumItemRefresher(this));
    }

    protected void onImagesLoaded() {
        cancelled = true;
        fragment.setBuckets(albums);
        waitView.setVisibility(GONE);
        if (albums.size() < 1) noImagesView.setVisibility(VISIBLE);
        else {
            if (pendingSelect) {
                pendingSelect = false;
                // Runs once per bind. defaultAlbum is set only when the scan built the recent
                // album while this selection was pending.
                fragment.onBucketSelected(defaultAlbum);
            }
            listView.setVisibility(VISIBLE);
            refreshList();
            needsRecentAlbum = false;
        }
    }

    private void refreshList() {
        albumList.clear();
        albumList.addAll(albums.values());
        adapter.notifyDataSetChanged();
    }

    private ImageDataSet queryImages(String bid, ContentResolver cr) {
        ImageManager.ImageListParam param = buildQueryParam(bid);
        return ImageManager.query(cr, param);
    }


    private ImageManager.ImageListParam buildQueryParam(String bid) {
        // Source and the two numeric arguments are fixed; only the bucket id varies.
        return ImageManager.createParam(ImageManager.ImageSource.EXTERNAL, 1, 2, bid);
    }
}
