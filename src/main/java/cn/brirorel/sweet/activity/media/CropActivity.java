/*
 * Crop screen for one image. The image arrives either as a Uri in the intent data or as a bitmap
 * parked in a static map under an id extra. Once the image is shown, the view is locked to a
 * center-crop zoom range. OK captures what the view shows and runs it through helper steps on a
 * background scheduler, then delivers the outcome to CropResultCallback on the main thread.
 */
package cn.brirorel.sweet.activity.media;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.video.image.BitmapUtils;

import rx.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CropActivity extends SweetBaseActivity {

    private static final String TAG = CropActivity.class.getSimpleName();

    private static final String ID_KEY = "_id";

    /**
     * Static, so entries live as long as the process; each entry lasts until the crop screen it was
     * handed to finishes, so a recreated screen finds it again.
     */
    private static final Map<Integer, Bitmap> bitmapCache = new HashMap<>();

    public static void startWithUri(Fragment fragment, Uri uri, int requestCode) {
        final Intent intent = new Intent(fragment.getActivity(), CropActivity.class);
        intent.setData(uri);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startWithBitmap(Fragment fragment, Bitmap bitmap, int requestCode) {
        // The key is the calling fragment's hashCode, so a second launch from the same fragment
        // replaces its earlier bitmap.
        final int id = fragment.hashCode();
        bitmapCache.put(id, bitmap);
        final Intent intent = new Intent(fragment.getActivity(), CropActivity.class);
        intent.putExtra(ID_KEY, id);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (final Throwable throwable) {
            // If launching fails, the entry is dropped so the bitmap does not stay in the
            // process-wide map.
            bitmapCache.remove(id);
        }
    }

    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.btn_ok)
    ImageView mBtnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop);
        ButterKnife.bind(this);

        // OK stays disabled until setupCropView runs, that is, until an image is in the view.
        mBtnOk.setEnabled(false);
        final Intent intent = getIntent();
        // A missing id defaults to 0, and with no entry the intent's Uri is loaded instead.
        final Bitmap bitmap = bitmapCache.get(intent.getIntExtra(ID_KEY, 0));
        if (bitmap != null) {
            mImageView.setImageBitmap(bitmap);
            setupCropView();
        } else {
            com.bumptech.glide.Glide.with(this)
                    .load(getIntent().getData())
                    .dontAnimate()
                    .into(new CropImageTarget(this, mImageView));
        }
    }

    void setupCropView() {
        final uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(mImageView);
        photoViewAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // After update applies the center crop, getScale reads the zoom that just fills the view.
        photoViewAttacher.update();
        final float scale = photoViewAttacher.getScale();
        // Example: a fill scale of 2.0 with a maximum of 3.0 gives a range of 2.0 to 3.0. A fill
        // scale of 4.0 raises the maximum to 4.0, so the zoom is fixed. Raising the maximum first
        // keeps the minimum from exceeding it.
        if (photoViewAttacher.getMaximumScale() < scale) {
            photoViewAttacher.setMaximumScale(scale);
        }
        photoViewAttacher.setMinimumScale(scale);

        mBtnOk.setEnabled(true);
    }

    @OnClick(R.id.btn_ok)
    public void onOk() {
        // Disabled so that a second tap cannot start another save; nothing here re-enables it.
        mBtnOk.setEnabled(false);
        mImageView.setDrawingCacheEnabled(true);
        // The drawing cache holds the view as currently displayed, so the crop is whatever pan and
        // zoom the user left.
        final Bitmap bitmap = mImageView.getDrawingCache();
        if (bitmap != null) {
            Observable.just(bitmap)
                    .map(BitmapTransformer.getInstance())
                    .flatMap(BitmapMapper.getInstance())
                    .filter(CropFileMapper.getInstance())
                    .compose(bindUntilDestroy())
                    .subscribeOn(RxSchedulers.background())
                    .observeOn(RxSchedulers.mainThread())
                    .subscribe(new CropResultCallback(this));
        }
    }

    static Bitmap scaleBitmap(final Bitmap bitmap) {
        // Output is always 500x500 without filtering, whatever the source shape; for example, a
        // 1080x720 image becomes 500x500.
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 500, 500, false);
        return scaled;
    }

    static Observable compressBitmap(final Bitmap bitmap) {
        return BitmapUtils.compressAsync(bitmap, Bitmap.CompressFormat.JPEG, 100, true);
    }

    static Boolean fileExists(File file) {
        // Returns true for any non-null File; the disk is not checked.
        return file != null;
    }

    @OnClick(R.id.btn_cancel)
    public void onCancel() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry only when finishing keeps the bitmap across recreation. Uri-started
        // screens carry no id, so they remove key 0.
        if (isFinishing()) {
            bitmapCache.remove(getIntent().getIntExtra(ID_KEY, 0));
        }
    }
}
