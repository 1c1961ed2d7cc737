/*
 * Lets the user choose a color filter for a bitmap by swiping pages, paint mosaic over it and add
 * typed text, then save the result to the gallery or compress it as JPEG. The bitmap arrives
 * either through the static PENDING_BITMAPS map, where a start method puts it and onCreate removes
 * it, or by Glide loading the intent's uri at screen size. The buttons stay disabled until
 * initEditor runs with mBitmap set. Each pager page filters mBitmap on a background scheduler and
 * caches the result by filter, and getEditedBitmap flattens the mosaic layer and the text for both
 * outputs.
 */
package cn.brirorel.sweet.activity.media;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.drawable.InsetsDrawable;
import cn.brirorel.sweet.drawable.CrossFadeDrawable;
import cn.brirorel.sweet.drawable.ScaleDrawable;
import cn.brirorel.sweet.image.filter.BitmapFilters;
import cn.brirorel.sweet.image.filter.effect.GrayscaleFilter;
import cn.brirorel.sweet.image.filter.effect.HueFilter;
import cn.brirorel.sweet.gpu.filter.ImageFilter;
import cn.brirorel.sweet.image.filter.effect.SepiaFilter;
import cn.brirorel.sweet.image.filter.effect.VignetteFilter;
import cn.brirorel.sweet.video.image.BitmapUtils;
import cn.brirorel.sweet.util.KeyboardUtils;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.ScreenUtils;
import cn.brirorel.sweet.view.adapter.RecyclingPagerAdapter;
import cn.brirorel.sweet.widget.editor.MosaicEditor;

import rx.Observable;
import rx.Subscription;

import java.util.HashMap;
import java.util.Map;

