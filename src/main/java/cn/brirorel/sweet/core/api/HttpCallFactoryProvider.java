package cn.brirorel.sweet.core.api;

public final class HttpCallFactoryProvider implements a.a.e_2 {
    private final a.e_2<HttpCallFactory> provider;

    public HttpCallFactoryProvider(a.e_2<HttpCallFactory> provider) {
        // Checked only with assertions enabled; otherwise a null provider is stored.
        assert provider != null;

        this.provider = provider;
    }

    @Override
    public Object b() {
        return get();
    }

    public HttpCallFactory get() {
        // Each call creates a new HttpCallFactory.
        return a.a.j.a(provider, new HttpCallFactory());
    }

    public static a.a.e_2<HttpCallFactory> of(a.e_2<HttpCallFactory> delegate) {
        return new HttpCallFactoryProvider(delegate);
    }
}
