package cn.brirorel.sweet.widget.stickylistheaders;

/**
 * An adapter that also gives each row's header: getHeaderView and getHeaderId.
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
