/*
 * ButterKnife-style view binding for the add-friend list screen. The constructor fills the
 * activity's title bar, search button, list and continue button fields, and attaches debouncing
 * click listeners to the two buttons. The two clickable views are kept so that unbind can detach
 * their listeners. unbind reverses every step, and a second call throws.
 */
package cn.brirorel.sweet.activity.friend;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;
import cn.brirorel.sweet.widget.IconButton;
import cn.brirorel.sweet.widget.stickylistheaders.StickyListHeadersListView;

public class AddFriendListActivityUnbinder<T extends AddFriendListActivity> implements Unbinder {
    protected T target;

    private View searchView;

    private View nextView;

    /**
     * Each required lookup fails with the given description if its id is absent from source, so a
     * layout missing any of the four views fails at bind time.
     */
    public AddFriendListActivityUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
        view = finder.findRequiredView(source, R.id.search_view, "field 'mSearchView' and method 'onClick'");
        target.mSearchView = finder.castView(view, R.id.search_view, "field 'mSearchView'", IconButton.class);
        searchView = view;
        view.setOnClickListener(new AddFriendSearchClickListener(this, target));
        target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", StickyListHeadersListView.class);
        view = finder.findRequiredView(source, R.id.btn_next, "field 'mContinueBtn' and method 'onContinueClick'");
        target.mContinueBtn = finder.castView(view, R.id.btn_next, "field 'mContinueBtn'", Button.class);
        nextView = view;
        view.setOnClickListener(new AddFriendContinueClickListener(this, target));
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings are already cleared, because the last step of unbind
        // sets it to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mSearchView = null;
        target.mListView = null;
        target.mContinueBtn = null;

        searchView.setOnClickListener(null);
        searchView = null;
        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
