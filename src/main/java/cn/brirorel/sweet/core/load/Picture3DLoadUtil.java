/*
 * Loads two kinds of media: frame arrays into an MJpegImageView through a custom Glide pipeline,
 * and seekable viewers into a Picture3DView through Rx. A frame load first checks a small
 * in-process LRU of decoded frames keyed by file. On a miss it runs the Glide request, and
 * FrameLoadTarget fills that cache. Each view is tagged with the file it expects, and a viewer
 * that arrives after the tag changed is released instead of shown. release() is the step that
 * recycles frame bitmaps no cache entry or other view can still be using.
 */
package cn.brirorel.sweet.core.load;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;
import android.view.View;
import android.widget.ProgressBar;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.face.VideoSeeker;
import cn.brirorel.sweet.util.RxSchedulers;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.MJpegImageView;
import cn.brirorel.sweet.widget.Picture3DView;

import com.bumptech.glide.RequestManager;

import rx.Observable;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * component load 3d picture
 */

public final class Picture3DLoadUtil {
  private static final String TAG = "Picture3DLoadUtil";

  /**
   * Used only as the stream half of frameModelLoader.
   */
  private static final com.bumptech.glide.load.model.stream.StreamModelLoader<String> frameLoaderFactory = FrameLoaderFactory.getInstance();

  /**
   * Null is passed for the file-descriptor loader, so only the stream loader supplies data for
   * frame requests.
   */
  private static final com.bumptech.glide.load.model.ImageVideoModelLoader<String> frameModelLoader
    = new com.bumptech.glide.load.model.ImageVideoModelLoader<>(frameLoaderFactory, null);

  /**
   * The secondary encoder is null to match the stream-only model loader above.
   */
  private static final com.bumptech.glide.load.model.ImageVideoWrapperEncoder sourceEncoder =
    new EmptyIdEncoder(new com.bumptech.glide.load.model.StreamEncoder(), null);

  /**
   * Holds at most 6 entries, because LruCache counts each entry as 1 unless sizeOf is overridden.
   * Entries evicted from here are not recycled by this class.
   */
  static final LruCache<String, FrameCacheEntry> frameCache =
    new LruCache<>(6);

