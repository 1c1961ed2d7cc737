/*
 * Lets the user browse device images by bucket in a grid and hand one on for cropping or editing.
 * createView binds the views and prepares the slide-in and slide-out animations for the bucket
 * list. onBucketSelected records the bucket id, updates the header, queries the images and
 * installs a grid adapter. Its click handler opens CropActivity or ImageEditorActivity, depending
 * on the crop flag read from the arguments. Results from that screen or from the camera come back
 * through onActivityResult and are passed to the host activity, which then finishes. setBuckets
 * must be called before a bucket is shown, because the header reads the bucket's name from that
 * map.
 */
package cn.brirorel.sweet.view.media.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.activity.media.CameraActivity;
import cn.brirorel.sweet.activity.media.CropActivity;
import cn.brirorel.sweet.activity.media.ImageEditorActivity;
import cn.brirorel.sweet.common.IntentKeys;
import cn.brirorel.sweet.view.fragment.CachedViewFragment;
import cn.brirorel.sweet.view.media.AlbumItemLayout;
import cn.brirorel.sweet.view.media.album.imagelist.ImageDataSet;
import cn.brirorel.sweet.view.media.album.imagelist.ImageItem2;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 相册fragment
 *
 */
public class AlbumFragment extends CachedViewFragment implements IntentKeys {
    static final String LOG_TAG = "AlbumFragment";

    /**
     * These are the header states for setDisplayState. STATE_ALL shows the photo title and hides
     * the close button, and STATE_BUCKET shows the close button and the current bucket's name.
     * updateHeader has no branch for STATE_PICKING, so that state leaves the header unchanged.
     */
    public static final int STATE_ALL = -1;
    public static final int STATE_BUCKET = 0;
    public static final int STATE_PICKING = 1;

    /**
     * 最大选择数量
     */
    public static final String EXTRA_MAX_COUNT = "max_count";

    /**
     * 裁剪模式
     */
    public static final String EXTRA_CROP = "crop";

    /**
     * 限制打开相册选取图片
     */
    public static final String EXTRA_BUCKET_ID = "bucketId";

    /**
     * 选中的图片列表
     */
    public static final String EXTRA_MRLS = "mrls";


    /**
     * The crop screen and the editor screen share this request code; onActivityResult treats it
     * the same as REQUEST_CAMERA.
     */
    private static final int REQUEST_EDIT = 2001;

    private static final int REQUEST_CAMERA = 2002;

    /**
     * Bucket map keyed by bucket id, supplied through setBuckets and read by updateHeader together
     * with currentBucketId.
     */
    LinkedHashMap<String, ImagesItem> buckets;

    /**
     * Id of the bucket whose images fill the grid; showBucket sets it before the header is
     * updated.
     */
    private String currentBucketId;

    /**
     * When true, tapped images open in CropActivity instead of the editor, and the camera is
     * started with this flag; it is false when the fragment has no arguments.
     */
    private boolean cropMode;

    @BindView(R.id.gridView)
    GridView mGridView;

    @BindView(R.id.album_layout)
    AlbumItemLayout mAlbumItemLayout;

    @BindView(R.id.btn_close)
    View mLeftBtn;

    @BindView(R.id.title)
    TextView mTitleText;


    /**
     * The album layout's tag holds whichever of these animations was started last, and
     * onPullItemClick uses it to choose the next direction.
     */
    private Animation slideInAnimation;
    private Animation slideOutAnimation;

