/*
 * Full-screen camera host. When launched through its start methods on API 21 or later, it opens
 * and closes with a circular reveal centred on the launching view; otherwise it slides in and out
 * from the bottom. It builds its own container, then either registers a pre-draw listener (reveal)
 * or requests the camera permission at once. showCameraFragment stores the fragment it adds. In
 * reveal mode a back press uses that field to wait for the camera before collapsing, and
 * hideFragment needs it set.
 */
package cn.brirorel.sweet.activity.media;

import android.Manifest;
import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.event.CloseActivityEvent;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.view.media.Camera3DFragment;

public class Camera3DActivity extends SweetBaseActivity {

    private static final String EXTRA_REVEAL_ANIM = "REVEAL_ANIM";
    private static final String EXTRA_START_X = "START_X";
    private static final String EXTRA_START_Y = "START_Y";

    private Camera3DFragment fragment;
    /**
     * Created in onCreate and given R.id.content_container so fragment transactions can target it.
     * It is also the view that the reveal and hide animations clip.
     */
    FrameLayout container;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isRevealAnimation()) {
            overridePendingTransition(R.anim.activity_slide_in_bootom, 0);
        }
        container = new FrameLayout(this);
        setContentView(container);
        container.setId(R.id.content_container);
        registerEvents();
        if (isRevealAnimation()) {
            // In reveal mode no permission request happens here; the work is left to the pre-draw
            // listener registered on the container.
            container.getViewTreeObserver().addOnPreDrawListener(new CameraPreDrawListener(this));
        } else {
            requestCameraPermission();
        }
    }

    final void requestCameraPermission() {
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new CameraSaveCallback(this));
    }

    private boolean isRevealAnimation() {
        final Intent intent = getIntent();
        // The SDK test keeps the API 21 animation methods from running on older devices, even if
        // the extra is present.
        return Build.VERSION.SDK_INT >= 21 && intent.getBooleanExtra(EXTRA_REVEAL_ANIM, false);
    }

    @TargetApi(21)
    final void startRevealAnimation() {
        final Intent intent = getIntent();
        // -1 marks a missing extra. With the extras written by start, x and y are the anchor's
        // centre taken from its global visible rect.
        final int x = intent.getIntExtra(EXTRA_START_X, -1);
        final int y = intent.getIntExtra(EXTRA_START_Y, -1);
        // The circle grows from a 40dp radius at the anchor to a radius equal to the screen height
        // over 400 ms. For example, an anchor centred at (540, 1700) starts as a small disc there
        // and expands outward.
        final Animator animator = ViewAnimationUtils.createCircularReveal(container, x, y, ResourceUtils.dpToPx(40.0F), ResourceUtils.getScreenHeight());
        animator.setDuration(400);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new CameraAnimationListener(this));
        animator.start();
    }

    @TargetApi(21)
    private void startHideAnimation() {
        final Intent intent = getIntent();
        final int x = intent.getIntExtra(EXTRA_START_X, 0);
        final int y = intent.getIntExtra(EXTRA_START_Y, 0);
        // The container may still be empty if the camera fragment has not been shown yet.
        if (container.getChildCount() > 0) {
            container.removeViewAt(0);
        }
        // This reverses the reveal: the radius shrinks from the screen height to 0 in 300 ms, and
        // CameraExitAnimationListener is attached to the animation.
        final Animator animator = ViewAnimationUtils.createCircularReveal(container, x, y, ResourceUtils.getScreenHeight(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new CameraExitAnimationListener(this));
        animator.start();
    }

    private void dismissFragment() {
        // With a fragment present, the collapse is handed to it as a runnable to run once the
        // camera is ready; without one, the hide animation starts at once.
        if (fragment != null) {
            fragment.runWhenCameraReady(CameraFinishRunnable.create(this));
        } else {
            startHideAnimation();
        }
    }

    final void hideFragment() {
        startHideAnimation();
        // fragment must already be set by showCameraFragment, since this transaction removes it.
        getFragmentManager().beginTransaction().remove(fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // In reveal mode, back collapses the circle instead of finishing straight away.
        if (isRevealAnimation()) {
            dismissFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out has to be set after super.finish to apply to this exit; reveal mode leaves
        // its exit to the hide animation.
        if (!isRevealAnimation()) {
            overridePendingTransition(0, R.anim.activity_slide_out_bootom);
        }
    }

    @cn.event.bus.annotation.Subscribe
    void onCloseActivityEvent(CloseActivityEvent event) {
        // The match is on the exact class, so only events naming Camera3DActivity itself close
        // this screen.
        if (getClass() == event.activityClass) {
            finish();
        }
    }

    final void showCameraFragment() {
        prepareContent();
        // Kept in a field so dismissFragment can wait on it and hideFragment can remove it.
        fragment = new Camera3DFragment();
        getFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment)
                .commitAllowingStateLoss();
    }

    public static void start(Activity activity, View anchor, int requestCode) {
        final Intent intent = new Intent(activity, Camera3DActivity.class);
        if (Build.VERSION.SDK_INT >= 21) {
            final Rect rect = new Rect();
            // The centre of the anchor's global visible rect becomes the reveal origin.
            anchor.getGlobalVisibleRect(rect);
            intent.putExtra(EXTRA_REVEAL_ANIM, true);
            intent.putExtra(EXTRA_START_X, rect.centerX());
            intent.putExtra(EXTRA_START_Y, rect.centerY());
        }
        activity.startActivityForResult(intent, requestCode);
        // Below API 21 there is no reveal, so the caller's transition is overridden with the
        // bottom slide animations.
        if (Build.VERSION.SDK_INT < 21) {
            activity.overridePendingTransition(R.anim.slide_in_bottom_alpha,
                    R.anim.slide_out_bottom_alpha);
        }
    }

    private static final String KEY_NEXT_INTENT = "KEY_NEXT_INTENT";

    public static void startWithNextIntent(Activity activity, View anchor, Intent nextIntent) {
        final Intent intent = new Intent(activity, Camera3DActivity.class);
        // Unlike start, this launches without a result and carries nextIntent as an extra.
        intent.putExtra(KEY_NEXT_INTENT, nextIntent);
        if (Build.VERSION.SDK_INT >= 21) {
            final Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            intent.putExtra(EXTRA_REVEAL_ANIM, true);
            intent.putExtra(EXTRA_START_X, rect.centerX());
            intent.putExtra(EXTRA_START_Y, rect.centerY());
        }
        activity.startActivity(intent);
        if (Build.VERSION.SDK_INT < 21) {
            activity.overridePendingTransition(R.anim.slide_in_bottom_alpha,
                    R.anim.slide_out_bottom_alpha);
        }
    }
}
