package cn.brirorel.sweet.core.api;

/**
 * Generic type token used by {@link FileServerClient}.
 */
class StringResultType extends com.google.gson.reflect.TypeToken<String> {

    /**
     * The type argument is plain String, matching the return type of getFileUrl.
     */
    final FileServerClient owner;

    StringResultType(FileServerClient owner) {
        this.owner = owner;
    }
}