public class ImageEditorActivity extends SweetBaseActivity {
    /**
     * Extra holding the PENDING_BITMAPS key; onCreate reads it with a default of 0 when it is
     * absent.
     */
    private static final String EXTRA_ID = "_id";
    // Bitmaps handed to the editor, keyed by the caller's hash code
    private static final Map<Integer, Bitmap> PENDING_BITMAPS = new HashMap<>();
    /**
     * One pager page per entry, with the page index equal to the array index; onCreate caches the
     * original bitmap under the plain filter at index 0, so page 0 needs no filtering.
     */
    final ImageFilter[] mFilters =
            { new ImageFilter(),
                    new HueFilter(90.f),
                    new SepiaFilter(),
                    createVignetteFilter(),
                    new GrayscaleFilter() };
    /**
     * Holds at most one result per filter, keyed by the filter instance, since LruCache counts
     * entries when sizeOf is not overridden.
     */
    LruCache<ImageFilter, Bitmap> mFilterCache = new LruCache<>(mFilters.length);
    Bitmap mBitmap;
    @BindView(R.id.mosaicLayer)
    MosaicEditor mMosaicLayer;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_save)
    ImageView mBtnSave;
    @BindView(R.id.editText)
    EditText mEditText;
    @BindView(R.id.btn_mosaic)
    View mBtnMosaic;
    @BindView(R.id.btn_text)
    ImageView mBtnText;
    @BindView(R.id.btn_ok)
    View mBtnOk;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Removing rather than reading means the static map stops referencing the bitmap once the
        // activity owns it.
        mBitmap = PENDING_BITMAPS.remove(intent.getIntExtra(EXTRA_ID, 0));
        if(mBitmap != null) {
            mFilterCache.put(mFilters[0], mBitmap);
            initEditor();
        }else {
            // No bitmap was handed over, so load it from the intent's uri first
            mBtnMosaic.setEnabled(false);
            mBtnText.setEnabled(false);
            mBtnOk.setEnabled(false);
            mBtnSave.setEnabled(false);

            int w = ScreenUtils.getScreenWidth();
            int h = ScreenUtils.getScreenHeight();
            // Requested at screen width and height so a large uri image is not loaded at full
            // size.
            Glide.with(this).load(intent.getData()).asBitmap().into(new EditorBitmapTarget(this,w,h));
        }
    }

    /**
     * Resets the screen to its idle state: mosaic painting off, both tools enabled and not
     * activated, and a fresh pager with one page per filter. mBitmap must be set first, because
     * setBitmap and every page bind read it.
     */
    final void initEditor() {
        mMosaicLayer.setEnabled(false);
        mBtnMosaic.setEnabled(true);
        mBtnMosaic.setActivated(false);
        mBtnText.setEnabled(true);
        mBtnText.setActivated(false);
        mBtnOk.setEnabled(true);
        mBtnSave.setEnabled(true);
        mMosaicLayer.setBitmap(mBitmap);
        mViewPager.setAdapter(new EditorPagerAdapter());
        mViewPager.setPageTransformer(true, this::setPageOffset);
        mViewPager.addOnPageChangeListener(new EditorPageChangeListener(this));
    }

    // Keeps the page in place while scrolling and clips away the part that has scrolled off
    final void setPageOffset(View page ,float position){
        ImageView img = (ImageView) page;
        InsetsDrawable drawable = (InsetsDrawable) img.getDrawable();
        // At the rest positions -1, 0 and 1 a page sits in its normal place with nothing clipped.
        if(position == -1 || position == 0 || position == 1){
            page.setTranslationX(0);
            drawable.setInsets(0,0,0,0);
        }else {
            // The translation pins the page under the viewport and the inset clips it, giving a
            // wipe. With a 1080 px pager at scrollX 540, page 0 (left 0) gets distance 540 and
            // right inset 540, and page 1 (left 1080) gets distance -540 and left inset 540, so
            // each fills half the screen.
            int distance = mViewPager.getScrollX() - page.getLeft();
            page.setTranslationX(distance);
            int d = Math.abs(distance);
            if(position < 0) {
                drawable.setInsets(0,0,d,0);
            }else {
                drawable.setInsets(d,0,0,0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every cached filter result, including the original seeded under index 0.
        mFilterCache.evictAll();
    }

    @OnClick(R.id.btn_cancel)
    void onCancel() {
        finish();
    }

    @OnClick(R.id.btn_mosaic)
    void mosaicEnable(View v) {
        // Mosaic and text modes exclude each other: activating mosaic disables the text button.
        v.setActivated(!v.isActivated());
        mMosaicLayer.setEnabled(v.isActivated());
        mBtnText.setEnabled(!v.isActivated());
    }

    @OnClick(R.id.btn_text)
    void toggleEditText() {
        View v = mBtnText;
        v.setActivated(!v.isActivated());
        // The field is hidden only when leaving text mode with nothing typed, so typed text stays
        // on screen as an overlay.
        mEditText.setVisibility(!v.isActivated() && mEditText.length() <= 0? View.GONE :View.VISIBLE);
        mEditText.setEnabled(v.isActivated());
        mBtnMosaic.setEnabled(!v.isActivated());
        if (v.isActivated()) {
            KeyboardUtils.showKeyboard(this, mEditText, 0L);
        }
    }

    @OnEditorAction(R.id.editText)
    boolean onEditorAction(int  actionId) {
        // The Done key leaves text mode through the same toggle; returning true consumes the
        // action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            toggleEditText();
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_save)
    public void save(View v) {
        // Painting and the button are disabled before the bitmap is exported so the image cannot
        // change during the asynchronous save.
        mMosaicLayer.setEnabled(false);
        v.setEnabled(false);
        // bindUntilDestroy ties the work to the activity's lifetime; saving runs in the background
        // and the callback runs on the main thread.
        BitmapUtils.saveToGallery(this, getEditedBitmap()).compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background()).observeOn(RxSchedulers.mainThread()).subscribe(new EditorSaveCallback(this, v));
    }

    @OnClick(R.id.btn_ok)
    public void onDone(View v) {
        mMosaicLayer.setEnabled(false);
        v.setEnabled(false);
        // JPEG at quality 90; the result goes to EditorExportCallback on the main thread.
        BitmapUtils.compressAsync(getEditedBitmap(), Bitmap.CompressFormat.JPEG, 90, false).compose(bindUntilDestroy())
                .subscribeOn(RxSchedulers.background()).observeOn(RxSchedulers.mainThread()).subscribe(new EditorExportCallback(this, v));
    }

    /**
     * Draws the text layout onto the exported bitmap where the text appears on screen, assuming
     * the bitmap is shown fit-centered inside the mosaic layer.
     */
    private Bitmap getEditedBitmap() {
        Bitmap bitmap = mMosaicLayer.exportBitmap();
        Layout layout = mEditText.getLayout();
        // The bitmap is returned without text when nothing was typed, the text has no layout yet
        // or the layer is unmeasured; the zero-size check also avoids dividing by zero below.
        if (mEditText.length() == 0 || layout == null || mMosaicLayer.getWidth() == 0 || mMosaicLayer.getHeight() == 0) {
            return bitmap;
        }
        // Fit-center math: a 1080x1920 layer showing a 2160x2160 bitmap gives scale min(0.5,
        // 0.889) = 0.5, left = 0 and top = (1920 - 1080) / 2 = 420.
        float scale = Math.min(mMosaicLayer.getWidth() / (float) bitmap.getWidth(), mMosaicLayer.getHeight() / (float) bitmap.getHeight());
        float left = (mMosaicLayer.getWidth() - bitmap.getWidth() * scale) / 2f;
        float top = (mMosaicLayer.getHeight() - bitmap.getHeight() * scale) / 2f;
        int[] layerLocation = new int[2];
        int[] textLocation = new int[2];
        mMosaicLayer.getLocationInWindow(layerLocation);
        mEditText.getLocationInWindow(textLocation);
        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/scale (2 in that example) turns view pixels into bitmap pixels, so the
        // translation below is given in view pixels.
        canvas.scale(1f / scale, 1f / scale);
        // The offset runs from the text's window position relative to the layer, minus the
        // letterbox margin, plus the padding before the text and minus the scroll, so the layout's
        // origin matches where its first glyph was drawn.
        canvas.translate(textLocation[0] - layerLocation[0] - left + mEditText.getCompoundPaddingLeft() - mEditText.getScrollX(),
                textLocation[1] - layerLocation[1] - top + mEditText.getExtendedPaddingTop() - mEditText.getScrollY());
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Adapter with one page per filter; holders are reused, so a page's pending filter work is
     * cancelled when it is recycled.
     */
    final class EditorPagerAdapter extends RecyclingPagerAdapter {

        private EditorPagerAdapter() {}

        @Override
        protected RecyclingPagerAdapter.PagerViewHolder createViewHolder(ViewGroup parent) {
            return createHolder(parent);
        }

        @Override
        protected void bindViewHolder( RecyclingPagerAdapter.PagerViewHolder viewHolder, int position) {
            bindItem((ImageHolder)viewHolder, position);
        }

        @Override
        protected void onItemRecycled(RecyclingPagerAdapter.PagerViewHolder viewHolder, int position) {
            clearItem((ImageHolder) viewHolder, position);
        }

        @Override
        public int getCount() {
            return mFilters.length;
        }

        protected ImageHolder createHolder( ViewGroup parent)
        {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY lets the drawable fill the view, leaving aspect-preserving scaling to the
            // ScaleDrawable that createPageDrawable adds.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return new ImageHolder(imageView);
        }

        protected void bindItem( ImageHolder holder, int position)
        {
            // The job carries the page index so the result can be matched to the current pager
            // item when it arrives.
            FilterJob job = new FilterJob();
            job.sourceBitmap = mBitmap;
            job.filter = mFilters[position];
            job.position = position;
            Bitmap bitmap = mFilterCache.get(job.filter);
            if (bitmap != null) {
                holder.imageView.setImageDrawable(createPageDrawable(getResources(), bitmap));
            }else {
                // Show the unfiltered bitmap until the filter has been applied
                holder.imageView.setImageDrawable(createPageDrawable(getResources(), mBitmap));
                scheduleFilter(holder, job);
            }
        }

        private void scheduleFilter(final ImageHolder holder, final FilterJob job) {
            // The subscription is kept in the holder so clearItem can cancel it if the page is
            // recycled before filtering finishes.
            holder.task = Observable.just(job).map(EditorPagerAdapter::applyFilter).compose(bindUntilDestroy()).subscribeOn(RxSchedulers.background()).observeOn(RxSchedulers.mainThread()).subscribe(result -> onFilterDone(holder, job, result));
        }

        /**
         * Runs on the background scheduler; it fills in the result and returns the same job
         * object.
         */
        static FilterJob applyFilter(FilterJob job) {
            job.resultBitmap = BitmapFilters.apply(job.sourceBitmap, job.filter);
            return job;
        }

        // Cross-fades from the source to the filtered bitmap and caches the result
        final void onFilterDone(ImageHolder holder, FilterJob job, FilterJob o) {
            // Only the page currently shown pushes its result into the mosaic layer, so painting
            // applies to the selected filter.
            if (o.position == mViewPager.getCurrentItem()) {
                mMosaicLayer.setBitmap(o.resultBitmap);
            }
            Drawable[] layers = new Drawable[]{new BitmapDrawable(getResources(), o.sourceBitmap), new BitmapDrawable(getResources(), o.resultBitmap)};
            CrossFadeDrawable drawable = new CrossFadeDrawable(layers);
            drawable.fadeInImmediate(200, true);
            holder.imageView.setImageDrawable(wrapPageDrawable(drawable));
            // Cached so that binding this page again shows the result without filtering.
            mFilterCache.put(job.filter,o.resultBitmap);
        }

        protected void clearItem( ImageHolder holder, int position)
        {
            // Clears the image and cancels any filtering still running for this page.
            holder.imageView.setImageDrawable(null);
            if(holder.task != null) {
                holder.task.unsubscribe();
                holder.task = null;
            }
        }
    }

    /**
     * Pager view holder for one page's ImageView and the filtering work running for it, which is
     * null when none is running.
     */
    static class ImageHolder extends RecyclingPagerAdapter.PagerViewHolder {
        ImageView imageView;
        Subscription task;

        protected ImageHolder( @android.support.annotation.NonNull ImageView itemView)
        {
            super(itemView);
            imageView = itemView;
        }
    }

    /**
     * Every page drawable must be built here or in wrapPageDrawable, because setPageOffset casts
     * the page's drawable to InsetsDrawable to clip it.
     */
    private static Drawable createPageDrawable(Resources r, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(r, bitmap);
        ScaleDrawable s = new ScaleDrawable(drawable, ScaleDrawable.ScaleType.FIT_CENTER);
        return new InsetsDrawable(s);
    }

    private static Drawable wrapPageDrawable(Drawable drawable) {
        ScaleDrawable s = new ScaleDrawable(drawable, ScaleDrawable.ScaleType.FIT_CENTER);
        return new InsetsDrawable(s);
    }

    /**
     * Mutable record passed through the filter pipeline: the input and filter from bindItem, and
     * the output from applyFilter.
     */
    static class FilterJob {
        Bitmap sourceBitmap;
        Bitmap resultBitmap;
        ImageFilter filter;
        int position;

        private FilterJob() {}
    }

    private static ImageFilter createVignetteFilter()
    {
        PointF point = new PointF();
        point.x = 0.5f;
        point.y = 0.5f;
        float[] colors = {0,0,0};
        return new VignetteFilter(point, colors, 0.3f, 0.75f);
    }

    /**
     * Keys the bitmap by the context's hash code; if startActivity throws, the entry is removed so
     * the map does not keep the bitmap.
     */
    public static void start(Context context, Bitmap bitmap) {
        int  id = context.hashCode();
        PENDING_BITMAPS.put(id, bitmap);
        Intent intent = new Intent(context, ImageEditorActivity.class);
        intent.putExtra(EXTRA_ID, id);
        try {
            context.startActivity(intent);
        }catch(Exception ex) {
            PENDING_BITMAPS.remove(id);
        }
    }

    /**
     * Same handover as start, but the caller receives a result under requestCode.
     */
    public static void startForResult(Activity activity, Bitmap bitmap, int requestCode)
    {
        int  id = activity.hashCode();
        PENDING_BITMAPS.put(id, bitmap);
        Intent intent = new Intent(activity, ImageEditorActivity.class);
        intent.putExtra(EXTRA_ID, id);
        try {
            activity.startActivityForResult(intent, requestCode);
        }catch(Exception ex) {
            PENDING_BITMAPS.remove(id);
        }
    }

    /**
     * Fragment variant; the intent is built from the fragment's host activity.
     */
    public static void startForResult(Fragment fragment, Bitmap bitmap, int requestCode)
    {
        int  id = fragment.hashCode();
        PENDING_BITMAPS.put(id, bitmap);
        Intent intent = new Intent(fragment.getActivity(), ImageEditorActivity.class);
        intent.putExtra(EXTRA_ID, id);
        try {
            fragment.startActivityForResult(intent, requestCode);
        }catch(Exception ex) {
            PENDING_BITMAPS.remove(id);
        }
    }

    /**
     * Passes no id extra, so onCreate looks up key 0, normally finds no bitmap and loads the uri
     * through Glide.
     */
    public static void startForResult(Activity activity, Uri uri, int requestCode)
    {
        Intent intent = new Intent(activity, ImageEditorActivity.class);
        intent.setData(uri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, Uri uri, int requestCode)
    {
        Intent intent = new Intent(fragment.getActivity(), ImageEditorActivity.class);
        intent.setData(uri);
        fragment.startActivityForResult(intent, requestCode);
    }
}
