/*
 * Full-screen pager of image messages, with a fade for entering and leaving. The host activity
 * must implement PictureViewInteraction, which onAttach checks. createView builds the pager over
 * the host's message list, opens the page at the saved index and registers with the event bus, and
 * releaseViews unregisters. Each page loads its image with Glide from the file server or a local
 * file, marks an unread message as read when the page binds, and forwards clicks on the image back
 * to the host.
 */
package cn.brirorel.sweet.view.im;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.SweetApplication;
import cn.brirorel.sweet.core.api.FileServerApi;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.ImageElem;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.adapter.RecyclingPagerAdapter;
import cn.brirorel.sweet.view.fragment.CachedViewFragment;
import cn.brirorel.sweet.widget.AutoParallaxImageView;

import java.util.List;

/**
 * This fragment show how to define your own fragment animation and implement event subscribe
 *
 * @see #onCreateAnimator(int, boolean, int)
 */
public class PictureViewFragment extends CachedViewFragment {
    /**
     * Bundle key for the page to open first.
     */
    private static final String ARG_INDEX = "index";

    public static final String NEW_IMAGE_MESSAGE = "new_image_message";

    public interface PictureViewInteraction {
        List<IMMessage> getMessages();

        void onImageClicked(IMMessage message);

        void markAsRead(IMMessage message);
    }

    private PictureViewInteraction listener;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Stores the starting page index. createView opens page 0 when no arguments are present.
     */
    public static PictureViewFragment newInstance(int messageIndex) {
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, messageIndex);
        PictureViewFragment fragment = new PictureViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_picture_view, container, false);
        ButterKnife.bind(this, v);

        // Needs the listener set in onAttach. The adapter keeps the list the host returns, and
        // getCount reads its size on every call.
        mViewPager.setAdapter(new PictureAdapter(listener.getMessages()));
        Bundle args = getArguments();
        int index = 0;

        if (args != null) {
            index = args.getInt(ARG_INDEX);
        }

        mViewPager.setCurrentItem(index);

        // Paired with the unregister call in releaseViews.
        SweetApplication.getAppComponent().getEventBus().register(this);

        return v;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Fades alpha from 0 to 1 when entering and from 1 to 0 when leaving, over the platform's
        // medium animation time, whatever the transit and nextAnim arguments are.
        ObjectAnimator animator = new ObjectAnimator();
        animator.setPropertyName("alpha");
        animator.setDuration(ResourceUtils.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        if (enter) {
            animator.setFloatValues(0.f, 1.f);
        } else {
            animator.setFloatValues(1.f, 0.f);
        }
        return animator;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PictureViewInteraction) {
            listener = (PictureViewInteraction) activity;
        } else {
            // A host that does not implement the interface fails as soon as the fragment is
            // attached.
            throw new RuntimeException(activity + " must implement PictureViewInteraction");
        }
    }

    @Override
    protected void releaseViews() {
        SweetApplication.getAppComponent().getEventBus().unregister(this);
        super.releaseViews();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter's callbacks check for null, so binds and clicks after detach reach no host.
        listener = null;
    }

    @Subscribe(tags = NEW_IMAGE_MESSAGE)
    void onNewImageMessage() {
    }

    private static class PictureViewHolder extends RecyclingPagerAdapter.PagerViewHolder {

        protected PictureViewHolder(@NonNull AutoParallaxImageView view) {
            super(view);
            imageView = view;
        }

        AutoParallaxImageView imageView;

        /**
         * Builds a full-size AutoParallaxImageView that stretches the bitmap to fill it (FIT_XY).
         */
        static PictureViewHolder create(ViewGroup container) {
            AutoParallaxImageView imageView = new AutoParallaxImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            return new PictureViewHolder(imageView);
        }
    }

    /**
     * Inner rather than static so it can reach the host listener and pass the fragment to
     * Glide.with, which ties the loads to the fragment's lifecycle.
     */
    final class PictureAdapter extends RecyclingPagerAdapter {

        private List<IMMessage> messages;

        private PictureAdapter(List<IMMessage> messages) {
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        protected PictureViewHolder createViewHolder(ViewGroup container) {
            return PictureViewHolder.create(container);
        }

        @Override
        protected void bindViewHolder(PagerViewHolder viewHolder, int position) {
            bindImage((PictureViewHolder) viewHolder, position);
        }

        protected void bindImage(PictureViewHolder viewHolder, int position) {
            // The message at this position must hold an image element.
            IMMessage message = messages.get(position);
            ImageElem imageElem = message.getElem().asImage();

            com.bumptech.glide.DrawableTypeRequest draweeController = null;
            String fileId = imageElem.getFileId();
            // A non-empty file id loads from the file server URL. Otherwise a local file is
            // loaded. With neither, nothing is loaded, no click listener is set and the message is
            // not marked read.
            if (!StringUtils2.isEmpty(fileId)) {
                String httpUrl = FileServerApi.buildImageUrl(fileId);
                draweeController = com.bumptech.glide.Glide.with(PictureViewFragment.this)
                        .load(httpUrl);
            } else if (imageElem.getFile() != null) {
                draweeController = com.bumptech.glide.Glide.with(PictureViewFragment.this)
                        .load(Uri.fromFile(imageElem.getFile()));
            }

            if (draweeController != null) {
                // The result is loaded as a raw bitmap with no transformation and delivered
                // through BitmapTarget.
                draweeController
                        .asBitmap()
                        .dontTransform()
                        .into(new BitmapTarget(this, viewHolder.imageView));
                viewHolder.imageView.setOnClickListener(v -> onMessageClick(message, v));

                // A message is marked read only when its image request was started and a host is
                // attached.
                if (!message.isRead() && listener != null) {
                    listener.markAsRead(message);
                }
            }
        }

        private void onMessageClick(IMMessage message, View view) {
            if (listener != null) {
                listener.onImageClicked(message);
            }
        }

        @Override
        protected void onItemRecycled(PagerViewHolder viewHolder, int position) {
            unbindImage((PictureViewHolder) viewHolder, position);
        }

        /**
         * Clears the image and stops the parallax so a recycled page does not show the old
         * picture.
         */
        protected void unbindImage(PictureViewHolder viewHolder, int position) {
            viewHolder.imageView.setImageDrawable(null);
            viewHolder.imageView.stopParallax();
        }
    }
}
