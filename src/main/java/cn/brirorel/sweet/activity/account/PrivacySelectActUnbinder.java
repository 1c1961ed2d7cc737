/*
 * Puts the title bar, description text and list view of a BasePrivacySelectAct into its fields
 * when constructed, and sets them to null on unbind. Each lookup is required and checked against
 * the field's type. A missing or wrongly typed view therefore fails at bind time rather than at
 * first use.
 */
package cn.brirorel.sweet.activity.account;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;
import cn.brirorel.sweet.widget.ActionableTitleBar;

public class PrivacySelectActUnbinder<T extends BasePrivacySelectAct> implements Unbinder {
    protected T target;

    public PrivacySelectActUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ActionableTitleBar.class);
        target.mDescriptionView = finder.findRequiredViewAsType(source, R.id.description_view, "field 'mDescriptionView'", TextView.class);
        target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        // Unbind works only once; a second call finds the target null and throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTitleBar = null;
        target.mDescriptionView = null;
        target.mListView = null;

        this.target = null;
    }
}
