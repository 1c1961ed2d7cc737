/*
 * View holder for a blog entry built around an MJpeg. It inflates item_blog and binds its fields
 * with Butter Knife. On each bind it fills in author details when showInfo is set, the date, the
 * text, a thumbnail and the audio marker. Then it either starts the animated MJpeg load or shows a
 * lock for a locked entry. onInfoClick opens the detail screen, and subclasses can override
 * shouldLoadJpeg to hold back the heavy load.
 */
package cn.brirorel.sweet.activity.blog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.load.Picture3DLoadUtil;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.media.MJpeg;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.view.adapter.BindingViewHolder;
import cn.brirorel.sweet.widget.MJpegImageView;

public class MagicPhotoViewHolder extends BindingViewHolder<BlogInfo> {
    private final Activity activity;
    @BindView(R.id.name_view)
    public TextView mNameView;
    @BindView(R.id.relation_view)
    public TextView mRelationView;
    @BindView(R.id.avatar_view)
    public ImageView mAvatarView;
    @BindView(R.id.image_view)
    public ImageView mImageView;
    @BindView(R.id.mjpegImageView)
    public MJpegImageView mJpegImageView;
    @BindView(R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.lock)
    public View mLock;
    @BindView(R.id.date_view)
    public TextView mDateView;
    @BindView(R.id.content_view)
    public TextView mContentView;
    @BindView(R.id.trumpet_view)
    public View mTrumpetView;
    private final boolean showInfo;

    public MagicPhotoViewHolder(Activity activity, ViewGroup parent, boolean showInfo) {
        // Passing false for attachToRoot lets the list add the row itself, while the parent still
        // supplies the layout params.
        super(activity.getLayoutInflater().inflate(R.layout.item_blog, parent, false));
        this.activity = activity;
        // Must run before any bind call, because bind dereferences every annotated field.
        ButterKnife.bind(this, itemView);
        this.showInfo = showInfo;
    }

    @Override
    public void bind(BlogInfo item) {
        final int root;
        MJpeg mJpeg;
        root = item.getAuthorId();
        if (showInfo) {
            mRelationView.setText(item.getDescription());
            UserNameCache.showName(root, mNameView);
            Avatar.load(activity, root, mAvatarView);
        } else {
            mNameView.setVisibility(View.INVISIBLE);
            mAvatarView.setVisibility(View.INVISIBLE);
            mRelationView.setVisibility(View.INVISIBLE);
        }

        itemView.setOnClickListener(MagicPhotoInfoClickListener.create(this, item));

        mDateView.setText(DateUtils.formatRelativeTime(item.getPublishDate()));
        mContentView.setText(item.getContent());

        mJpeg = item.getMjpeg();
        // Neither getMjpeg() nor its thumbnail is checked for null before use.
        String thumbnail = FileCloudUtils.mediaUrl(mJpeg.thumbnail.path);
        Glide.with(activity).load(thumbnail).into(mImageView);
        // The trumpet marker shows only when the MJpeg has audio; GONE also removes its space from
        // the layout.
        mTrumpetView.setVisibility(mJpeg.audio == null ? View.GONE : View.VISIBLE);

        // Releases whatever the recycled view held before the new item decides whether to load.
        Picture3DLoadUtil.release(mJpegImageView);
        if (!item.isLocked()) {
            mLock.setVisibility(View.GONE);
            // With the base hook returning true, an unlocked item starts loading its scaled video
            // at once, using the item's orientation.
            if (shouldLoadJpeg()) {
                Picture3DLoadUtil.load(activity, mJpegImageView, mProgressBar,
                        mJpeg.scaledVideo.path, item.getOrientation()
                );
            } else {
                // When loading is held back, the progress bar stays visible as a pending sign.
                mProgressBar.setVisibility(View.VISIBLE);
            }
        } else {
            // A locked item never starts the MJpeg load; only the thumbnail and the lock overlay
            // are shown.
            mProgressBar.setVisibility(View.GONE);
            mLock.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    private void openDetail(BlogInfo item, View view) {
        BlogDetailActivity.startFromActivity(activity, view, item);
    }

    void onInfoClick(BlogInfo item, View view) {
        openDetail(item, view);
    }

    @SuppressWarnings("WeakerAccess")
    protected boolean shouldLoadJpeg() {
        return true;
    }
}
