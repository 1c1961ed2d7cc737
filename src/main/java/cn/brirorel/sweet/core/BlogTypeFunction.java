package cn.brirorel.sweet.core;

/**
 * Casts each input to PostTask for BlogManager.getPostStep. Other input types throw
 * ClassCastException.
 */
final class BlogTypeFunction implements f.d.z {
    private final BlogManager manager;

    private BlogTypeFunction(BlogManager manager) {
        this.manager = manager;
    }

    public static f.d.z of(BlogManager manager) {
        return new BlogTypeFunction(manager);
    }

    @Override
    public Object a(Object o) {
        return manager.getPostStep((BlogManager.PostTask) o);
    }
}
