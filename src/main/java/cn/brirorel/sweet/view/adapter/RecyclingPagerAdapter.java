package cn.brirorel.sweet.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * A PagerAdapter whose page views are saved in a pool and recycled as needed.
 * <p>
 * This adapter maintains a List of {@link PagerViewHolder}s and provides convenience methods
 * for recycling those views when they can't be displayed anymore.
 */
public abstract class RecyclingPagerAdapter<VH extends RecyclingPagerAdapter.PagerViewHolder> extends PagerAdapter {
    public static final int NO_POSITION = -1;

    /**
     * Holders removed by destroyItem wait here and are reused before any new one is created.
     */
    private final LinkedList<VH> recycledViews;

    public RecyclingPagerAdapter() {
        recycledViews = new LinkedList<>();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        VH holder;
        if (recycledViews.isEmpty()) {
            holder = createViewHolder(container);
        } else {
            holder = recycledViews.poll();
        }

        holder.position = position;

        bindViewHolder(holder, position);
        container.addView(holder.itemView);

        // The holder itself is the page key. isViewFromObject matches it through its itemView.
        return holder;
    }

    protected abstract VH createViewHolder(ViewGroup container);

    protected abstract void bindViewHolder(VH holder, int position);

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        // Reset before onItemRecycled, so the holder reports NO_POSITION there. The old position
        // arrives as the argument.
        holder.position = NO_POSITION;

        onItemRecycled(holder, position);
        recycledViews.offer(holder);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison, so a page matches only the exact view of its own holder.
        return object instanceof PagerViewHolder &&
                ((PagerViewHolder)object).itemView == view;
    }

    protected void onItemRecycled(VH holder, int position) {
        // Stub. To be overridden by subclasses
    }

    public static class PagerViewHolder {
        protected final View itemView;
        int position;

        protected PagerViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
            this.position = NO_POSITION;
        }

        public int getPosition() {
            return position;
        }
    }
}
