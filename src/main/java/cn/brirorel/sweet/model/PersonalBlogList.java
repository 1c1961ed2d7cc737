/*
 * Extends BlogList with a state object that Gson reads from the JSON key stat.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

public class PersonalBlogList extends BlogList {
    @SerializedName("stat")
    private BlogState state;

    public BlogState getState() {
        return state;
    }

    public void setState(BlogState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Appends the parent's toString after this class's closing brace, so the output shows both
        // parts one after the other.
        return "PersonalBlogList{" +
                "state=" + state +
                '}' + super.toString();
    }
}
