package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.model.ApiResult;

/**
 * Generic type token used by {@link FileServerClient}.
 */
class UploadResultType extends com.google.gson.reflect.TypeToken<rx.Observable<ApiResult<String>>> {

    /**
     * The type argument mirrors the return type of FileServerClient.uploadFile; change them
     * together.
     */
    final FileServerClient owner;

    UploadResultType(FileServerClient owner) {
        this.owner = owner;
    }
}
