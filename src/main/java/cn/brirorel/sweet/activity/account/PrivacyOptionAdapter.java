/*
 * List adapter that draws PrivacyInfo rows for BasePrivacySelectAct. Each row shows the item's
 * text; a fixed option shows a check mark when selected, and a custom option shows an arrow plus a
 * marker when selected. Every bind sets a new click listener that carries the row's holder,
 * position and item back to onOptionClicked, which passes them to the activity.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.model.PrivacyInfo;
import cn.brirorel.sweet.view.adapter.SimpleListAdapter;
import cn.brirorel.sweet.view.adapter.ViewHolderHelper;

import java.util.List;

/* package */ class PrivacyOptionAdapter extends SimpleListAdapter<PrivacyInfo> {
    final BasePrivacySelectAct activity;

    /* package */ PrivacyOptionAdapter(BasePrivacySelectAct owner, Context context,
                                       int resId, List<PrivacyInfo> data) {
        super(context, resId, data);
        activity = owner;
    }

    @Override
    protected void bindView(ViewHolderHelper helper, int position, PrivacyInfo info) {
        // getData() is read as a string resource id and resolved through the activity.
        helper.setText2(R.id.data_view, activity.getString(info.getData()));
        ImageView moreView = (ImageView) helper.getView(R.id.identify_view);
        View customView = helper.getView(R.id.custom_select_view);
        // Rows are recycled, so the marker is hidden first and shown again only for a selected
        // custom row.
        customView.setVisibility(View.INVISIBLE);
        if (!info.isCustom()) {
            if (info.isSelected()) {
                moreView.setImageResource(R.drawable.ic_checked);
            } else {
                // Clearing the image removes a check mark left over from the row's previous item.
                moreView.setImageBitmap(null);
            }
        } else {
            if (info.isSelected()) {
                customView.setVisibility(View.VISIBLE);
            } else {
                customView.setVisibility(View.INVISIBLE);
            }
            moreView.setImageResource(R.drawable.ic_arrow_next);
        }
        helper.getConvertView().setOnClickListener(PrivacyOptionClickListener.create(this, helper, position, info));
    }

    @SuppressWarnings("unused")
    final void onOptionClicked(ViewHolderHelper helper, int position, PrivacyInfo item, View view) {
        activity.onPrivacyItemClick(helper, position, item);
    }
}
