/*
 * Shared stateless Func1 that casts each item to BlogManager.PostBean and returns the result of
 * PicturePreview3DActivity.deletePostFiles for that post.
 */
package cn.brirorel.sweet.activity.media;

import cn.brirorel.sweet.core.BlogManager;

final class PostBeanTransformer implements rx.functions.Func1 {

    private static final PostBeanTransformer INSTANCE = new PostBeanTransformer();

    private PostBeanTransformer() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return PicturePreview3DActivity.deletePostFiles((BlogManager.PostBean) obj);
    }
}
