/*
 * Base holder for rows in the message list. It keeps the owning RecyclerView adapter and an action
 * listener, and it turns clicks into position-based callbacks. The static factory create maps a
 * view type to a concrete holder. Two negative view types are reserved for the hint and empty
 * rows, and every other value is decoded as an IMElemType code.
 */
package cn.brirorel.sweet.view.im;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brirorel.sweet.core.im.IMElemType;
import cn.brirorel.sweet.core.im.IMMessage;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {

    public interface OnMessageActionListener {
        void onItemClick(View parent, int position);

        void onItemSelected(int position);

        void onItemDismissed(int position);
    }

    /**
     * Stores the RecyclerView adapter. The separate setAdapter method stores the action listener
     * instead.
     */
    public void setRecyclerAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    private RecyclerView.Adapter adapter;
    private OnMessageActionListener clickListener;

    protected MessageViewHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(OnMessageActionListener listener) {
        clickListener = listener;
    }

    @Nullable
    protected OnMessageActionListener getClickListener() {
        return clickListener;
    }

    /**
     * getAdapterPosition is negative while the holder has no adapter position, so no click is
     * reported then or when no listener is set.
     */
    protected void onClick(View parent) {
        int position = getAdapterPosition();
        if (position >= 0 && clickListener != null) {
            clickListener.onItemClick(parent, position);
        }
    }

    /**
     * No-op hook for subclasses.
     */
    protected void onDetached() {
        // placeholder
    }

    /**
     * No-op hook that subclasses override to drop per-item state; AudioViewHolder detaches its
     * session listeners here.
     */
    protected void onUnbind() {
        // placeholder
    }

    /**
     * Final, so every bind goes through this entry point before reaching the subclass.
     */
    public final void bindMessage(IMMessage message) {
        bind(message);
    }

    protected abstract void bind(IMMessage message);

    /**
     * Checked before any value is decoded as an element type.
     */
    static final int VIEW_TYPE_HINT = -100;
    static final int VIEW_TYPE_EMPTY = -101;

    public static MessageViewHolder create(LayoutInflater inflater, ViewGroup parent, int
            viewType) {
        MessageViewHolder holder;
        // The hint type gets a timestamp row, and the empty type gets a UserMessageHolder.
        if (viewType == VIEW_TYPE_HINT) {
            holder = new HintMessageViewHolder(parent.getContext());
        } else if (viewType == VIEW_TYPE_EMPTY) {
            holder = new UserMessageHolder(inflater, parent);
        } else {
            IMElemType imElemType = IMElemType.fromCode(viewType);
            switch (imElemType) {
                case IMAGE:
                    holder = new ImageMessageHolder(inflater, parent);
                    break;
                case MJPEG_IMAGE:
                    holder = new MjpegMessageHolder(inflater, parent);
                    break;
                case TEXT:
                    holder = new TextMessageViewHolder(inflater, parent);
                    break;
                case BLOG:
                    holder = new BlogMessageHolder(inflater, parent);
                    break;
                case AUDIO:
                    holder = new AudioViewHolder(inflater, parent);
                    break;
                case HINT:
                    holder = new HintMessageHolder(inflater, parent);
                    break;
                default:
                    // A decoded type with no case here throws, naming the raw view type.
                    throw new IllegalStateException("unknown type:" + viewType);
            }
        }

        return holder;
    }
}
