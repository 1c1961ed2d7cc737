/*
 * Gson fills blogs from the JSON key list; getBlogs returns that list, or null if the key was
 * absent.
 */
package cn.brirorel.sweet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BlogList {
    @SerializedName("list")
    List<BlogInfo> blogs;

    public List<BlogInfo> getBlogs() {
        return blogs;
    }
}
