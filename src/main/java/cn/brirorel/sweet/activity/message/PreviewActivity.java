/*
 * Full-screen pager that previews a list of chat messages and opens with a scale-up animation from
 * the tapped view. The caller's list is parked in a static map under the caller's hash code, and
 * onCreate collects it through an intent extra, so the list itself never travels in the intent.
 * Each page shows one of two kinds of content: a plain image loaded from the cloud or a local
 * file, or an MJPEG image with a 3D view, a description and audio. Audio is switched as pages
 * become primary. The activity listens on the event bus from onCreate to onDestroy and redraws its
 * pages when messages are updated.
 */
package cn.brirorel.sweet.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.event.bus.ThreadMode;
import cn.event.bus.annotation.Subscribe;
import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.SweetBaseActivity;
import cn.brirorel.sweet.common.event.MessageEvent;
import cn.brirorel.sweet.core.FileDataSource;
import cn.brirorel.sweet.core.HttpDataSource;
import cn.brirorel.sweet.core.MediaManager;
import cn.brirorel.sweet.core.api.FileServerApi;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.ImageElem;
import cn.brirorel.sweet.core.im.MJpegImageElem;
import cn.brirorel.sweet.core.load.Picture3DLoadUtil;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.view.adapter.RecyclingPagerAdapter;
import cn.brirorel.sweet.widget.AudioControllerView;
import cn.brirorel.sweet.widget.Picture3DView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PreviewActivity extends SweetBaseActivity {
    public static final String TAG = "PreviewActivity";

    private static final String EXTRA_ID = "ID";
    // Messages handed over to the preview screen, keyed by the hash code of the starting activity
    private static final SparseArray<List<IMMessage>> pendingMessages = new SparseArray<>();

    /**
     * Copies the list so later changes by the caller do not reach the preview. For example, a
     * caller whose hashCode is 4711 stores its list at key 4711 and passes 4711 as the ID extra.
     * If starting fails, the entry is removed here because onCreate will never consume it.
     */
    public static void start(Activity activity, View targetView, @NonNull List<IMMessage> messages, int position) {
        pendingMessages.append(activity.hashCode(), new LinkedList<>(messages));

        try {
            Intent intent = new Intent(activity, PreviewActivity.class);
            intent.putExtra(EXTRA_ID, activity.hashCode());
            intent.putExtra("KEY_POSITION", position);
            // The scale-up animation starts from targetView's own bounds: offset 0,0 with the
            // view's width and height.
            activity.startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(targetView, 0, 0, targetView.getWidth(), targetView.getHeight()).toBundle());
        } catch (Exception e) {
            e.printStackTrace();
            pendingMessages.remove(activity.hashCode());
        }
    }

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private PreviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);

        adapter = new PreviewAdapter();
        // A missing extra gives id 0. If nothing is stored under the id, get returns null and
        // setMessages leaves the pager empty.
        int id = getIntent().getIntExtra(EXTRA_ID, 0);
        adapter.setMessages(pendingMessages.get(id));
        // Removed right after reading, so the static map does not keep the list alive once the
        // preview owns its copy.
        pendingMessages.remove(id);

        mViewPager.setAdapter(adapter);
        // Set after the adapter so that the page index refers to the loaded messages.
        mViewPager.setCurrentItem(getIntent().getIntExtra("KEY_POSITION", 0));
        // Paired with the unregister in onDestroy.
        registerEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    void onMessageEvent(MessageEvent event) {
        // Only UPDATED is handled; every other MessageEvent value is ignored.
        if (event == MessageEvent.UPDATED) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadImage(ImageElem elem, PreviewHolder holder) {
        // Plain images have no detail panel or 3D view, so both are hidden.
        holder.setDetailHidden(true);

        com.bumptech.glide.DrawableTypeRequest request = null;

        // A non-empty file id wins over a local file. With neither, no request is made and the
        // image view keeps whatever it showed before.
        if (!StringUtils2.isEmpty(elem.getFileId())) {
            String url = FileCloudUtils.mediaUrl(elem.getFileId());
            request = com.bumptech.glide.Glide.with(this).load(url);
        } else if (elem.getFile() != null) {
            request = com.bumptech.glide.Glide.with(this).load(Uri.fromFile(elem.getFile()));
        }

        if (request != null) {
            // Shown before the request starts; the target receives the holder along with the image
            // view.
            holder.mProgressBar.setVisibility(View.VISIBLE);
            holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            request.placeholder(new ColorDrawable(0xFF000000))
                    .into(new PreviewImageTarget(this, holder.mImageView, holder));
        }
    }

    void setupPhotoView(PreviewHolder holder) {
        // The holder's attacher is created lazily and then reused. Double taps go to
        // PreviewGestureListener, which gets the attacher in both its second and third arguments,
        // and photo taps go to PreviewTapListener.
        uk.co.senab.photoview.PhotoViewAttacher attacher = holder.getPhotoViewAttacher();
        attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        PreviewGestureListener listener = new PreviewGestureListener(this, attacher, attacher);
        attacher.setOnDoubleTapListener(listener);
        attacher.setOnPhotoTapListener(new PreviewTapListener(this));
    }

    private void loadMJpegImage(MJpegImageElem elem, PreviewHolder holder) {
        // MJPEG pages show the detail panel and the 3D view, which plain images hide.
        holder.setDetailHidden(false);
        holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A local element's thumbnail path is used as given; a remote one is resolved through
        // mediaUrl. The big image is routed the same way, to the local or the remote 3D loader.
        String imageUrl = elem.isLocal() ? elem.getThumbnail() : FileCloudUtils.mediaUrl(elem.getThumbnail());
        com.bumptech.glide.Glide.with(this).load(imageUrl)
                .placeholder(new ColorDrawable(0xFF000000))
                .into(holder.mImageView);

        if (elem.isLocal()) {
            Picture3DLoadUtil.loadLocalPicture3D(holder.mPicture3DView, elem.getBigMJpegImage(), 1);
        } else {
            Picture3DLoadUtil.loadPicture3D(holder.mPicture3DView, elem.getBigMJpegImage(), 1);
        }

        holder.mDescriptionView.setText(elem.getContent());
        // Audio source precedence is a local audio file first, then a remote audio id, which is
        // used only for non-local elements. Otherwise provider stays null and the controller is
        // hidden, though prepareSession and setDuration are still called.
        MediaManager.DataSourceProvider provider = null;

        if (elem.getAudioFile() != null) {
            provider = new FileDataSource(elem.getAudioFile());
        } else if (!elem.isLocal() && !StringUtils2.isEmpty(elem.getAudio())) {
            provider = new HttpDataSource(FileCloudUtils.mediaUrl(elem.getAudio()));
        }

        holder.mAudioControllerView.setVisibility(provider == null ? View.GONE : View.VISIBLE);
        holder.mAudioControllerView.prepareSession(provider, true);
        holder.mAudioControllerView.setDuration(elem.getDuration());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getCoreComponent().getEventBus().unregister(this);
    }

    /**
     * Holders are recycled across pages, and each bind reconfigures a holder from the message at
     * its position. The adapter keeps its own copy of the list.
     */
    class PreviewAdapter extends RecyclingPagerAdapter<PreviewHolder> {

        private ArrayList<IMMessage> messages = new ArrayList<>();
        /**
         * Holder of the page last made primary; its audio is the one that setPrimaryItem started.
         */
        PreviewHolder primaryHolder;
        final PreviewActivity activity = PreviewActivity.this;

        private PreviewAdapter() {
        }

        @Override
        protected PreviewHolder createViewHolder(ViewGroup parent) {
            PreviewHolder holder = new PreviewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_message_preview, parent, false));
            holder.mPicture3DView.setOnTapListener(new PreviewTapDelegate(this));
            return holder;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager can report the same primary page many times, so playback switches only
            // when the object changes. The old page's audio is stopped before the new page's audio
            // plays.
            if (primaryHolder != object) {
                if (primaryHolder != null) {
                    primaryHolder.mAudioControllerView.stop();
                }

                primaryHolder = (PreviewHolder) object;
                primaryHolder.mAudioControllerView.play();
            }
        }

        /**
         * Holders are reused across pages. A holder that already has an attacher gets cleanup() called
         * and its image view set back to FIT_CENTER.
         */
        @Override
        protected void onItemRecycled(PreviewHolder holder, int position) {
            if (holder.photoViewAttacher != null) {
                holder.photoViewAttacher.cleanup();
                holder.mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        }

        @Override
        protected void bindViewHolder(PreviewHolder holder, int position) {
            // Only IMAGE and MJPEG_IMAGE are bound. For any other type, a recycled holder keeps
            // the views of its previous message.
            IMMessage message = getMessage(position);
            IMElem elem = message.getElem();
            IMElemType type = elem.getElemType();

            switch (type) {
                case IMAGE:
                    loadImage(elem.asImage(), holder);
                    break;
                case MJPEG_IMAGE:
                    loadMJpegImage(elem.asMJpegImage(), holder);
                    break;
            }
        }

        IMMessage getMessage(int position) {
            return messages.get(position);
        }

        @Override
        public int getCount() {
            return messages.size();
        }

        public void setMessages(List<IMMessage> messages) {
            // Copies into the adapter's own list. A null argument just clears it, as happens when
            // onCreate finds no parked messages.
            this.messages.clear();
            if (messages != null) {
                this.messages.addAll(messages);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Holds one page's views; the PhotoView attacher is created on demand and lives as long as the
     * holder.
     */
    static class PreviewHolder extends RecyclingPagerAdapter.PagerViewHolder {
        @BindView(R.id.picture3DView)
        Picture3DView mPicture3DView;
        @BindView(R.id.imageView)
        ImageView mImageView;
        @BindView(R.id.detail_view)
        View mDetailContainer;
        @BindView(R.id.progressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.audioControllerView)
        AudioControllerView mAudioControllerView;
        @BindView(R.id.description_view)
        TextView mDescriptionView;

        private uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher;

        protected PreviewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setDetailHidden(boolean hidden) {
            // The detail panel and the 3D view are always hidden or shown together.
            mDetailContainer.setVisibility(hidden ? View.GONE : View.VISIBLE);
            mPicture3DView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }

        public uk.co.senab.photoview.PhotoViewAttacher getPhotoViewAttacher() {
            // Created on first use, so a recycled holder reuses the same attacher after
            // onItemRecycled has cleaned it up.
            if (photoViewAttacher == null) {
                photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(mImageView);
            }
            return photoViewAttacher;
        }
    }
}
