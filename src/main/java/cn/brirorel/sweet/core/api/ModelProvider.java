package cn.brirorel.sweet.core.api;

public final class ModelProvider implements a.a.e_2 {

    private final a.e_2<ApiRequestAdapter> provider;

    public ModelProvider(a.e_2<ApiRequestAdapter> provider) {
        // Enforced only with assertions enabled; otherwise a null provider is stored.
        assert (provider != null);
        this.provider = provider;
    }

    @Override
    public Object b() {
        return createModel();
    }

    /**
     * b() delegates here, so each b() call constructs a fresh ApiRequestAdapter.
     */
    public ApiRequestAdapter createModel() {
        return a.a.j.a(this.provider, new ApiRequestAdapter());
    }

    public static a.a.e_2<ApiRequestAdapter> wrap(a.e_2<ApiRequestAdapter> delegate) {
        return new ModelProvider(delegate);
    }
}
