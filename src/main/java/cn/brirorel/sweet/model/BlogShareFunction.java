package cn.brirorel.sweet.model;

/**
 * Holds one module and hands each feed id to its fetchShareUrl.
 */
final class BlogShareFunction implements f.d.z {

    private final BlogShareModule module;

    private BlogShareFunction(BlogShareModule module) {
        this.module = module;
    }

    public static f.d.z create(BlogShareModule module) {
        return new BlogShareFunction(module);
    }

    private static f.d.z wrapModule(BlogShareModule module) {
        return new BlogShareFunction(module);
    }

    /**
     * feedId must be an Integer; any other type throws ClassCastException before the module is
     * used.
     */
    @Override
    public Object a(Object feedId) {
        return module.fetchShareUrl((Integer) feedId);
    }
}
