/*
 * Dagger implementation of AppComponent that wires ApplicationModule factories into providers and
 * answers each accessor from them. initialize assigns the providers in dependency order. The
 * HttpCallFactory provider feeds the CallAdapter factory. The OkHttpClient provider, together with
 * the CallAdapter provider, feeds AccountApi, and together with HttpCallFactory it feeds
 * FileServerApi. The ApiRequestAdapter provider feeds the Invoker factory that the ContentApi,
 * FriendApi, UserApi, GoldApi and LoginApi providers share. Every provider except the OkHttpClient
 * one is wrapped in DoubleCheck, so it builds its object on the first get() and returns that same
 * object afterwards.
 */
package cn.brirorel.sweet.core.component;

import cn.brirorel.sweet.core.api.AccountApi;
import cn.brirorel.sweet.core.api.ApiRequestAdapter;
import cn.brirorel.sweet.core.api.ContentApi;
import cn.brirorel.sweet.core.api.FileServerApi;
import cn.brirorel.sweet.core.api.FriendApi;
import cn.brirorel.sweet.core.api.GoldApi;
import cn.brirorel.sweet.core.api.HttpCallFactory;
import cn.brirorel.sweet.core.api.HttpCallFactoryProvider;
import cn.brirorel.sweet.core.api.LoginApi;
import cn.brirorel.sweet.core.api.ModelProvider;
import cn.brirorel.sweet.core.api.UserApi;
import cn.brirorel.sweet.core.database.module.AccessorFactory;
import cn.brirorel.sweet.core.database.module.ApplicationModule;
import cn.brirorel.sweet.core.database.module.ClientFactory;
import cn.brirorel.sweet.core.database.module.CodecFactory;
import cn.brirorel.sweet.core.database.module.ConfigFactory;
import cn.brirorel.sweet.core.database.module.ModelFactory;
import cn.brirorel.sweet.core.database.module.PageFactory;
import cn.brirorel.sweet.core.database.module.RecordFactory;
import cn.brirorel.sweet.core.database.module.RepositoryFactory;
import cn.brirorel.sweet.core.database.module.SessionFactory;
import cn.brirorel.sweet.core.database.module.SettingsFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class DaggerAppComponent extends AppComponent {
  /**
   * Not wrapped in DoubleCheck, so this component does not cache the client; each get() goes back
   * to ConfigFactory's provider.
   */
  private Provider<OkHttpClient> configProvider;
  private Provider<HttpCallFactory> httpCallFactoryProvider;
  private Provider<cn.api.core.CallAdapter.Factory> codecProvider;
  private Provider<AccountApi> recordProvider;
  /**
   * Shared by five API factories, all of which draw on this one cached Invoker.Factory provider.
   */
  private Provider<cn.api.core.Invoker.Factory> clientProvider;
  private Provider<ContentApi> repositoryProvider;
  private Provider<FriendApi> sessionProvider;
  private Provider<UserApi> modelProvider;
  private Provider<FileServerApi> pageProvider;
  private Provider<GoldApi> accessorProvider;
  private Provider<LoginApi> settingsProvider;
  private Provider<ApiRequestAdapter> modelWrapperProvider;

  /**
   * Private, reached only through Builder.build, which has already supplied a module; the assert
   * is checked only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component with the default ApplicationModule that build creates when none was
   * set.
   */
  public static AppComponent create() {
    return builder().build();
  }

  /**
   * Order matters: each field is passed as an argument to later create calls, so moving an
   * assignment below its first use would hand null to that factory.
   */
  private void initialize(final Builder builder) {
    this.configProvider = ConfigFactory.create(builder.applicationModule);
    // MembersInjectors.noOp means no member injection is applied to the HttpCallFactory after it
    // is constructed.
    this.httpCallFactoryProvider =
        DoubleCheck.provider(HttpCallFactoryProvider.of(MembersInjectors.noOp()));
    this.codecProvider =
        DoubleCheck.provider(
            CodecFactory.create(
                builder.applicationModule, httpCallFactoryProvider));
    this.recordProvider =
        DoubleCheck.provider(
            RecordFactory.create(builder.applicationModule, configProvider, codecProvider));
    // Assigned before clientProvider, which takes it as input.
    this.modelWrapperProvider =
        DoubleCheck.provider(ModelProvider.wrap(MembersInjectors.noOp()));
    this.clientProvider =
        DoubleCheck.provider(
            ClientFactory.create(builder.applicationModule, modelWrapperProvider));
    // Built by AccessorFactory and exposed as the ContentApi returned by sessionManager.
    this.repositoryProvider =
        DoubleCheck.provider(
            AccessorFactory.create(builder.applicationModule, clientProvider));
    // Built by SessionFactory and exposed as the FriendApi returned by uploadHelper.
    this.sessionProvider =
        DoubleCheck.provider(
            SessionFactory.create(builder.applicationModule, clientProvider));
    // Built by ModelFactory and exposed as the UserApi returned by downloadHelper.
    this.modelProvider =
        DoubleCheck.provider(
            ModelFactory.create(builder.applicationModule, clientProvider));
    // FileServerApi is built from the client and HttpCallFactory providers, not from the shared
    // Invoker factory.
    this.pageProvider =
        DoubleCheck.provider(
            PageFactory.create(
                builder.applicationModule, configProvider, httpCallFactoryProvider));
    // Built by SettingsFactory and exposed as the GoldApi returned by settingsManager.
    this.accessorProvider =
        DoubleCheck.provider(
            SettingsFactory.create(builder.applicationModule, clientProvider));
    // Built by RepositoryFactory and exposed as the LoginApi returned by imageLoader.
    this.settingsProvider =
        DoubleCheck.provider(
            RepositoryFactory.create(builder.applicationModule, clientProvider));
  }

  @Override
  public OkHttpClient okHttpClient() {
    return configProvider.get();
  }

  @Override
  public AccountApi apiService() {
    return recordProvider.get();
  }

  @Override
  public LoginApi imageLoader() {
    return settingsProvider.get();
  }

  @Override
  public FriendApi uploadHelper() {
    return sessionProvider.get();
  }

  @Override
  public UserApi downloadHelper() {
    return modelProvider.get();
  }

  @Override
  public FileServerApi eventBus() {
    return pageProvider.get();
  }

  @Override
  public ContentApi sessionManager() {
    return repositoryProvider.get();
  }

  @Override
  public GoldApi settingsManager() {
    return accessorProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {
    }

    /**
     * Unlike the other builders in this package, a missing module is not an error: a fresh
     * ApplicationModule is created instead.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        this.applicationModule = new ApplicationModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull rejects null at once with a NullPointerException; a later call replaces the
     * earlier module.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
