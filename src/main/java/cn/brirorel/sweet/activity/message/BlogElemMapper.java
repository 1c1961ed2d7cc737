/*
 * RxJava Func1 that pairs a fixed BlogElem with each incoming value and returns whatever
 * MessageActivity.access$3600 yields for the two.
 */
package cn.brirorel.sweet.activity.message;

import cn.brirorel.sweet.core.im.BlogElem;
import cn.brirorel.sweet.core.im.IMElem;
import rx.functions.Func1;


final class BlogElemMapper implements Func1 {
    private final BlogElem elem;

    private BlogElemMapper(BlogElem blogElem) {
        this.elem = blogElem;
    }

    public static Func1 create(BlogElem blogElem) {
        return new BlogElemMapper(blogElem);
    }

    private static Func1 newInstance(BlogElem blogElem) {
        return new BlogElemMapper(blogElem);
    }

    @Override
    public Object call(Object value) {
        // Casts the input to IMElem, so an emission of any other type throws ClassCastException
        // inside the stream.
        return MessageActivity.access$3600(this.elem, (IMElem) value);
    }
}
