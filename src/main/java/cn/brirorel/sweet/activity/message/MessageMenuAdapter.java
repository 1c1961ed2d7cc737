/*
 * List adapter for a popup menu in MessageActivity: each item pairs a string resource id with an
 * action, and tapping it closes the popup before running the action.
 */
package cn.brirorel.sweet.activity.message;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.Tuples.Tuple2;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.view.adapter.RecyclerHolder;

import java.util.List;

class MessageMenuAdapter
    extends ContextBaseAdapter<Tuple2<Integer, Runnable>> {

    final MessageActivity activity;

    final PopupWindow popupWindow;

    MessageMenuAdapter(MessageActivity activity, Context context,
        int res, List<Tuple2<Integer, Runnable>> data, PopupWindow popupWindow) {
        super(context, res, data);
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    protected void convert(RecyclerHolder holder, Tuple2<Integer, Runnable> data) {
        TextView view = holder.getTextView(R.id.data_view);
        // first is an Integer, so setText resolves it as a string resource id rather than as
        // literal text.
        view.setText(data.first);
        view.setOnClickListener(
            (item) -> {
                // Dismiss runs before the action, so the popup closes even if the action throws.
                this.popupWindow.dismiss();
                data.second.run();
            });
    }
}
