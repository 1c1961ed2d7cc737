/*
 * Full-screen viewer for the picture carried by a chat message. start packs the message into the
 * intent and picks the opening animation. onCreate reads the message back and dispatches by
 * element class: a still image loads through Glide into the image view, and an MJPEG image shows
 * its thumbnail plus a 3D view. The 3D view follows the activity's resume and pause. The zoom
 * controller created in setupPhotoView is cleaned up on back press when it exists.
 */
package cn.brirorel.sweet.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.api.FileServerApi;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.im.IMElem;
import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.core.im.ImageElem;
import cn.brirorel.sweet.core.im.MJpegImageElem;
import cn.brirorel.sweet.core.load.Picture3DLoadUtil;
import cn.brirorel.sweet.util.StringUtils2;
import cn.brirorel.sweet.widget.Picture3DView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片展示
 */
public class PictureViewActivity extends android.support.v7.app.AppCompatActivity {
    private static final String EXTRA_MESSAGE = "message";
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.picture3DView)
    Picture3DView mPicture3DView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    PhotoViewAttacher imageController;
    /**
     * 启动Activity
     */
    public static void start(Activity activity, View v, IMMessage message) {
        Intent intent = new Intent(activity, PictureViewActivity.class);
        intent.putExtra(EXTRA_MESSAGE, message);
        ActivityOptionsCompat options;
        // Only IMAGE and MJPEG_IMAGE are accepted. IMAGE on Lollipop or newer uses a
        // shared-element transition from v named "image". IMAGE on older releases and MJPEG_IMAGE
        // scale up from v's full bounds. Any other type throws before the activity starts.
        IMElemType type = message.getElem().getElemType();
        if (type == IMElemType.IMAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, "image");
        } else if (type == IMElemType.MJPEG_IMAGE || type == IMElemType.IMAGE) {
            options = ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight());
        } else {
            throw new IllegalArgumentException("Unsupported type:" + type);
        }
        activity.startActivity(intent, options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view);
        ButterKnife.bind(this);

        IMMessage imMsg = getIntent().getParcelableExtra(EXTRA_MESSAGE);
        // A missing message closes the viewer at once, since the intent carries nothing else to
        // show.
        if (imMsg == null) {
            finish();
        } else {
            mPicture3DView.setOnTapListener(new PictureViewClickListener(this));
            IMElem elem = imMsg.getElem();
            // Elements of any other class leave both views empty.
            if (elem instanceof ImageElem) {
                loadImage(elem.asImage());
            } else if (elem instanceof MJpegImageElem) {
                loadMJpegImage(elem.asMJpegImage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPicture3DView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPicture3DView.onPause();
    }

    private void loadImage(ImageElem elem) {
        com.bumptech.glide.DrawableTypeRequest request = null;
        // A remote file id takes precedence over a local file. With neither, no request is made
        // and the image view stays empty.
        if (!StringUtils2.isEmpty(elem.getFileId())) {
            String url = FileCloudUtils.mediaUrl(elem.getFileId());
            request = com.bumptech.glide.Glide.with(this).load(url);
        } else if (elem.getLocalFile() != null) {
            request = com.bumptech.glide.Glide.with(this).load(Uri.fromFile(elem.getLocalFile()));
        }
        if (request != null) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            request
                .placeholder(new ColorDrawable(0xff000000))
                .into(new PictureTarget(this, mImageView));
        }
    }

    final void setupPhotoView() {
        // Wraps the image view for pinch and double-tap zoom, with the gesture and tap handlers
        // given this activity.
        imageController = new PhotoViewAttacher(mImageView);
        imageController.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageController.setOnDoubleTapListener(new PictureGestureListener(this, imageController));
        imageController.setOnPhotoTapListener(new PictureTapListener(this));
    }

    private void loadMJpegImage(MJpegImageElem elem) {
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPicture3DView.setVisibility(View.VISIBLE);
        // Local elements hold a path that Glide loads directly in the thumbnail field, while
        // remote ones are turned into a server URL. The big image goes to the 3D view through the
        // matching local or remote loader.
        String url = elem.isLocal() ? elem.getThumbnail()
            : FileServerApi.buildImageUrl(elem.getThumbnail());
        com.bumptech.glide.Glide.with(this)
            .load(url)
            .placeholder(new ColorDrawable(0xff000000))
            .into(mImageView);
        if (elem.isLocal()) {
            Picture3DLoadUtil.loadLocalPicture3D(mPicture3DView, elem.getBigMJpegImage(), 1);
        } else {
            Picture3DLoadUtil.loadPicture3D(mPicture3DView, elem.getBigMJpegImage(), 1);
        }
    }

    @Override
    public void onBackPressed() {
        // imageController is only set once setupPhotoView has run, so otherwise the cleanup is
        // skipped.
        if (imageController != null) {
            imageController.cleanup();
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        super.onBackPressed();
    }
}
