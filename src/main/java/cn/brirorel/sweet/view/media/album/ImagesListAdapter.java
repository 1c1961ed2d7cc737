/*
 * ListView adapter over a caller-owned list of albums. Each row is inflated once and then reused,
 * and filled with the album's name, count, selected mark and cover thumbnail. selectedItem is only
 * stored for callers; drawing reads each item's own selected flag.
 */
package cn.brirorel.sweet.view.media.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.brirorel.sweet.R;

/**
 * Rows of the album list: cover, name, image count and a mark on the selected album.
 */
public class ImagesListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list itself, not a copy, so changes to it show after notifyDataSetChanged.
     */
    private final List<ImagesItem> items;
    private ImagesItem selectedItem;

    public ImagesListAdapter(Context context, List<ImagesItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedItem(ImagesItem item) {
        selectedItem = item;
    }

    public ImagesItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImagesItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an album when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous album's content, which is why every view below
        // is set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_images_list_item, parent, false);
        }
        ImagesItem item = getItem(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.image);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getDisplayName());
        ((TextView) convertView.findViewById(R.id.count)).setText(String.valueOf(item.getCount()));
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not they
        // are selected.
        convertView.findViewById(R.id.selected).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        if (item.getFirstImage() != null) {
            ImageUtils.loadThumbnail(context, item.getFirstImage(), cover);
        } else {
            // Clears the recycled row's old cover when this album has no first image.
            cover.setImageDrawable(null);
        }
        return convertView;
    }
}