  /**
   * Frame arrays handed to a view from a cache hit, compared by reference. They may be shown by
   * several views, so release() never recycles them.
   */
  private static final Set<Bitmap[]> sharedFrames =
    Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Bitmap[], Boolean>()));

  private Picture3DLoadUtil() {
  }

  /**
   * Called by FrameLoaderFactory for each frame request. Width and height are ignored, and
   * FileCloudUtils.mediaUrl turns the file key into the full URL.
   */
  static com.bumptech.glide.load.data.DataFetcher createFrameResource(String file, int width, int height) {
    String url = FileCloudUtils.mediaUrl(file);
    return new com.bumptech.glide.load.data.HttpUrlFetcher(new com.bumptech.glide.load.model.GlideUrl(url));
  }

  /**
   * An Activity is a Context, so loadImpl picks Glide.with(Context) for this overload.
   */
  public static void load(
    @NonNull Activity activity,
    @NonNull MJpegImageView mJpegView,
    @Nullable ProgressBar progressBar,
    @NonNull String file,
    int defaultFrame) {
    loadImpl(activity, mJpegView, progressBar, file, defaultFrame);
  }

  /**
   * Takes the platform android.app.Fragment, so Glide binds the request to that fragment's
   * lifecycle.
   */
  public static void load(
    @NonNull Fragment fragment,
    @NonNull MJpegImageView mJpegView,
    @Nullable ProgressBar progressBar,
    @NonNull String file,
    int defaultFrame) {
    loadImpl(fragment, mJpegView, progressBar, file, defaultFrame);
  }

  /**
   * Takes Object so both overloads share one body. Anything other than a Context or a platform
   * Fragment fails with IllegalArgumentException before the view is touched.
   */
  private static void loadImpl(
    @NonNull Object context,
    @NonNull MJpegImageView mJpegView,
    @Nullable ProgressBar progressBar,
    @NonNull String file,
    int defaultFrame) {

    // Returns before the tag, cache or progress bar is touched, so the view keeps whatever it
    // showed.
    if (StringUtils2.isEmpty(file)) {
      return;
    }

    RequestManager requestManager;
    if (context instanceof Context) {
      requestManager =
        com.bumptech.glide.Glide.with((Context) context);
    } else if (context instanceof Fragment) {
      requestManager =
        com.bumptech.glide.Glide.with((Fragment) context);
    } else {
      throw new IllegalArgumentException("Unsupported context: " + context);
    }

    // The tag is set before either branch, so isViewTagged already matches this file while the
    // load is in flight.
    mJpegView.setTag(R.id.view_tag_image_id, file);

    FrameCacheEntry entry = frameCache.get(file);
    // A cache hit hands the view the same Bitmap[] instance that the cache holds. release()
    // depends on that shared identity. A request still loading another file into the view is
    // cleared first, so it cannot replace these frames.
    if (entry != null) {
      com.bumptech.glide.Glide.clear(mJpegView);
      sharedFrames.add(entry.frames);
      mJpegView.setFrames(entry.frames, entry.delay);
      if (progressBar != null) {
        progressBar.setVisibility(View.GONE);
      }
    } else {
      // On a miss, the progress bar stays visible until FrameLoadTarget hides it on success.
      if (progressBar != null) {
        progressBar.setVisibility(View.VISIBLE);
      }
      // skipMemoryCache(true) keeps Glide's memory cache out, so frameCache is the only in-memory
      // copy of decoded frames.
      requestManager
        .using(frameModelLoader, com.bumptech.glide.load.model.ImageVideoWrapper.class)
        .load(file)
        .as(Bitmap[].class)
        .encoder(BitmapsEncoder.INSTANCE)
        .sourceEncoder(sourceEncoder)
        .decoder(MJpegStreamDecoder.INSTANCE)
        .cacheDecoder(MJpegPreviewCacheDecoder.INSTANCE)
        .skipMemoryCache(true)
        .animate(android.R.anim.fade_in)
        .into(new FrameLoadTarget(
          mJpegView, defaultFrame, defaultFrame, file, progressBar));
    }
  }

  /**
   * Drops every entry without recycling bitmaps, so views that still show those frames keep
   * drawing them. Arrays handed out from a cache hit stay in sharedFrames, so release() still
   * never recycles them.
   */
  public static void clearCache() {
    frameCache.evictAll();
  }

  /**
   * Clears only the plain tag, so a viewer still loading for this view is released on arrival
   * rather than shown. The current viewer is not touched.
   */
  public static void release(@NonNull Picture3DView view) {
    view.setTag(null);
  }

  public static void release(@NonNull MJpegImageView mJpegView) {
    // Arrays still held by any cache entry, compared by reference, may be shown by other views and
    // are left alone. Arrays ever handed out from a cache hit are also left alone. Only other
    // arrays that no entry holds are recycled. The snapshot is a copy, so the
    // loop is not affected by concurrent puts.
    Bitmap[] frames = mJpegView.getFrames();
    if (frames != null) {
      Map<String, FrameCacheEntry> snapshot = frameCache.snapshot();
      // For example, an array shown from a cache hit is in sharedFrames, so it is kept even after
      // its entry has been evicted.
      boolean releaseFrames = !sharedFrames.contains(frames);
      for (FrameCacheEntry entry : snapshot.values()) {
        if (frames == entry.frames) {
          releaseFrames = false;
          break;
        }
      }
      if (releaseFrames) {
        for (Bitmap frame : frames) {
          if (frame != null) {
            frame.recycle();
          }
        }
      }
    }
    // Runs whether or not the frames were recycled, so the view never keeps a reference to bitmaps
    // this call may have recycled.
    mJpegView.setFrames(null, 1);
    // Cancels any in-flight frame request for this view, so its target cannot put frames back
    // after release.
    com.bumptech.glide.Glide.clear(mJpegView);
    // After this, isViewTagged returns false for every file until the next load.
    mJpegView.setTag(R.id.view_tag_image_id, null);
  }

  /**
   * A null file always gives false. Otherwise it compares against the tag set by loadImpl.
   */
  public static boolean isViewTagged(
    @NonNull MJpegImageView mJpegView, String file) {
    return file != null
      && file.equals(mJpegView.getTag(R.id.view_tag_image_id));
  }

  /**
   * The plain tag records which file this view now wants, and applyViewer checks it when the
   * viewer arrives on the main thread. setViewer(null) detaches the previous viewer before the
   * download starts. The view is held weakly, so a pending download does not keep it reachable.
   */
  public static void loadPicture3D(
    @NonNull Picture3DView view,
    @NonNull String file,
    int reduceRatio) {
    view.setTag(file);

    view.setViewer(null);

    WeakReference<Picture3DView> ref = new WeakReference<>(view);
    loadRemoteViewer(file, reduceRatio)
      .subscribeOn(RxSchedulers.io())
      .observeOn(RxSchedulers.mainThread())
      .subscribe(
        ViewerSetter.create(ref, file),
        ErrorPrinter.getInstance());
  }

  /**
   * Runs on the main thread. If the view was collected or retagged to another file, the viewer is
   * released, so each viewer reaching here is either shown or released.
   */
  static void applyViewer(
    Reference<Picture3DView> ref,
    @NonNull String file,
    VideoSeeker viewer) {
    Picture3DView view = ref.get();
    if (view != null && file.equals(view.getTag())) {
      view.setViewer(viewer);
    } else {
      viewer.requestRelease();
    }
  }

  /**
   * Uses the same tag and weak-reference scheme as loadPicture3D, but builds the viewer from a
   * local path on the io scheduler with no download. Errors go to ErrorLogger.
   */
  public static void loadLocalPicture3D(
    @NonNull Picture3DView view,
    @NonNull String path,
    int reduceRatio) {
    view.setTag(path);
    view.setViewer(null);
    WeakReference<Picture3DView> ref = new WeakReference<>(view);
    Observable.just(path)
        .map(ViewerFromStringFunc.create(reduceRatio))
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.mainThread())
        .subscribe(ViewerSetterWithKey.create(ref, path), ErrorLogger.getInstance());
  }

  /**
   * Invoked on the io scheduler through ViewerFromStringFunc. The path is passed to VideoSeeker
   * unchanged.
   */
  static VideoSeeker createViewer(int reduceRatio, String file) {
    return new VideoSeeker(file, reduceRatio);
  }

  /**
   * Same check as applyViewer, keyed by the local path that loadLocalPicture3D stored as the tag.
   */
  static void applyLocalViewer(
      Reference<Picture3DView> ref,
      @NonNull String path,
      VideoSeeker viewer) {
    Picture3DView view = ref.get();
    if (view != null && path.equals(view.getTag())) {
      view.setViewer(viewer);
    } else {
      viewer.requestRelease();
    }
  }

  /**
   * Maps each File emitted by FileCloudUtils.loadUrlCached to a viewer built over that file's
   * path.
   */
  private static Observable<VideoSeeker> loadRemoteViewer(
    String file,
    int reduceRatio) {

    return FileCloudUtils.loadUrlCached(file)
      .map(ViewerFromFileFunc.create(reduceRatio));
  }

  static VideoSeeker createViewerFromFile(int reduceRatio, File file) {
    return new VideoSeeker(file.getPath(), reduceRatio);
  }

  /**
   * Exposes the same file source loadRemoteViewer uses, without building a viewer.
   */
  public static Observable<File> downloadFile(String url) {
    return FileCloudUtils.loadUrlCached(url);
  }

  /**
   * FrameLoadTarget creates these entries, and release() compares frames by reference. So frames
   * must be the very array handed to the view, not a copy.
   */
  static class FrameCacheEntry {
    Bitmap[] frames;
    int delay;

    FrameCacheEntry(Bitmap[] frames, int delay) {
      this.frames = frames;
      this.delay = delay;
    }
  }
}
