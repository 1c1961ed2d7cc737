package cn.brirorel.sweet.model;

import com.a.a.a.c_2;

import java.util.List;

public class BlogList {
    @c_2(a = "list")
    List<BlogInfo> blogs;

    /**
     * Returns the stored list itself, so changes made by a caller show up here.
     */
    public List<BlogInfo> getBlogs() {
        return blogs;
    }
}
