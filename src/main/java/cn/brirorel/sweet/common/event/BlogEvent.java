/*
 * Carries a post action with the blog's id and, when available, its full BlogInfo to bus
 * subscribers. Both fields are final and set once at construction.
 */
package cn.brirorel.sweet.common.event;

import cn.brirorel.sweet.model.BlogInfo;

/**
 * Posted on the bus when a blog is published, deleted or updated.
 */
public class BlogEvent {

    public enum PostAction {
        NEW_POST,
        DELETE,
        UPDATE
    }

    public final PostAction action;
    public final String blogId;
    public final BlogInfo blogInfo;

    /**
     * Used when only the id is known; blogInfo stays null.
     */
    public BlogEvent(PostAction action, String blogId) {
        this.action = action;
        this.blogId = blogId;
        this.blogInfo = null;
    }

    /**
     * The id is taken from blogInfo, or is null when blogInfo is null, so subscribers can read
     * blogId after either constructor.
     */
    public BlogEvent(PostAction action, BlogInfo blogInfo) {
        this.action = action;
        this.blogId = blogInfo == null ? null : blogInfo.getId();
        this.blogInfo = blogInfo;
    }
}
