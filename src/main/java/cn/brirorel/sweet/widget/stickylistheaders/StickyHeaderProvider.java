package cn.brirorel.sweet.widget.stickylistheaders;

/**
 * Another name of {@link StickyListHeadersAdapter}, which the contact adapters implement.
 */
public interface StickyHeaderProvider extends StickyListHeadersAdapter {
}
