/*
 * Adapts a Dagger MembersInjector into a raw Factory. Each get() or createModel() call constructs
 * a new ApiRequestAdapter and runs member injection on it.
 */
package cn.brirorel.sweet.core.api;

public final class ModelProvider implements dagger.internal.Factory {

    private final dagger.MembersInjector<ApiRequestAdapter> provider;

    public ModelProvider(dagger.MembersInjector<ApiRequestAdapter> provider) {
        assert (provider != null);
        this.provider = provider;
    }

    @Override
    public Object get() {
        return createModel();
    }

    /**
     * get() delegates here, so each get() call constructs a fresh ApiRequestAdapter.
     */
    public ApiRequestAdapter createModel() {
        return dagger.internal.MembersInjectors.injectMembers(this.provider, new ApiRequestAdapter());
    }

    /**
     * Exposes the raw ModelProvider as a typed Factory<ApiRequestAdapter>.
     */
    public static dagger.internal.Factory<ApiRequestAdapter> wrap(dagger.MembersInjector<ApiRequestAdapter> delegate) {
        return new ModelProvider(delegate);
    }
}
