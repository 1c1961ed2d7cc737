/*
 * Handles a tap on an album row by marking the tapped item selected and clearing the adapter's
 * previously selected item. It then redraws the list and tells the owning fragment which bucket
 * was chosen.
 */
package cn.brirorel.sweet.view.media;

import android.view.View;
import android.widget.AdapterView;

import cn.brirorel.sweet.view.media.album.ImagesItem;
import cn.brirorel.sweet.view.media.album.ImagesListAdapter;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumItemLayout layout;

    AlbumItemClickListener(AlbumItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A position with no item is ignored, so the cast below never sees null.
        if(parent.getItemAtPosition(position)==null){
            return;
        }
        ImagesItem item = (ImagesItem) parent
                .getItemAtPosition(position);
        item.setSelected(true);
        ImagesListAdapter imageAdapter = (ImagesListAdapter) layout.listView.getAdapter();
        ImagesItem preItem = imageAdapter.getSelectedItem();
        // Tapping the item that is already selected leaves it selected instead of clearing it.
        if(preItem != null && preItem != item){
            preItem.setSelected(false);
        }
        imageAdapter.setSelectedItem(item);
        imageAdapter.notifyDataSetInvalidated();
        layout.fragment.onBucketSelected(item);
    }

}
