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
     * Unscoped, so each request for e.an gets its own built client. AccountApi and FileServerApi
     * therefore do not share one instance.
     */
    @Provides
    okhttp3.OkHttpClient provideHttpClient() {
        return new okhttp3.OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Exposes HttpCallFactory under the cn.a.a.d_2.a_2 type so AccountApi can request that type.
     * The parameter is returned as is, not wrapped.
     */
    @Provides
    @Singleton
    cn.a.a.d_2.a_2 provideRequestInterceptor(HttpCallFactory interceptor) {
        return interceptor;
    }

    /**
     * Exposes ApiRequestAdapter under the cn.a.a.k.a_2 type. Five of the services below take only
     * this binding.
     */
    @Provides
    @Singleton
    cn.a.a.k.a_2 provideAuthInterceptor(ApiRequestAdapter interceptor) {
        return interceptor;
    }

    @Provides
    @Singleton
    AccountApi provideApiService(okhttp3.OkHttpClient client, cn.a.a.d_2.a_2 interceptor) {
        return AccountServiceImpl.builder()
                .client(client)
                .setup(interceptor)
                .build();
    }

    @Provides
    @Singleton
    LoginApi provideUploadService(cn.a.a.k.a_2 interceptor) {
        return LoginApiImpl.builder()
                .applyBuilder(interceptor)
                .build();
    }

    @Provides
    @Singleton
    FriendApi provideSyncService(cn.a.a.k.a_2 interceptor) {
        return FriendApiClient.builder()
                .init(interceptor)
                .build();
    }

    @Provides
    @Singleton
    UserApi provideStatsService(cn.a.a.k.a_2 interceptor) {
        return UserApiClient.builder()
                .applyBuilder(interceptor)
                .build();
    }

    /**
     * Takes HttpCallFactory directly rather than the cn.a.a.d_2.a_2 binding, plus its own unscoped
     * client.
     */
    @Provides
    @Singleton
    FileServerApi provideTokenService(okhttp3.OkHttpClient client, HttpCallFactory factory) {
        return FileServerClient.builder()
                .client(client)
                .callFactory(factory)
                .build();
    }

    @Provides
    @Singleton
    ContentApi provideMediaService(cn.a.a.k.a_2 interceptor) {
        return ContentApi2.builder()
                .applyBuilder(interceptor)
                .build();
    }

    @Provides
    @Singleton
    GoldApi provideConfigService(cn.a.a.k.a_2 interceptor) {
        return GoldApiClient.builder()
                .setRetrofit(interceptor)
                .build();
    }
}
