/*
 * Shows a message as a centered, small gray timestamp line with its relative time, using a
 * TextView built in code rather than inflated.
 */
package cn.brirorel.sweet.view.im;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brirorel.sweet.core.im.IMMessage;
import cn.brirorel.sweet.util.DateUtils;
import cn.brirorel.sweet.util.ResourceUtils;

public class HintMessageViewHolder extends MessageViewHolder {

    /**
     * Static because its result is passed to the superclass constructor before any instance
     * exists. The view spans the full width and adds a 20dp top margin.
     */
    private static View createHint(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(12.f);
        textView.setTextColor(0xffa8aab3);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = TOP_MARGIN;
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * 20dp converted to pixels once, when the class is first loaded.
     */
    private static final int TOP_MARGIN = (int) ResourceUtils.dpToPx(20.f);

    protected HintMessageViewHolder(Context context) {
        super(createHint(context));
    }

    @Override
    protected void bind(IMMessage message) {
        TextView textView = (TextView) itemView;
        // Only the timestamp is shown, formatted as relative time; the message's content is not
        // displayed.
        textView.setText(DateUtils.formatRelativeTime(message.getTimestamp()));
    }

}
