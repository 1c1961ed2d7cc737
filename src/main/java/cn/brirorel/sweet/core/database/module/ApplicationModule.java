/*
 * Dagger module that wires an HTTP client and two adapter bindings into seven API clients, each
 * built through its own builder. The adapters and APIs are @Singleton, so a component using this
 * module builds each of them once and shares it. Only AccountApi and FileServerApi are built over
 * an OkHttpClient.
 */
package cn.brirorel.sweet.core.database.module;

import cn.brirorel.sweet.core.api.AccountApi;
import cn.brirorel.sweet.core.api.AccountServiceImpl;
import cn.brirorel.sweet.core.api.ApiRequestAdapter;
import cn.brirorel.sweet.core.api.ContentApi;
import cn.brirorel.sweet.core.api.ContentApi2;
import cn.brirorel.sweet.core.api.FileServerApi;
import cn.brirorel.sweet.core.api.FileServerClient;
import cn.brirorel.sweet.core.api.FriendApi;
import cn.brirorel.sweet.core.api.FriendApiClient;
import cn.brirorel.sweet.core.api.GoldApi;
import cn.brirorel.sweet.core.api.GoldApiClient;
import cn.brirorel.sweet.core.api.HttpCallFactory;
import cn.brirorel.sweet.core.api.LoginApi;
import cn.brirorel.sweet.core.api.LoginApiImpl;
import cn.brirorel.sweet.core.api.UserApi;
import cn.brirorel.sweet.core.api.UserApiClient;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    /**
     * This binding is unscoped, so Dagger builds a fresh client for each place that injects it:
     * AccountApi and FileServerApi each get their own. Only the connect timeout is set, 30000 ms =
     * 30 s; read and write timeouts keep OkHttp's defaults.
     */
    @Provides
    okhttp3.OkHttpClient provideHttpClient() {
        return new okhttp3.OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Exposes HttpCallFactory under the CallAdapter.Factory type so AccountApi can request that type.
     * The parameter is returned as is, not wrapped.
     */
    @Provides
    @Singleton
    cn.api.core.CallAdapter.Factory provideRequestInterceptor(HttpCallFactory interceptor) {
        return interceptor;
    }

    /**
     * Exposes ApiRequestAdapter under the Invoker.Factory type. Five of the services below take only
     * this binding.
     */
    @Provides
    @Singleton
    cn.api.core.Invoker.Factory provideAuthInterceptor(ApiRequestAdapter interceptor) {
        return interceptor;
    }

    @Provides
    @Singleton
    AccountApi provideApiService(okhttp3.OkHttpClient client, cn.api.core.CallAdapter.Factory interceptor) {
        // The builder receives both the client from provideHttpClient and the HttpCallFactory
        // exposed as CallAdapter.Factory. Because of @Singleton, build() runs once per component.
        return AccountServiceImpl.builder()
                .setHttpClient(client)
                .setCallFactory(interceptor)
                .build();
    }

    @Provides
    @Singleton
    LoginApi provideUploadService(cn.api.core.Invoker.Factory interceptor) {
        return LoginApiImpl.builder()
                .setClient(interceptor)
                .build();
    }

    @Provides
    @Singleton
    FriendApi provideSyncService(cn.api.core.Invoker.Factory interceptor) {
        return FriendApiClient.builder()
                .setClient(interceptor)
                .build();
    }

    @Provides
    @Singleton
    UserApi provideStatsService(cn.api.core.Invoker.Factory interceptor) {
        // This builder's setter is named withFactory where the others use setClient or setConfig.
        // It still receives the same singleton Invoker.Factory instance.
        return UserApiClient.builder()
                .withFactory(interceptor)
                .build();
    }

    /**
     * Takes HttpCallFactory directly rather than the CallAdapter.Factory binding, plus its own unscoped
     * client.
     */
    @Provides
    @Singleton
    FileServerApi provideTokenService(okhttp3.OkHttpClient client, HttpCallFactory factory) {
        return FileServerClient.builder()
                .setHttpClient(client)
                .setAdapterFactory(factory)
                .build();
    }

    @Provides
    @Singleton
    ContentApi provideMediaService(cn.api.core.Invoker.Factory interceptor) {
        return ContentApi2.builder()
                .setClient(interceptor)
                .build();
    }

    @Provides
    @Singleton
    GoldApi provideConfigService(cn.api.core.Invoker.Factory interceptor) {
        return GoldApiClient.builder()
                .setConfig(interceptor)
                .build();
    }
}
