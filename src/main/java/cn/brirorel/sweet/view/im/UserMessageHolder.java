/*
 * Shows the sender's avatar and name for a message, colored by direction, and reports a tap on the
 * row as the tapped user's id. The current user's id is read once when the holder is built and is
 * used for the user's own messages.
 */
package cn.brirorel.sweet.view.im;

import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserManager;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.util.ResourceUtils;

class UserMessageHolder extends MessageViewHolder {
  private ImageView avatarView;
  private TextView nameView;
  private final int selfUserId;

  protected UserMessageHolder(LayoutInflater inflater, ViewGroup parent) {
    super(inflater.inflate(R.layout.item_message_user, parent, false));
    this.avatarView = (ImageView) itemView.findViewById(R.id.avatar);
    this.nameView = (TextView) itemView.findViewById(R.id.name);
    selfUserId = UserManager.getInstance().getCurrentUid();
  }

  @Override
  protected void bind(IMMessage message) {
    // The view's context must be a ContextWrapper, because Glide is bound to its base context.
    com.bumptech.glide.RequestManager glide = com.bumptech.glide.Glide.with(((ContextWrapper) avatarView.getContext()).getBaseContext());
    // direction 0: message sent by the current user
    if (message.getDirection() == 0) {
      Avatar.load(glide, selfUserId, avatarView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onSelfClick(v);
        }
      });
      nameView.setTextColor(ResourceUtils.getColor(R.color.msgTintColorSelf));
      // The name is first bound through the cache and then overwritten with R.string.me, which is
      // the text shown right after bind.
      UserNameCache.bindSelfName(nameView);
      nameView.setText(R.string.me);
    } else {
      // For peers, the id comes from the message and is captured by a new listener on each bind. A
      // recycled row therefore reports the id of its latest message.
      final int peerId = message.getUserId();
      Avatar.load(glide, peerId, avatarView);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onPeerClick(peerId, v);
        }
      });
      nameView.setTextColor(ResourceUtils.getColor(R.color.msgTintColorPeer));
      UserNameCache.bindPeerName(peerId, nameView);
    }
  }

  private void onSelfClick(View v) {
    OnMessageActionListener listener = getClickListener();
    if (listener != null) {
      // Both click handlers report a user id through onItemDismissed. When no listener is set, the
      // tap is ignored.
      listener.onItemDismissed(selfUserId);
    }
  }

  private void onPeerClick(int peerId, View v) {
    OnMessageActionListener listener = getClickListener();
    if (listener != null) {
      listener.onItemDismissed(peerId);
    }
  }
}
