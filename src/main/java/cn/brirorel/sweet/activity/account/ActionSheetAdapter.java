/*
 * Binds each action-sheet entry, a pair of a string resource id and a Runnable, to a row that
 * shows the label; tapping the row closes the popup and then runs the entry's action.
 */
package cn.brirorel.sweet.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.util.Tuples;
import cn.brirorel.sweet.view.adapter.ContextBaseAdapter;
import cn.brirorel.sweet.view.adapter.RecyclerHolder;

import java.util.List;

class ActionSheetAdapter extends ContextBaseAdapter<Tuples.Tuple2<Integer, Runnable>> {

  final SpaceActivity activity;

  final PopupWindow popupWindow;

  ActionSheetAdapter(SpaceActivity activity, Context context, int layoutResID,
      List<Tuples.Tuple2<Integer, Runnable>> data, PopupWindow popupWindow) {
    super(context, layoutResID, data);
    this.activity = activity;
    this.popupWindow = popupWindow;
  }

  @Override protected void convert(RecyclerHolder helper, Tuples.Tuple2<Integer, Runnable> item) {
    final TextView actionView = helper.getTextView(R.id.data_view);
    // item.first is an Integer, so it unboxes to setText(int) and is resolved as a string resource
    // id, not shown as a number.
    actionView.setText(item.first);
    actionView.setOnClickListener(view -> dismissAndRun(popupWindow, item, view));
  }

  static void dismissAndRun(PopupWindow popupWindow, Tuples.Tuple2<Integer, Runnable> item, View v) {
    // The popup is closed before the action runs, so an action that opens another window or
    // finishes the activity starts with the sheet already gone.
    popupWindow.dismiss();
    item.second.run();
  }
}
