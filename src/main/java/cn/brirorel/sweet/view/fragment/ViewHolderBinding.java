/*
 * Binds a user row's nine views, an avatar image and eight text fields, from the row into a
 * ViewHolder; unbind clears them again. Each lookup needs the view to exist with the stated type,
 * and a missing id or wrong type fails construction with a message naming the field.
 */
package cn.brirorel.sweet.view.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.brirorel.sweet.R;

public class ViewHolderBinding<T extends OnlineFragment.ViewHolder> implements Unbinder {
    protected T target;

    public ViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Every lookup is a required one, so all nine fields are non-null once the constructor
        // returns.
        target.avatar = finder.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.sexAndAge = finder.findRequiredViewAsType(source, R.id.sexAndAge, "field 'sexAndAge'", TextView.class);
        target.constellationAndLevel = finder.findRequiredViewAsType(source, R.id.constellationAndLevel, "field 'constellationAndLevel'", TextView.class);
        target.postCount = finder.findRequiredViewAsType(source, R.id.postCount, "field 'postCount'", TextView.class);
        target.sign = finder.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
        target.city = finder.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call throws here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.avatar = null;
        target.sexAndAge = null;
        target.constellationAndLevel = null;
        target.postCount = null;
        target.sign = null;
        target.city = null;
        target.name = null;
        target.time = null;
        target.distance = null;

        this.target = null;
    }
}
