/*
 * Dagger factory for HttpCallFactory: each get call makes a new instance and runs the members
 * injector on it before returning it, so no instance is shared between calls.
 */
package cn.brirorel.sweet.core.api;

public final class HttpCallFactoryProvider implements dagger.internal.Factory {
    private final dagger.MembersInjector<HttpCallFactory> provider;

    public HttpCallFactoryProvider(dagger.MembersInjector<HttpCallFactory> provider) {
        assert provider != null;

        this.provider = provider;
    }

    public HttpCallFactory get() {
        return dagger.internal.MembersInjectors.injectMembers(provider, new HttpCallFactory());
    }

    public static dagger.internal.Factory<HttpCallFactory> of(dagger.MembersInjector<HttpCallFactory> delegate) {
        return new HttpCallFactoryProvider(delegate);
    }
}
