package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.BlogElem;
import cn.brirorel.sweet.core.im.IMElem;
import f.d.z;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Pairs one fixed BlogElem with each incoming IMElem when calling MessageActivity.access$3600.
 */
final class BlogElemMapper implements z {
    private final BlogElem elem;

    private BlogElemMapper(BlogElem blogElem) {
        this.elem = blogElem;
    }

    public static z create(BlogElem blogElem) {
        return new BlogElemMapper(blogElem);
    }

    private static z newInstance(BlogElem blogElem) {
        return new BlogElemMapper(blogElem);
    }

    /**
     * Input that is not an IMElem throws ClassCastException.
     */
    @Override
    @LambdaForm$Hidden
    public Object a(Object value) {
        return MessageActivity.access$3600(this.elem, (IMElem) value);
    }
}
