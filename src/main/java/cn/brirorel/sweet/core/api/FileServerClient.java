/*
 * Implements the file server calls by hand. Each override builds a Gson type token for its return
 * type, asks the configured CallAdapter.Factory for an adapter for that type, packs its arguments
 * into a name-to-value map, resolves the request URL against BASE_URL and lets the adapter perform
 * the call on the configured OkHttpClient. Both collaborators come from the Builder, and neither
 * is checked for null.
 */
package cn.brirorel.sweet.core.api;

import cn.api.core.Get;
import cn.api.core.CallAdapter;
import cn.api.core.HttpMethod;
import cn.api.core.Param;
import cn.api.core.Post;
import cn.brirorel.sweet.common.MediaType;
import cn.brirorel.sweet.model.ApiResult;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of {@link FileServerApi} backed by an {@link CallAdapter.Factory}.
 */
public final class FileServerClient extends FileServerApi {

    /**
     * Every relative path given to resolveUrl is resolved against this base.
     */
    public static final okhttp3.HttpUrl BASE_URL;

    static {
        BASE_URL = okhttp3.HttpUrl.parse(ServerAddress.resolve("http://files.example"));
    }

    /**
     * Stays null if the Builder never set it, and then every call returns null.
     */
    private
    CallAdapter.Factory adapterFactory;
    private okhttp3.OkHttpClient httpClient;


    private FileServerClient(Builder builder) {
        assert builder != null;
        init(builder);
    }

    public static
    Builder builder() {
        return new Builder();
    }

    private void init(Builder builder) {
        this.adapterFactory = builder.adapterFactory;
        this.httpClient = builder.httpClient;
    }

    @Override
    @Post("/fs_client_pack.php")
    protected rx.Observable<ApiResult<String>>
    uploadFile(@Param("op_type") int opType,
               @Param("user_id") int userId,
               @Param("file") File file,
               @android.support.annotation.NonNull @Param("type") MediaType mediaType) {

        final Type upType = new UploadResultType(this).getType();
        // The same Type is used both to pick the adapter and, passed to invoke, to decode the
        // response, so it must match the method's declared return type.
        CallAdapter call = adapterFactory == null ? null
                : adapterFactory.get(upType);

        if (null != call) {
            // Keys must match the @Param names; primitives are autoboxed and so never skipped,
            // while a null file or mediaType drops that key from the map.
            Map upParams = toParamMap("op_type", opType,
                    "user_id", userId, "file", file, "type", mediaType);

            okhttp3.HttpUrl emp = resolveUrl("/fs_client_pack.php");

            return (rx.Observable<ApiResult<String>>) call
                    .invoke(httpClient, emp, HttpMethod.POST,
                            null, upParams, upType);
        }

        // With no factory, or no adapter for this type, the caller gets null rather than an
        // Observable.
        return null;
    }

    @Override
    @Deprecated
    @Get("http://files.example/{op_type}/{file_id}")
    protected String getFileUrl(@Param("op_type") int opType,
                                @Param("file_id") String fileId) {

        final Type upType = new StringResultType(this).getType();
        CallAdapter call = adapterFactory == null ? null
                : adapterFactory.get(upType);

        if (null != call) {
            // Both placeholders are filled by plain text replacement, so fileId is inserted
            // without URL encoding; a null fileId becomes the text "null".
            String finalUrl = ServerAddress.resolve("http://files.example/{op_type}/{file_id}")
                    .replace("{op_type}", String.valueOf(opType))
                    .replace("{file_id}", String.valueOf(fileId));
            Map upParams = toParamMap();

            // finalUrl is absolute, and HttpUrl.resolve returns an absolute reference unchanged,
            // so BASE_URL has no effect on this request.
            okhttp3.HttpUrl emp = resolveUrl(finalUrl);

            return (String) call
                    .invoke(httpClient, emp, HttpMethod.GET,
                            null, upParams, upType);
        }

        return null;
    }

    @Override
    @Post("/fs_client_pack.php")
    protected rx.Observable<InputStream> downloadFile(
            @Param("op_type") int opType,
            @Param("user_id") int userId,
            @Param("id") String imageId) {

        // Same adapter lookup as uploadFile, but the token's type is Observable<InputStream>, so
        // the adapter must be able to return a raw stream.
        final Type upType = new StreamResultType(this).getType();
        CallAdapter call = adapterFactory == null ? null
                : adapterFactory.get(upType);

        if (null != call) {
            Map upParams = toParamMap("op_type", opType,
                    "user_id", userId, "id", imageId);

            okhttp3.HttpUrl emp = resolveUrl("/fs_client_pack.php");
            return (rx.Observable<InputStream>) call
                    .invoke(httpClient, emp, HttpMethod.POST,
                            null, upParams, upType);
        }

        return null;
    }

    /** Builds a map from alternating key/value pairs, skipping null values. */
    private static Map<String, ? super Object> toParamMap(Object... upParams) {
        Map retMap = new HashMap<>();
        // Expects an even number of arguments in key, value order; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key. For ("op_type", 3, "file", null) the
        // result is {op_type=3}, and a repeated key keeps its later value.
        for (int i = 0; i < upParams.length; i += 2) {
            assert upParams[i] instanceof String;

            String p = (String) upParams[i];
            Object v = upParams[i + 1];

            if (null != v) {
                retMap.put(p, v);
            }
        }

        return retMap;
    }

    private static
    okhttp3.HttpUrl resolveUrl(String url) {
        // HttpUrl.resolve returns null when the reference cannot form a valid URL, and that case
        // becomes an IllegalStateException naming both parts.
        okhttp3.HttpUrl emp = BASE_URL.resolve(url);
        if (null == emp) {
            throw new IllegalStateException("Bad url: baseUrl=" + BASE_URL + ", relativeUrl=" + url + ".");
        }

        return emp;
    }

    public static final
    class Builder {

        private
        CallAdapter.Factory adapterFactory;
        private okhttp3.OkHttpClient httpClient;

        private Builder() {
            /* empty implementation... */
        }

        /**
         * Returns the abstract type, so callers see only the public FileServerApi methods; any
         * field left unset stays null.
         */
        public FileServerApi build() {
            return new FileServerClient(this);
        }

        public Builder setAdapterFactory(CallAdapter.Factory adapterFactory) {
            this.adapterFactory = adapterFactory;
            return this;
        }

        public Builder setHttpClient(okhttp3.OkHttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

    }

}
