/*
 * A texture view that shows frames from a VideoSeeker and scrubs through it, both from drag deltas
 * passed in by a nested-scrolling parent and from tilt velocities reported by its
 * OrientationSensorController. A Surface wrapping the view's SurfaceTexture is handed to the
 * seeker, together with a callback handler, when the texture becomes available, or at once if a
 * seeker is set while the texture already exists. Replacing the seeker asks the old one to
 * release. The touching flag, set by drags and by the parent's nested scroll, blocks tilt
 * scrubbing while a finger is down. Attach and detach start and stop the sensor controller; detach
 * also drops the seeker and surface.
 */
package cn.brirorel.sweet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import cn.brirorel.sweet.face.VideoSeeker;

public class Picture3DView extends TextureView implements TextureView.SurfaceTextureListener, OrientationListener {
    private static final String TAG = "Picture3DView";

    public Picture3DView(Context context) {
        super(context);
        controller = new OrientationSensorController(context, this);
        init();
    }

    public Picture3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new OrientationSensorController(context, this);
        init();
    }

    public Picture3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = new OrientationSensorController(context, this);
        init();
    }

    /**
     * Callbacks for scroll start and viewport size; stored here for package code to call.
     */
    public interface EventListener {
        void onScrollStart();
        void onViewportChanged(int width, int height);
    }

    private final OrientationSensorController controller;

    private GestureDetector gestureDetector;
    private Surface surface;
    private final Matrix matrix = new Matrix();
    private boolean touching;
    EventListener eventListener;
    private VideoSeeker viewer;

    final Reference<Picture3DView> selfRef = new WeakReference<>(this);

    @SuppressLint("HandlerLeak")
    private final Handler handler = new PictureHandler(this);
    Picture3DTapListener tapListener;

    private void init() {
        setSurfaceTextureListener(this);
        setOpaque(false);
        gestureDetector = new GestureDetector(getContext(), new PictureGestureListener(this));
    }

    /**
     * Maps pixel deltas to scrub amounts in the seeker's duration units: a drag across 90% of the
     * width, or 80% of the height, spans the whole duration. Example: duration 1,000,000, width
     * 1000, dx 9 gives 9,000,000 / 900 = 10,000.
     */
    void scrollViewer(float dx, float dy) {
        if (viewer != null) {
            final long duration = viewer.getDurationUs();
            int scrubX = (int) (duration * dx / (getWidth() * 0.9f));
            int scrubY = (int) (duration * dy / (getHeight() * 0.8f));

            viewer.scrubBy(scrubX, scrubY);
        }
    }

    void startTouching() {
        touching = true;
    }

    void stopTouching() {
        touching = false;
    }

    public void setOnTapListener(Picture3DTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Setting the same seeker again does nothing; null just releases the current one. If the
     * texture is not yet available, binding waits for onSurfaceTextureAvailable.
     */
    public void setViewer(VideoSeeker viewer) {
        if (viewer != this.viewer) {
            unbindViewer();

            this.viewer = viewer;
            if (isAvailable() && viewer != null) {
                if (surface == null) {
                    surface = new Surface(getSurfaceTexture());
                }
                bindViewer();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Any earlier Surface is released before the new texture is wrapped, so only one Surface
        // exists at a time.
        releaseSurface();

        this.surface = new Surface(surface);
        bindViewer();
    }

    private void bindViewer() {
        if (viewer != null) {
            // The handler and surface are set before requestFrame so the requested frame has a
            // target to draw to.
            viewer.setCallbackHandler(handler);
            viewer.setSurface(surface);
            viewer.requestFrame();
            invalidate();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (viewer != null) {
            // TODO: Resize
        }
    }

    /**
     * Scales and centres the video so it covers the whole view, cropping the overflowing side.
     * Example: view 1000x1000, video 1920x1080: 1,920,000 > 1,080,000, so scale = 1000/1080, the
     * scaled width is about 1778 and dx is about -389. The matrix is relative to the view because
     * TextureView stretches content to the view by default: here x scale is about 1.78 and y scale
     * is 1.
     */
    void fitViewer(int videoWidth, int videoHeight) {
        matrix.reset();

        float scale;
        float dx = 0;
        float dy = 0;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (videoWidth * viewHeight > viewWidth * videoHeight) {
            scale = (float) viewHeight / videoHeight;
            dx = (viewWidth - videoWidth * scale) * 0.5f;
        } else {
            scale = (float) viewWidth / videoWidth;
            dy = (viewHeight - videoHeight * scale) * 0.5f;
        }

        matrix.setScale(videoWidth * scale / viewWidth, videoHeight * scale / viewHeight);
        matrix.postTranslate(Math.round(dx), Math.round(dy));

        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The viewer drops the Surface before TextureView releases the SurfaceTexture itself;
        // onSurfaceTextureAvailable binds it again.
        if (viewer != null) {
            viewer.setSurface(null);
        }
        releaseSurface();
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    private void unbindViewer() {
        if (viewer != null) {
            // The old seeker is asked to release before the reference is cleared; after this,
            // setViewer must be called again to show anything.
            viewer.requestRelease();
            viewer = null;
        }
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        controller.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.stop();

        // After detaching, a seeker must be set again; the texture alone does not bring it back.
        unbindViewer();
        releaseSurface();
    }

    /**
     * ACTION_DOWN does not set touching; only movement does, so a plain tap leaves tilt scrubbing
     * on. Every event is consumed and also passed to the gesture detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onTilt(float velocityX, float velocityY) {
        // Tilt scrubs only while no finger is dragging and a seeker with an available texture
        // exists.
        if (!touching && isAvailable() && viewer != null) {
            viewer.scrubByVelocity(velocityX, velocityY);
        }
    }

    @Override
    public void onPause() {
        controller.pause();
    }

    @Override
    public void onResume() {
        controller.resume();
    }
}
