/*
 * Shows a blog message as a cover image and a title inside a clickable container, and opens the
 * blog's detail screen when it is tapped. The constructor finds the views by child index, and bind
 * refills them for each message.
 */
package cn.brirorel.sweet.view.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.activity.blog.BlogDetailActivity;
import cn.brirorel.sweet.core.cloud.FileCloudUtils;
import cn.brirorel.sweet.core.im.BlogElem;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.util.StringUtils2;

public class BlogMessageHolder extends MessageViewHolder {
  private ViewGroup containerView;
  private ImageView coverImage;
  private TextView titleText;

  protected BlogMessageHolder(LayoutInflater inflater, ViewGroup parent) {
    super(inflater.inflate(R.layout.item_message_blog, parent, false));
    // The layout must keep this order: the container is the root's first child, with the cover
    // image at index 0 and the title at index 1. Reordering the XML breaks these casts.
    this.containerView = (ViewGroup) ((ViewGroup) itemView).getChildAt(0);
    this.coverImage = (ImageView) containerView.getChildAt(0);
    this.titleText = (TextView) containerView.getChildAt(1);
  }

  @Override
  protected void bind(IMMessage message) {
    final BlogElem elem = message.getElem().asBlog();
    // A new listener is made on each bind so that it captures the current element rather than one
    // from an earlier use of this recycled view.
    containerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        openBlog(elem, v);
      }
    });
    if (StringUtils2.isEmpty(elem.getContent())) {
      titleText.setText(R.string.chat_default_chat);
    } else {
      titleText.setText(elem.getContent());
    }
    // Clearing first cancels any load still pending from an earlier binding of this view.
    com.bumptech.glide.Glide.clear(coverImage);
    com.bumptech.glide.Glide.with(coverImage.getContext())
            .load(FileCloudUtils.mediaUrl(elem.getSummary()))
            .centerCrop()
            .dontAnimate()
            .into(coverImage);
  }

  private void openBlog(BlogElem elem, View v) {
    BlogDetailActivity.startForUserWithFlags(v.getContext(), coverImage, elem.getAlbumId(), elem.getBlogId(), true);
  }
}
