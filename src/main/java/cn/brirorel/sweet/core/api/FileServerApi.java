/*
 * Declares the file server's remote calls as abstract methods, with HTTP verb, path and parameter
 * names given by annotations, and adds static helpers that build download and image URLs. The
 * public uploadFile takes the operation code from the media type and forwards to the protected
 * abstract overload, which a subclass such as FileServerClient implements. Every URL helper passes
 * its literal host through ServerAddress.resolve before adding path parts.
 */
package cn.brirorel.sweet.core.api;

import cn.api.core.RpcService;
import cn.api.core.Get;
import cn.api.core.Param;
import cn.api.core.Post;
import cn.brirorel.sweet.common.MediaType;
import cn.brirorel.sweet.model.ApiResult;

import java.io.File;
import java.io.InputStream;

/**
 * 文件系统接口
 */
@RpcService("http://files.example")
public abstract class FileServerApi {

    /* 文件属性域 */
    /** 文件 */
    static final String FILE_PARAM = "file";
    /** 文件长度 */
    static final String FILE_LENGTH_PARAM = "file_length";
    /** 操作类型 */
    private static final String OP_TYPE_PARAM = "op_type";

    /**
     * 文件上传
     *
     * @param userId    用户ID
     * @param file      文件
     * @param mediaType 媒体类型
     * @return 上传结果
     */
    public rx.Observable<ApiResult<String>> uploadFile(int userId,
              File file, @android.support.annotation.NonNull MediaType mediaType) {
        // op_type comes from mediaType.getUploadOp(), so a null mediaType throws a
        // NullPointerException here, before any request is made.
        return uploadFile(mediaType.getUploadOp(), userId, file, mediaType);
    }

    public static String getUploadUrl() {
        return ServerAddress.resolve("http://files.example/fs_client_pack.php");
    }

    @Deprecated
    public String legacyUrlUnsupported(String fileId) {
        /* 废弃方法... */
        throw new UnsupportedOperationException("调你麻痹!");
    }

    /**
     * The id is appended straight after the resolved prefix, so the trailing slash in the literal
     * is what separates them; id 42 gives the resolved prefix followed by 42.
     */
    public static String getFileUrlForId(int fileId) {
        return ServerAddress.resolve("http://files.example/6006/") + fileId;
    }

    /**
     * The result is the resolved host, then the MJPEG_IMAGE download op, a slash and mediaId;
     * mediaId is concatenated as given, with no encoding.
     */
    public static String buildImageUrl(String mediaId) {
        return ServerAddress.resolve("http://files.example/")
                + MediaType.MJPEG_IMAGE.getDownloadOp() + "/" + mediaId;
    }

    /**
     * These parameter names must match the keys FileServerClient puts into its request map for the
     * same call.
     */
    @Post("/fs_client_pack.php")
    protected abstract
    rx.Observable<ApiResult<String>>
    uploadFile(@Param(OP_TYPE_PARAM) int opType,
               @Param("user_id") int userId,
               @Param(FILE_PARAM) File file,
               @android.support.annotation.NonNull @Param("type") MediaType mediaType);

    @Post("/fs_client_pack.php")
    protected abstract rx.Observable<InputStream>
    downloadFile(@Param(OP_TYPE_PARAM) int opType,
                 @Param("user_id") int userId,
                 @Param("id") String id);

    @Deprecated
    @Get("http://files.example/{op_type}/{file_id}")
    protected abstract String getFileUrl(@Param(OP_TYPE_PARAM) int opType,
                           @Param("file_id") String fileId);

}
