package cn.brirorel.sweet.view.adapter;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.core.Avatar;
import cn.brirorel.sweet.core.UserNameCache;
import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.model.MessageItem;
import cn.brirorel.sweet.util.ResourceUtils;
import cn.brirorel.sweet.util.StringUtils2;

import java.util.List;

/**
 * <p/>
 * 会话列表显示
 * <p/>
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

  private final Fragment fragment;
  private final LayoutInflater inflater;
  private List<MessageItem> items;
  private ItemActionListener listener;

  public ChatAdapter(Fragment fragment, LayoutInflater inflater) {
    this.fragment = fragment;
    this.inflater = inflater;
    // Stable ids come from getItemId, which returns the user id, so each user may appear only once
    // in the list.
    setHasStableIds(true);
  }

  public void setListener(ItemActionListener listener) {
    this.listener = listener;
  }

  public void setItems(List<MessageItem> items) {
    // Stores the caller's list itself, so later changes to it need a notify call here.
    this.items = items;
    notifyDataSetChanged();
  }

  public void removeItem(int position) {
    // Items must be set and the position must be in range. This removes from the caller's list
    // too.
    items.remove(position);
    notifyItemRemoved(position);
  }

  public MessageItem getItem(int position) {
    return items == null ? null : items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return getItem(position).getUserId();
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  /**
   * 判断是否为空
   */
  public boolean isEmpty() {
    return getItemCount() <= 0;
  }

  @Override
  public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_chat, parent, false);
    ChatViewHolder viewHolder = new ChatViewHolder(itemView);
    viewHolder.intimacyLevel.setBackground(ResourceUtils.getDrawable(R.drawable.ic_favorite));
    itemView.setOnClickListener(ChatItemClickListener.create(this, viewHolder));
    itemView.setOnLongClickListener(ChatItemLongClickListener.create(this, viewHolder));
    return viewHolder;
  }

  private void dispatchItemClick(ChatViewHolder viewHolder, View itemView) {
    // getAdapterPosition is negative while the item is being removed or before layout, so such
    // clicks are dropped.
    int position = viewHolder.getAdapterPosition();
    if (position >= 0 && listener != null) {
      listener.onItemClick(ChatAdapter.this, itemView, position);
    }
  }

  private boolean dispatchItemLongClick(ChatViewHolder viewHolder, View itemView) {
    boolean result = false;
    int position = viewHolder.getAdapterPosition();
    if (position >= 0 && listener != null) {
      result = listener.onItemLongClick(ChatAdapter.this, itemView, position);
    }
    return result;
  }

  static void dispatchItemClick(ChatAdapter adapter, ChatViewHolder viewHolder, View itemView) {
    adapter.dispatchItemClick(viewHolder, itemView);
  }

  static boolean dispatchItemLongClick(ChatAdapter adapter, ChatViewHolder viewHolder, View itemView) {
    return adapter.dispatchItemLongClick(viewHolder, itemView);
  }

  public void refreshItem(Integer position) {
    notifyItemChanged(position);
  }

  @Override
  public void onBindViewHolder(ChatViewHolder holder, int position) {
    final MessageItem item = items.get(position);
    Avatar.load(fragment, item.getUserId(), holder.avatar);
    UserNameCache.display(item.getUserId(), holder.title);
    final int unReadCount = item.getUnreadCount();
    // Counts above 99 show as 99+, so 150 shows 99+. Zero or a negative count hides the badge.
    if (unReadCount > 0) {
      holder.unReadCountView.setVisibility(View.VISIBLE);
      holder.unReadCountView.setText(unReadCount > 99 ? "99+" : String.valueOf(unReadCount));
    } else {
      holder.unReadCountView.setVisibility(View.GONE);
      // The text is cleared as well, so a recycled holder never shows a stale count.
      holder.unReadCountView.setText("");
    }
    int userId = item.getUserId();
    // User id -10001 hides the content and the badge. Other ids above 10000 show the status as the
    // badge; the rest hide it.
    if (userId == -10001) {
      holder.content.setVisibility(View.GONE);
      holder.intimacyLevel.setVisibility(View.INVISIBLE);
    } else {
      // 亲密度
      if (item.getUserId() > 10000) {
        holder.intimacyLevel.setVisibility(View.VISIBLE);
        holder.intimacyLevel.setText(String.valueOf(item.getStatus()));
      } else {
        holder.intimacyLevel.setVisibility(View.INVISIBLE);
      }
      // Restores content visibility that a recycled holder may have lost in the -10001 branch.
      if (holder.content.getVisibility() != View.VISIBLE) {
        holder.content.setVisibility(View.VISIBLE);
      }
      // 时间显示
      holder.date.setText(item.getDateText());
      // 类型
      if (item.isDraft()) {
        // 草稿
        String draft = ResourceUtils.getString(R.string.msg_draft);
        SpannableStringBuilder builder = new SpannableStringBuilder(
            draft + item.getContentText());
        // Only the draft label is colored, so a 4-character label colors characters 0 to 3. Text
        // inserted at its start takes the color; text inserted at its end does not.
        builder.setSpan(new ForegroundColorSpan(0xFFC80000), 0, draft.length(),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.content.setText(builder);
      } else {
        final int elemType = item.getElemType();
        switch (IMElemType.fromCode(elemType)) {
          case IMAGE:
            holder.content.setText(R.string.chat_image);
            break;
          case MJPEG_IMAGE:
            holder.content.setText(R.string.chat_image);
            // The text is appended only when non-empty, giving the label plus a colon and the
            // text.
            if (!StringUtils2.isEmpty(item.getContentText())) {
              holder.content.append(": " + item.getContentText());
            }
            break;
          case AUDIO:
            holder.content.setText(R.string.chat_audio);
            break;
          case BLOG:
            holder.content.setText("");
            break;
          default:
            holder.content.setText(item.getContentText());
            break;
        }
      }
    }
  }

  public interface ItemActionListener {
    void onItemClick(ChatAdapter adapter, View itemView, int position);
    boolean onItemLongClick(ChatAdapter adapter, View itemView, int position);
  }

  static class ChatViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.read_count_view)
    TextView unReadCountView;
    @BindView(R.id.intimacyLevel)
    TextView intimacyLevel;

    public ChatViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