    public static AlbumFragment newInstance(boolean crop) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_CROP, crop);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        cropMode = args != null && args.getBoolean(EXTRA_CROP, false);
    }

    @OnClick(R.id.btn_pull_item)
    public void onPullItemClick() {
        // A null tag (the first click) and the slide-out animation both differ from
        // slideInAnimation, so the list slides in; otherwise it slides out. The title's activated
        // state mirrors whether the list is open.
        if (mAlbumItemLayout.getTag() != slideInAnimation) {
            mAlbumItemLayout.setTag(slideInAnimation);
            mAlbumItemLayout.startAnimation(slideInAnimation);
            mAlbumItemLayout.setVisibility(View.VISIBLE);
            mTitleText.setActivated(true);
        } else {
            // This branch leaves visibility unchanged; only the tag, the animation and the title
            // state switch.
            mAlbumItemLayout.setTag(slideOutAnimation);
            mAlbumItemLayout.startAnimation(slideOutAnimation);
            mTitleText.setActivated(false);
        }
    }

    public void setDisplayState(int state) {
        updateHeader(state);
    }

    /**
     * Only STATE_ALL and STATE_BUCKET change the header. STATE_BUCKET needs buckets to be set and
     * to contain currentBucketId; otherwise the lookup yields null and getDisplayName fails.
     */
    private void updateHeader(int functionState) {
        if (functionState == STATE_ALL) {
            mTitleText.setText(getString(R.string.zhao_pian));
            mLeftBtn.setVisibility(View.GONE);
        } else if (functionState == STATE_BUCKET) {
            mLeftBtn.setVisibility(View.VISIBLE);
            ImagesItem bucket = buckets.get(currentBucketId);
            mTitleText.setText(bucket.getDisplayName());
        }
    }

    /**
     * Without storage an empty query parameter is returned, so the grid shows nothing. Otherwise
     * external images are queried with bucketId passed through, and the recent bucket passes null.
     */
    private ImageManager.ImageListParam buildQueryParam(boolean hasStorage, String bucketId) {
        if (!hasStorage) {
            return ImageManager.emptyImageListParam();
        }
        return ImageManager.createParam(ImageManager.ImageSource.EXTERNAL, 1, 2, bucketId);
    }

    /**
     * Setting the slide-out tag here keeps onPullItemClick in step, so the next pull click opens
     * the list again.
     */
    public void onBucketSelected(ImagesItem bucket) {
        showBucket(bucket);
        mAlbumItemLayout.startAnimation(slideOutAnimation);
        mAlbumItemLayout.setTag(slideOutAnimation);
    }

    private void loadBucket(String bucketId) {
        ImageDataSet dataSet;
        // For the recent bucket name, the query gets a null bucket id instead of that name.
        boolean loadRecent = ImagesItem.RECENT_BUCKET_NAME.equals(bucketId);
        boolean hasStorage = ImageManager.hasStorage(false);
        ImageManager.ImageListParam p = loadRecent ? buildQueryParam(hasStorage, null)
                : buildQueryParam(hasStorage, bucketId);
        dataSet = ImageManager.query(getActivity().getContentResolver(),
                p);
        ImageGridAdapter adapter = new ImageGridAdapter(getActivity
                (), dataSet);

        adapter.setDataSet(dataSet);
        // The click handler captures the same data set the adapter displays, so a grid position
        // indexes the tapped image.
        ImageDataSet finalDataSet = dataSet;
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener((parent, view, position, id) -> onImageClick(finalDataSet, parent, view, position, id));
    }

    /**
     * The position comes from the grid and indexes dataSet directly. A null item, or a path for
     * which ImageUtils.exists is false, shows a long toast and opens nothing.
     */
    final void onImageClick(ImageDataSet dataSet, AdapterView parent, View view, int position,
                      long id) {

        ImageItem2 image = dataSet.get(position);
        if (image == null || !ImageUtils.exists(image.getPath())) {
            showToast(R.string.tu_pian_bu_cun_zai, Toast.LENGTH_LONG);
            return;
        }
        // Both screens use REQUEST_EDIT, so onActivityResult forwards either result the same way.
        if (cropMode) {
            CropActivity.startWithUri(this, image.getUri(), REQUEST_EDIT);
        } else {
            ImageEditorActivity.startForResult(this, image.getUri(), REQUEST_EDIT);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful edit, crop or camera result with data is passed unchanged to the host
        // activity, which then finishes and returns it to whatever started the album. Cancelled
        // results, null data and other request codes go to the superclass.
        if ((requestCode == REQUEST_EDIT || requestCode == REQUEST_CAMERA) && resultCode == Activity.RESULT_OK && data != null) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * currentBucketId must be assigned before updateHeader runs, because updateHeader looks the
     * bucket up by that id.
     */
    private void showBucket(ImagesItem bucket) {
        currentBucketId = bucket.getBucketId();
        updateHeader(STATE_BUCKET);
        loadBucket(bucket.getBucketId());
    }

    /**
     * Returns the stored map itself, so changes the caller makes affect the header lookups.
     */
    public HashMap<String, ImagesItem> getBuckets() {
        return buckets;
    }

    public void setBuckets(HashMap<String, ImagesItem> b) {
        // Callers must pass a LinkedHashMap; any other HashMap makes this cast throw
        // ClassCastException.
        buckets = (LinkedHashMap<String, ImagesItem>) b;
    }

    private void finishActivity() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_close)
    void onBackClick() {
        finishActivity();
    }

    @OnClick(R.id.btn_take_photo)
    void openCamera() {
        // The camera result arrives with REQUEST_CAMERA, and onActivityResult forwards it just as
        // it does an edit result.
        CameraActivity.start(this, REQUEST_CAMERA, cropMode);
    }

    private void showToast(int msgid, int duration) {
        Toast.makeText(getActivity(), msgid, duration).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_album, container, false);

        // Binding must come first, because the layout, title and button fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, rootView);
        mAlbumItemLayout.bindFragment(this);
        slideInAnimation = AnimationUtils.loadAnimation(SweetApplication.getInstance(), R.anim.slide_in_from_top);
        slideOutAnimation = AnimationUtils.loadAnimation(SweetApplication.getInstance(), R.anim.slide_out_top);
        // The listener is attached only to the slide-out animation, and the same two animation
        // instances are reused for every toggle.
        slideOutAnimation.setAnimationListener(new AlbumAnimationListener(this));
        return rootView;
    }

    /**
     * Grid adapter over a single ImageDataSet; item ids are simply positions, and each cell loads
     * its thumbnail through ImageUtils.
     */
    private class ImageGridAdapter extends BaseAdapter {

        private Context context;
        private ImageDataSet dataSet;

        ImageGridAdapter(Context context, ImageDataSet dataSet) {
            super();
            this.context = context;
            this.dataSet = dataSet;
        }

        @Override
        public int getCount() {
            return dataSet.getCount();
        }

        @Override
        public Object getItem(int position) {
            return dataSet.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageViewHolder holder;
            // Recycled cells keep their ImageViewHolder in the tag, so findViewById runs only when
            // a new cell is inflated. Inflating without a parent is why the lint warning is
            // suppressed.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_image_grid_item,
                        null);
                holder = new ImageViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
            }

            ImageItem2 item = dataSet.get(position);

            ImageUtils.loadThumbnail(SweetApplication.getInstance(), item, holder
                    .imageView);
            return convertView;
        }

        /**
         * Replaces the data set without notifying the grid; loadBucket calls it before setAdapter,
         * so the first layout already uses it.
         */
        void setDataSet(ImageDataSet dataSet) {
            this.dataSet = dataSet;
        }

        class ImageViewHolder {
            ImageView imageView;
        }
    }
}
