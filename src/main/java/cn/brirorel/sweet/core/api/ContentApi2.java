/*
 * Implements ContentApi by turning each method into a generic RPC call. Each method gets its
 * Observable<Response<...>> return Type from a Gson TypeToken subclass and asks the
 * Invoker.Factory for an Invoker under that Type. It then passes the action string, a parameter
 * map from toParams and the same Type to invoke. The factory, set once from the Builder, is the
 * only state. If no factory was set or the factory returns no invoker, a method returns null
 * rather than an Observable, so callers must check for null before subscribing.
 */
package cn.brirorel.sweet.core.api;

import cn.api.core.RpcMethod;
import cn.api.core.Invoker;
import cn.api.core.Param;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.BlogState;
import cn.brirorel.sweet.model.CommentInfo;
import cn.brirorel.sweet.model.PersonalBlogList;
import cn.brirorel.sweet.model.media.MJpeg;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ContentApi2 implements ContentApi {

    /**
     * The constructor is private, so Builder.build() is the only way to get an instance.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Null when the builder's setClient was never called or was given null; every RPC method then
     * returns null.
     */
    private Invoker.Factory client;

    private ContentApi2(final Builder builder) {
        // This check only runs when assertions are enabled; with them off, a null builder fails in
        // applyBuilder with a NullPointerException.
        assert builder != null;
        applyBuilder(builder);
    }

    private void applyBuilder(final Builder builder) {
        // The reference is read once at construction, so a later setClient on the same Builder
        // does not change an instance already built.
        this.client = builder.client;
    }

    @Override
    @RpcMethod("content.get_list")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<List<BlogInfo>>> getContentList(@Param("geo") String geo, @Param("page") int page) {
        // Stays null unless the factory yields an invoker, so a missing client shows up as a null
        // return and not as an error.
        rx.Observable<Response<List<BlogInfo>>> result = null;
        // The token's generic argument, here Observable<Response<List<BlogInfo>>>, is the Type used both
        // to look up the invoker and in invoke.
        final Type type = new GetListTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // The action string repeats the @Action value and must stay identical to it. The cast to
        // raw Observable is unchecked.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.get_list", toParams("geo", geo, "page", page), type);
        return result;
    }

    @Override
    @RpcMethod("content.publish")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> publishContent(@Param("content") String content, @Param("dir") int dir, @Param("geo") String geo, @Param("file_ids") MJpeg fileIds) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new PublishTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // content, geo and fileIds are omitted when null and dir is always present; the MJpeg
        // object goes into the map as is, and its encoding is left to the invoker.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.publish", toParams("content", content, "dir", dir, "geo", geo, "file_ids", fileIds), type);
        return result;
    }

    @Override
    @RpcMethod("content.detail")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<BlogInfo>> getDetail(@Param("aid") String aid, @Param("from") int from) {
        rx.Observable<Response<BlogInfo>> result = null;
        // The lookup key comes from BlogInfoListType, so the invoker found must produce what the
        // raw cast hands back as Observable<Response<BlogInfo>>.
        final Type type = new BlogInfoListType(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.detail", toParams("aid", aid, "from", from), type);
        return result;
    }

    @Override
    @RpcMethod("content.read")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> markRead(@Param("aid") String aid) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new VoidResultType1(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // A null aid leaves the map empty, so the content.read request then carries no parameters
        // at all.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.read", toParams("aid", aid), type);
        return result;
    }

    @Override
    @RpcMethod("content.mine.del")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> deleteMine(@Param("aid") String aid) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new VoidResultType2(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.mine.del", toParams("aid", aid), type);
        return result;
    }

    @Override
    @RpcMethod("content.get_mine_list")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<PersonalBlogList>> getMineList(@Param("author_id") int authorId, @Param("page") int page) {
        rx.Observable<Response<PersonalBlogList>> result = null;
        final Type type = new ModelResultType(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // Both arguments are primitives, so author_id and page are always in the map.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.get_mine_list", toParams("author_id", authorId, "page", page), type);
        return result;
    }

    @Override
    @RpcMethod("content.comment.get_list")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<List<CommentInfo>>> getCommentList(@Param("article_id") String articleId, @Param("flag") int flag) {
        rx.Observable<Response<List<CommentInfo>>> result = null;
        final Type type = new CommentListType(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // A null articleId drops article_id, but flag is still sent.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.comment.get_list", toParams("article_id", articleId, "flag", flag), type);
        return result;
    }

    @Override
    @RpcMethod("content.opinion")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> submitOpinion(@Param("article_id") String articleId, @Param("author_id") int authorId, @Param("vote") int vote) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new VoidResultType3(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // Only article_id can be dropped here; author_id and vote are boxed ints and always sent.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.opinion", toParams("article_id", articleId, "author_id", authorId, "vote", vote), type);
        return result;
    }

    @Override
    @RpcMethod("content.comment")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> submitComment(@Param("article_id") String articleId, @Param("author_id") int authorId, @Param("comment") String comment) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new VoidResultType4(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // comment and article_id are omitted when null; author_id is always sent.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.comment", toParams("article_id", articleId, "author_id", authorId, "comment", comment), type);
        return result;
    }

    @Override
    @RpcMethod("content.unlock")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Void>> unlockContent(@Param("article_id") String articleId, @Param("author_id") int authorId) {
        rx.Observable<Response<Void>> result = null;
        final Type type = new UnlockTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // A null articleId leaves only author_id in the map.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.unlock", toParams("article_id", articleId, "author_id", authorId), type);
        return result;
    }

    @Override
    @RpcMethod("content.get_zone_count")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<BlogState>> getZoneCount(@Param("other_id") int otherId) {
        rx.Observable<Response<BlogState>> result = null;
        final Type type = new ZoneCountTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // other_id is a primitive, so this request always has exactly one parameter.
        if (invoker != null) result = (rx.Observable) invoker.invoke("content.get_zone_count", toParams("other_id", otherId), type);
        return result;
    }

    @Override
    @RpcMethod("share.url")
    @android.support.annotation.CheckResult
    public rx.Observable<Response<Map<String, Object>>> getShareUrl(@Param("article_id") String articleId, @Param("share_plat") int sharePlat) {
        rx.Observable<Response<Map<String, Object>>> result = null;
        final Type type = new ShareUrlTypeToken(this).getType();
        final Invoker invoker = this.client == null ? null : this.client.get(type);
        // The result is declared as a loose Map<String, Object>, so the fields in the response are
        // not checked by type at compile time.
        if (invoker != null) result = (rx.Observable) invoker.invoke("share.url", toParams("article_id", articleId, "share_plat", sharePlat), type);
        return result;
    }

    // Builds a map from alternating key/value arguments, skipping null values.
    private static Map<String, ? super Object> toParams(Object... kvs) {
        // Keys are unique, so a repeated key keeps its last non-null value; toParams() with no
        // arguments returns an empty HashMap.
        final Map<String, Object> map = new HashMap<>();
        int i = 0;
        // The loop advances two slots per pair, so kvs must have an even length; an odd count
        // throws ArrayIndexOutOfBoundsException when reading the missing value.
        while (i < kvs.length) {
            final Object k = kvs[i];
            // This check only runs when assertions are enabled; otherwise a non-String key fails
            // with a ClassCastException at the put, and only if its value is non-null.
            assert (k instanceof String);
            i++;
            final Object v = kvs[i];
            i++;
            // Example: toParams("a", null, "b", 1) yields {b=1}, because the null value is skipped
            // and its key never enters the map.
            if (v != null) map.put((String) k, v);
        }
        return map;
    }

    /**
     * A mutable, single-use holder; nothing copies or validates the client until build() reads it.
     */
    public static final class Builder {

        private Invoker.Factory client;

        private Builder() {
        }

        /**
         * Each call creates a new ContentApi2 that holds the client set at that moment, so one
         * Builder can produce several instances.
         */
        public ContentApi build() {
            return new ContentApi2(this);
        }


        /**
         * Returns this for chaining; null is accepted and leads to an instance whose methods all
         * return null.
         */
        public Builder setClient(final Invoker.Factory client) {
            this.client = client;
            return this;
        }


    }
}
