/*
 * Describes one file upload and receives its outcome. Subclasses supply optional extra query
 * values, handle onSuccess and onFailure, and may override onProgress. UploadManager2 merges
 * requests whose getKey strings match, builds the upload URL from the first one's buildBody, and
 * calls back each merged request.
 */
package cn.brirorel.sweet.core.net;

import android.support.annotation.Nullable;

import cn.brirorel.sweet.common.MediaType;
import cn.brirorel.sweet.core.api.FileServerApi;

import com.google.gson.Gson;

import okhttp3.HttpUrl;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 1.File 上传
 * 2.上传进度
 */
public abstract class UploadRequest implements ProgressListener {
    private final int       userId;
    private final File      file;
    private final int       opType;
    private final MediaType attType;

    public UploadRequest(int userId, File file, MediaType attType) {
        this.userId = userId;
        this.file = file;
        // opType is derived from attType once here, so attType must not be null.
        this.opType = attType.getUploadOp();
        this.attType = attType;
    }

    public final File getFile() {
        return file;
    }

    /**
     * Equal keys merge uploads. For example, user 7 uploading the same path with the same attType
     * twice gives one key and a single POST.
     */
    final String getKey() {
        return "KEY{" + userId + "-" + opType + "-" + attType + "-" + file.getAbsolutePath
                () + "}";
    }

    /**
     * Despite its name, this returns the upload URL. All parameters travel as one JSON text in the
     * query parameter json, not in the request body.
     */
    final HttpUrl buildBody() {
        Map<String, Object> args = new HashMap<>();
        args.put("user_id", userId);
        args.put("op_type", opType);
        args.put("type", attType);
        Map<String, Object> extras = getExtraParams();
        if (extras != null) {
            // putAll runs after the base values, so an extra with key user_id, op_type or type
            // replaces that value.
            args.putAll(extras);
        }
        return HttpUrl
                .parse(FileServerApi.getUploadUrl())
                .newBuilder()
                .addQueryParameter("json", new Gson().toJson(args))
                .build();
    }

    @Nullable
    protected Map<String, Object> getExtraParams() {
        return null;
    }

    /**
     * UploadManager2.cancel finds a request by this equality. It compares the same fields that
     * getKey uses, but compares file by equals instead of by absolute path.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UploadRequest that = (UploadRequest) o;
        return userId == that.userId &&
                opType == that.opType &&
                file.equals(that.file) &&
                attType == that.attType;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(userId, opType, file, attType);
    }

    @Override
    public String toString() {
        return "UploadRequest{" +
                "file=" + file +
                ", userId=" + userId +
                ", opType=" + opType +
                ", attType=" + attType +
                '}';
    }

    /**
     * 默认不处理进度回调
     */
    @Override
    public void onProgress(long progress, long total) {}

    protected abstract void onSuccess(String response);

    protected abstract void onFailure(Throwable error);
}
