package cn.brirorel.sweet.core.api;

import cn.brirorel.sweet.model.ApiResult;

/**
 * Generic type token used by {@link FileServerClient}.
 */
class UploadResultType extends com.a.a.c.a_2<f.bi<ApiResult<String>>> {

    /**
     * The type argument mirrors the return type of FileServerClient.uploadFile; change them
     * together.
     */
    final FileServerClient owner;

    UploadResultType(FileServerClient owner) {
        this.owner = owner;
    }
}
