package cn.brirorel.sweet.core.api;

import java.io.InputStream;

/**
 * Generic type token used by {@link FileServerClient}.
 */
class StreamResultType extends com.google.gson.reflect.TypeToken<rx.Observable<InputStream>> {

    /**
     * Matches the Observable<InputStream> return type of downloadFile; change them together.
     */
    final FileServerClient owner;

    StreamResultType(FileServerClient owner) {
        this.owner = owner;
    }
}
