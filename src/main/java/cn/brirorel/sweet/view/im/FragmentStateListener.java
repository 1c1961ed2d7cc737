/*
 * Adapts a MessageListView load callback to the fragment. The visible flag fixed at creation goes,
 * with each result's prepend flag, to onLoadFinished.
 */
package cn.brirorel.sweet.view.im;

final class FragmentStateListener implements MessageListView.LoadCallback {

    private final MessageFragment fragment;
    private final boolean visible;

    private FragmentStateListener(MessageFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    public static MessageListView.LoadCallback of(MessageFragment fragment, boolean visible) {
        return new FragmentStateListener(fragment, visible);
    }


    @Override
    public void onResult(boolean prepend) {
        fragment.onLoadFinished(visible, prepend);
    }
}
