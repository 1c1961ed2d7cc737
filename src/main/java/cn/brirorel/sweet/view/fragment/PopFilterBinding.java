/*
 * Binds the filter popup's views into a PopFilter. Five option buttons (all, man and woman for
 * sex; all and nearby for location) each get a TextView field and a debounced click listener that
 * calls the matching select method on the filter, and each has a paired ImageView selector. unbind
 * clears every field, detaches the five listeners and drops the target, so a binding can be torn
 * down once only.
 */
package cn.brirorel.sweet.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class PopFilterBinding<T extends OnlineFragment.PopFilter> implements Unbinder {
    protected T target;
    /**
     * The five clickable views are kept here, apart from the target's fields, because unbind still
     * needs them to remove listeners after it has nulled the target's references.
     */
    private View sexAllView;
    private View sexManView;
    private View sexWomanView;
    private View locAllView;
    private View locNearbyView;

    public PopFilterBinding(T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Each button is looked up once as a plain View, cast to TextView for the field, saved for
        // unbind and given its listener. The description names both the field and the click
        // method, so an error about a missing id reports both.
        view = finder.findRequiredView(source, R.id.btn_sex_all, "field 'btnSexAll' and method 'selectAllSex'");
        target.btnSexAll = finder.castView(view, R.id.btn_sex_all, "field 'btnSexAll'", TextView.class);
        sexAllView = view;
        // The listener holds both this binding and the target, so the view keeps the PopFilter
        // reachable until unbind detaches it.
        view.setOnClickListener(new SelectAllSexClickListener(this, target));
        // Selector images are bound by type only and get no listener here.
        target.sexSelectorAll = finder.findRequiredViewAsType(source, R.id.sex_selector_all, "field 'sexSelectorAll'", ImageView.class);
        view = finder.findRequiredView(source, R.id.btn_sex_man, "field 'btnSexMan' and method 'selectMan'");
        target.btnSexMan = finder.castView(view, R.id.btn_sex_man, "field 'btnSexMan'", TextView.class);
        sexManView = view;
        view.setOnClickListener(new SelectManClickListener(this, target));
        target.sexSelectorMan = finder.findRequiredViewAsType(source, R.id.sex_selector_man, "field 'sexSelectorMan'", ImageView.class);
        view = finder.findRequiredView(source, R.id.btn_sex_woman, "field 'btnSexWoman' and method 'selectWoman'");
        target.btnSexWoman = finder.castView(view, R.id.btn_sex_woman, "field 'btnSexWoman'", TextView.class);
        sexWomanView = view;
        view.setOnClickListener(new SelectWomanClickListener(this, target));
        target.sexSelectorWoman = finder.findRequiredViewAsType(source, R.id.sex_selector_woman, "field 'sexSelectorWoman'", ImageView.class);
        target.textView5 = finder.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
        view = finder.findRequiredView(source, R.id.btn_loc_all, "field 'btnLocAll' and method 'selectAllLoc'");
        target.btnLocAll = finder.castView(view, R.id.btn_loc_all, "field 'btnLocAll'", TextView.class);
        locAllView = view;
        view.setOnClickListener(new SelectAllLocClickListener(this, target));
        target.locSelectorAll = finder.findRequiredViewAsType(source, R.id.loc_selector_all, "field 'locSelectorAll'", ImageView.class);
        view = finder.findRequiredView(source, R.id.btn_loc_nearby, "field 'btnLocNearby' and method 'selectNearby'");
        target.btnLocNearby = finder.castView(view, R.id.btn_loc_nearby, "field 'btnLocNearby'", TextView.class);
        locNearbyView = view;
        view.setOnClickListener(new SelectNearbyClickListener(this, target));
        target.locSelectorNearby = finder.findRequiredViewAsType(source, R.id.loc_selector_nearby, "field 'locSelectorNearby'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btnSexAll = null;
        target.sexSelectorAll = null;
        target.btnSexMan = null;
        target.sexSelectorMan = null;
        target.btnSexWoman = null;
        target.sexSelectorWoman = null;
        target.textView5 = null;
        target.btnLocAll = null;
        target.locSelectorAll = null;
        target.btnLocNearby = null;
        target.locSelectorNearby = null;

        // Removing each listener breaks the chain from view to listener to filter, so a view that
        // outlives the popup no longer calls into the filter.
        sexAllView.setOnClickListener(null);
        sexAllView = null;
        sexManView.setOnClickListener(null);
        sexManView = null;
        sexWomanView.setOnClickListener(null);
        sexWomanView = null;
        locAllView.setOnClickListener(null);
        locAllView = null;
        locNearbyView.setOnClickListener(null);
        locNearbyView = null;

        // Nulled last; a second unbind then throws at the check above instead of calling
        // setOnClickListener on the nulled views.
        this.target = null;
    }
}
