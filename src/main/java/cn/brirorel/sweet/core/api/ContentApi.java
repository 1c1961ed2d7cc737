/*
 * Declares the content calls of the remote API. Each method returns an RxJava Observable of
 * Response, carrying the decoded result, or Void when only the outcome matters. @RpcMethod ties
 * each method to a dotted remote method name, and @Param ties each argument to the key it is sent
 * under; those strings, not the Java names, are what the server receives. @CheckResult makes lint
 * flag any caller that drops the returned Observable.
 */
package cn.brirorel.sweet.core.api;

import android.support.annotation.CheckResult;
import cn.api.core.RpcMethod;
import cn.api.core.Param;
import cn.api.core.RpcService;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.BlogInfo;
import cn.brirorel.sweet.model.BlogState;
import cn.brirorel.sweet.model.CommentInfo;
import cn.brirorel.sweet.model.PersonalBlogList;
import cn.brirorel.sweet.model.media.MJpeg;
import rx.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

@RpcService
public interface ContentApi {
    /**
     * Interface fields are implicitly public static final, so these compile-time constants are
     * inlined into callers, and changing a value means recompiling them.
     */
    int TYPE_PLAIN = 0x01;
    int TYPE_IMAGE = 0x02;
    int TYPE_VIDEO = 0x03;
    int TYPE_AUDIO = 0x04;

    @RpcMethod(name = "content.get_zone_count")
    @CheckResult
    Observable<Response<BlogState>> getZoneCount(@Param(name = "other_id") int otherId);

    @RpcMethod(name = "content.get_mine_list")
    @CheckResult
    Observable<Response<PersonalBlogList>> getMineList(@Param(name = "author_id") int authorId, @Param(name = "page") int page);

    /**
     * The id goes under aid here, as in deleteMine and getDetail, while the opinion, comment,
     * comment-list, unlock and share calls send it as article_id.
     */
    @RpcMethod(name = "content.read")
    @CheckResult
    Observable<Response<Void>> markRead(@Param(name = "aid") String id);

    @RpcMethod(name = "content.get_list")
    @CheckResult
    Observable<Response<List<BlogInfo>>> getContentList(@Param(name = "geo") String geo, @Param(name = "page") int page);

    @RpcMethod(name = "content.opinion")
    @CheckResult
    Observable<Response<Void>> submitOpinion(@Param(name = "article_id") String articleId,
                                     @Param(name = "author_id") int authorId,
                                     @Param(name = "vote") int vote);

    @RpcMethod(name = "content.comment")
    @CheckResult
    Observable<Response<Void>> submitComment(@Param(name = "article_id") String articleId,
                                     @Param(name = "author_id") int authorId,
                                     @Param(name = "comment") String text);

    int CODE_1090009 = 1090009;
    int CODE_1090010 = 1090010;

    /**
     * file_ids is the only parameter in this interface of a model type rather than an int or
     * String.
     */
    @RpcMethod(name = "content.publish")
    @CheckResult
    Observable<Response<Void>> publishContent(@Param(name = "content") String content,
                                      @Param(name = "dir") int dir,
                                      @Param(name = "geo") String geo,
                                      @Param(name = "file_ids") MJpeg fileIds);

    @RpcMethod(name = "content.mine.del")
    @CheckResult
    Observable<Response<Void>> deleteMine(@Param(name = "aid") String id);

    @RpcMethod(name = "content.detail")
    @CheckResult
    Observable<Response<BlogInfo>> getDetail(@Param(name = "aid") String id, @Param(name = "from") int from);

    @RpcMethod(name = "content.comment.get_list")
    @CheckResult
    Observable<Response<List<CommentInfo>>> getCommentList(@Param(name = "article_id") String articleId, @Param(name = "flag") int flag);

    @RpcMethod(name = "content.unlock")
    @CheckResult
    Observable<Response<Void>> unlockContent(@Param(name = "article_id") String articleId, @Param(name = "author_id") int authorId);

    /**
     * The result is an untyped Map rather than a model class, so callers look up keys and cast the
     * values themselves.
     */
    @RpcMethod(name = "share.url")
    @CheckResult
    Observable<Response<Map<String, Object>>> getShareUrl(@Param(name = "article_id") String articleId, @Param(name = "share_plat") int sharePlat);

    /**
     * SOURCE retention makes the compiler discard this annotation, so it is absent from class
     * files and invisible to reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceMarker {
    }
}
