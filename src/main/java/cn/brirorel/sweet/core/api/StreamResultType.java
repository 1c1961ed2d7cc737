package cn.brirorel.sweet.core.api;

import java.io.InputStream;

/**
 * Generic type token used by {@link FileServerClient}.
 */
class StreamResultType extends com.a.a.c.a_2<f.bi<InputStream>> {

    /**
     * Matches the f.bi<InputStream> return type of downloadFile; change them together.
     */
    final FileServerClient owner;

    StreamResultType(FileServerClient owner) {
        this.owner = owner;
    }
}
