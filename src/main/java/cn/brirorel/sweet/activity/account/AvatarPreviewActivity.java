/*
 * Full-screen preview of a user's avatar on a black window. start puts the user id into the Intent
 * and picks a shared-element transition on Lollipop and later, or a scale-up from the avatar's
 * bounds on older systems. onCreate reads the id back, with 0 when the extra is missing, and loads
 * that avatar into the image view. A tap on the surrounding area closes the screen.
 */
package cn.brirorel.sweet.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.Avatar;

public class AvatarPreviewActivity extends android.support.v7.app.AppCompatActivity {
    private static final String USER_ID_EXTRA = "USER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        setContentView(R.layout.activity_avatar_preview);
        ButterKnife.bind(this);
        ImageView avatarView = (ImageView) findViewById(R.id.avatar);
        // Nothing is bound when the layout has no avatar view. The close listener goes on the
        // image's grandparent, so the avatar must sit two levels below a View or the cast fails.
        if (avatarView != null) {
            // A click anywhere around the avatar closes the preview.
            ((View) avatarView.getParent().getParent())
                    .setOnClickListener(AvatarPreviewClickListener.create(this));
            Avatar.load(com.bumptech.glide.Glide.with(this),
                    getIntent().getIntExtra(USER_ID_EXTRA, 0),
                    new AvatarPreviewTarget(this, avatarView));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Redraw the avatar shortly after the transition has started.
                new Handler().postDelayed(
                        ImageViewInvalidator.create(avatarView),
                        500);
            }
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    public static void start(Activity activity, View avatar, int userId) {
        Intent intent = new Intent(activity, AvatarPreviewActivity.class);
        intent.putExtra(USER_ID_EXTRA, userId);
        ActivityOptionsCompat options;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The avatar view is shared under the name "avatar", which the preview layout's image
            // has to use for the shared-element animation to connect.
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, avatar, "avatar");
        } else {
            // Scales up from the avatar's own rectangle: offset 0,0 relative to the view, with its
            // current width and height.
            options = ActivityOptionsCompat.makeScaleUpAnimation(
                    avatar, 0, 0, avatar.getWidth(), avatar.getHeight());
        }

        activity.startActivity(intent, options.toBundle());

    }

    /**
     * Static bridge that lets code outside the class reach the private onBackClick.
     */
    static void onBackClick(AvatarPreviewActivity activity, View view) {
        activity.onBackClick(view);
    }
}
