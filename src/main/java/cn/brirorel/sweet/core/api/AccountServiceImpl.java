/*
 * Implements AccountApi by turning each method call into an RPC request. The arguments become a
 * name-to-value map, a TypeToken subclass recovers the method's full generic return type, and the
 * CallAdapter that callFactory returns for that type receives the HTTP client, the base URL, POST,
 * the command string and the map. Instances are made only through ApiBuilder, and its callFactory
 * and httpClient are copied once at construction. When no factory was set, or it returns no
 * adapter, every API method returns null instead of an Observable. All commands go to the same URL
 * and differ only by command name and parameters.
 */
package cn.brirorel.sweet.core.api;

import android.support.annotation.Nullable;
import android.support.annotation.CheckResult;

import cn.api.core.Post;
import cn.api.core.CallAdapter;
import cn.api.core.RpcMethod;
import cn.api.core.HttpMethod;
import cn.api.core.Param;
import cn.brirorel.sweet.common.AccountType;
import cn.brirorel.sweet.common.NetworkType;
import cn.brirorel.sweet.common.Platform;
import cn.brirorel.sweet.common.PushChannel;
import cn.brirorel.sweet.core.cloud.Bucket;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.AccountInfo;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import rx.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link AccountApi} 的实现类。
 *
 */
public final class AccountServiceImpl implements cn.brirorel.sweet.core.api.AccountApi {

  /**
   * Every command uses this endpoint. Each method calls resolveUrl(""), and resolving an empty
   * reference gives back this base URL itself. It is parsed once, when the class loads.
   */
  public static final HttpUrl baseUrl = HttpUrl.parse(ServerAddress.resolve("http://api.example:8080/sp/1/"));

  /**
   * Chooses the CallAdapter for a return type. If the builder left it null, every API method
   * returns null without sending anything.
   */
  private CallAdapter.Factory callFactory;

  /**
   * Passed unchanged to each adapter call, which uses it to execute the request. Nothing here
   * checks it for null.
   */
  private OkHttpClient httpClient;

  /**
   * Reached only from ApiBuilder.build. The assert checks the builder argument only when
   * assertions are enabled at runtime.
   */
  private AccountServiceImpl(ApiBuilder builder) {
    super();
    assert builder != null;
    this.setup(builder);
  }

  /**
   * Entry point for configuration. The returned builder holds no factory or client until its
   * setters are called.
   */
  public static ApiBuilder builder() {
    return new ApiBuilder();
  }

  /**
   * Copies the builder's references, so setters called on the builder after build() do not reach
   * this instance.
   */
  private void setup(ApiBuilder builder) {
    this.callFactory = builder.callFactory;
    this.httpClient = builder.httpClient;
  }

  /**
   * Sends command pwd.forget_verify with phonenum, country_code and verify_code. Every API method
   * below takes the same three steps: resolve the generic return type, ask callFactory for an
   * adapter, and invoke it. The command and parameter names are passed as literal strings in the
   * invoke call rather than read from the annotations, so the two must be kept identical by hand.
   */
  @Override()
  @RpcMethod(value = "pwd.forget_verify")
  @Post
  @CheckResult
  public Observable<Response<Void>> verifyPasswordReset(@Param(value = "phonenum") final String phonenum,
      @Param(value = "country_code") final String country_code,
      @Param(value = "verify_code") final String verify_code) {
    // A subclass instance is needed because Gson reads the type arguments from the subclass's
    // generic superclass. A plain class literal would lose Response<Void> to erasure.
    final Type returnType = new PwdForgetVerifyTypeToken(this).getType();
    // A null factory short-circuits to a null adapter, and therefore to a null result.
    CallAdapter<Observable<Response<Void>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    // buildParams drops null arguments, so a null phonenum is left out of the request rather than
    // sent as null.
    Observable<Response<Void>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "pwd.forget_verify", buildParams("phonenum", phonenum, "country_code", country_code, "verify_code", verify_code), returnType);
    return result;
  }

  /**
   * Sends pwd.forget_req with phonenum and country_code. Either one is omitted from the map when
   * it is null.
   */
  @Override()
  @RpcMethod(value = "pwd.forget_req")
  @Post
  @CheckResult
  public Observable<Response<Void>> requestPasswordReset(@Param(value = "phonenum") final String phonenum,
      @Param(value = "country_code") final String country_code) {
    final Type returnType = new PwdForgetReqTypeToken(this).getType();
    CallAdapter<Observable<Response<Void>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<Void>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "pwd.forget_req", buildParams("phonenum", phonenum, "country_code", country_code), returnType);
    return result;
  }

  /**
   * Sends account.check. account_type is an AccountType enum placed in the map as it is, so its
   * wire form depends on how the adapter serialises the map.
   */
  @Override()
  @RpcMethod(value = "account.check")
  @Post
  @CheckResult
  public Observable<Response<Void>> checkAccount(@Param(value = "account") final String account,
      @Param(value = "account_type") final AccountType account_type,
      @Param(value = "country_code") final String country_code) {
    final Type returnType = new AccountCheckTypeToken(this).getType();
    CallAdapter<Observable<Response<Void>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<Void>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "account.check", buildParams("account", account, "account_type", account_type, "country_code", country_code), returnType);
    return result;
  }

  /**
   * Sends reg.verify. Unlike the Void commands, it expects Response<AccountInfo>, so it needs
   * RegVerifyTypeToken to carry that type argument.
   */
  @Override()
  @RpcMethod(value = "reg.verify")
  @Post
  @CheckResult
  public Observable<Response<AccountInfo>> verifyRegistration(
      @Param(value = "account") final String account, @Param(value = "verify_code") final String verify_code,
      @Param(value = "account_type") final AccountType account_type,
      @Param(value = "country_code") final String country_code) {
    final Type returnType = new RegVerifyTypeToken(this).getType();
    CallAdapter<Observable<Response<AccountInfo>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<AccountInfo>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "reg.verify", buildParams("account", account, "verify_code", verify_code, "account_type", account_type, "country_code", country_code), returnType);
    return result;
  }

  /**
   * Sends reg.open with nine parameters. expire is a primitive long that buildParams boxes, so it
   * is always present, even when it is zero. Any null object argument is left out.
   */
  @Override()
  @RpcMethod(value = "reg.open")
  @Post
  @CheckResult
  public Observable<Response<Void>> openRegistration(@Param(value = "account") final String account,
      @Param(value = "password") final String password,
      @Param(value = "access_token") final String access_token,
      @Param(value = "expire") final long expire, @Param(value = "open_id") final String open_id,
      @Param(value = "account_type") final AccountType account_type,
      @Param(value = "refresh_token") final String refresh_token,
      @Param(value = "alive_policy") final PushChannel alive_policy,
      @Param(value = "net_type") final NetworkType net_type) {
    final Type returnType = new RegOpenTypeToken(this).getType();
    CallAdapter<Observable<Response<Void>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<Void>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "reg.open", buildParams("account", account, "password", password, "access_token", access_token, "expire", expire, "open_id", open_id, "account_type", account_type, "refresh_token", refresh_token, "alive_policy", alive_policy, "net_type", net_type), returnType);
    return result;
  }

  /**
   * Sends reg.apply. alive_policy and net_type are enum values passed through the map unchanged,
   * and null ones are omitted.
   */
  @Override()
  @RpcMethod(value = "reg.apply")
  @Post
  @CheckResult
  public Observable<Response<Void>> applyRegistration(
      @Param(value = "account") final String account,
      @Param(value = "country_code") final String country_code,
      @Param(value = "account_type") final AccountType account_type,
      @Param(value = "password") final String password,
      @Param(value = "alive_policy") final PushChannel alive_policy,
      @Param(value = "net_type") final NetworkType net_type) {
    final Type returnType = new RegApplyTypeToken(this).getType();
    CallAdapter<Observable<Response<Void>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<Void>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "reg.apply", buildParams("account", account, "country_code", country_code, "account_type", account_type, "password", password, "alive_policy", alive_policy, "net_type", net_type), returnType);
    return result;
  }

  @Override()
  @RpcMethod(value = "qcloud.get_sign")
  @Post
  @CheckResult
  public Observable<Response<Bucket>> getQcloudSign(@Param(value = "bucket") final String bucket,
      @Param(value = "path") @Nullable final String path) {
    final Type returnType = new QcloudSignTypeToken(this).getType();
    CallAdapter<Observable<Response<Bucket>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<Bucket>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "qcloud.get_sign", buildParams("bucket", bucket, "path", path), returnType);
    return result;
  }

  /**
   * Sends pwd.forget_set with phonenum, password and country_code, leaving out any that are null.
   */
  @Override()
  @RpcMethod(value = "pwd.forget_set")
  @Post
  @CheckResult
  public Observable<Response<Void>> setPasswordAfterReset(
      @Param(value = "phonenum") final String phonenum,
      @Param(value = "password") final String password,
      @Param(value = "country_code") final String country_code) {
    final Type returnType = new PwdForgetSetTypeToken(this).getType();
    CallAdapter<Observable<Response<Void>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<Void>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "pwd.forget_set", buildParams("phonenum", phonenum, "password", password, "country_code", country_code), returnType);
    return result;
  }

  /**
   * Sends command active with the full device description. os_version and user_form are ints and
   * are therefore always sent: an os_version of 0 still appears as 0.
   */
  @Override()
  @RpcMethod(value = "active")
  @Post
  @CheckResult
  public Observable<Response<AccountInfo>> activate(
      @Param(value = "account") final String account,
      @Param(value = "password") final String password,
      @Param(value = "account_type") final AccountType account_type,
      @Param(value = "alive_policy") final PushChannel alive_policy,
      @Param(value = "country_code") final String country_code,
      @Param(value = "imei") final String imei,
      @Param(value = "mac") final String mac,
      @Param(value = "os_name") final String os_name,
      @Param(value = "os_type") final Platform os_type,
      @Param(value = "os_version") final int os_version,
      @Param(value = "user_form") final int user_form) {
    final Type returnType = new ActiveDeviceTypeToken(this).getType();
    CallAdapter<Observable<Response<AccountInfo>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<AccountInfo>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "active", buildParams("account", account, "password", password, "account_type", account_type, "alive_policy", alive_policy, "country_code", country_code, "imei", imei, "mac", mac, "os_name", os_name, "os_type", os_type, "os_version", os_version, "user_form", user_form), returnType);
    return result;
  }

  /**
   * Shares the command active with activate but sends only four parameters. It uses its own
   * ActiveTypeToken, which resolves to the same Observable<Response<AccountInfo>> type.
   */
  @Override()
  @RpcMethod(value = "active")
  @Post
  @CheckResult
  public Observable<Response<AccountInfo>> activateWithPassword(
      @Param(value = "account") final String account,
      @Param(value = "password") final String password,
      @Param(value = "account_type") final AccountType account_type,
      @Param(value = "country_code") final String country_code) {
    final Type returnType = new ActiveTypeToken(this).getType();
    CallAdapter<Observable<Response<AccountInfo>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<AccountInfo>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "active", buildParams("account", account, "password", password, "account_type", account_type, "country_code", country_code), returnType);
    return result;
  }

  /**
   * Sends friend.add. Both ids are primitive ints, so the map always holds exactly these two
   * entries.
   */
  @Override()
  @RpcMethod(value = "friend.add")
  @Post
  @CheckResult
  public Observable<Response<Void>> addFriend(@Param(value = "friend_id") final int friend_id,
      @Param(value = "user_id") final int user_id) {
    final Type returnType = new FriendAddTypeToken(this).getType();
    CallAdapter<Observable<Response<Void>>> callAction = this.callFactory == null ? null : this.callFactory.get(returnType);
    Observable<Response<Void>> result = callAction == null ? null : callAction.invoke(httpClient, resolveUrl(""), HttpMethod.POST, "friend.add", buildParams("friend_id", friend_id, "user_id", user_id), returnType);
    return result;
  }

  /**
   * Turns alternating key and value arguments into a HashMap, skipping pairs whose value is null.
   * Keys must be Strings and the argument count must be even, or the cast or keyValues[i + 1]
   * fails. Example: ("bucket", "b", "path", null) gives {bucket=b}. Insertion order is not kept,
   * and a repeated key keeps its last non-null value. The map stays mutable, because adapters such
   * as those in HttpCallFactory add and remove entries on it.
   */
  private static Map<String, Object> buildParams(Object... keyValues) {
    Map<String, Object> params = new HashMap<>();
    for (int i = 0; i < keyValues.length; i+= 2) {
      assert keyValues[i] instanceof String;
      String key = (String)keyValues[i];
      Object value = keyValues[i + 1];
      if (value != null) {
        params.put(key, value);
      }
    }
    return params;
  }

  /**
   * HttpUrl.resolve returns null when the combined URL is not a valid http or https URL. That case
   * is turned into an IllegalStateException naming both parts.
   */
  private static HttpUrl resolveUrl(String relativeUrl) {
    HttpUrl url = AccountServiceImpl.baseUrl.resolve(relativeUrl);
    if (url == null) {
      throw new IllegalStateException("Bad url: baseUrl=" + baseUrl + ", relativeUrl=" + relativeUrl + ".");
    }
    return url;
  }

  /**
   * 用于构建服务接口。
   *
   */
  public static final class ApiBuilder {

    /**
     * Stays null unless setCallFactory is called, and in that case the built service returns null
     * from every method.
     */
    private CallAdapter.Factory callFactory;

    /**
     * Optional. It is copied as it is into the service and handed to every adapter call.
     */
    private OkHttpClient httpClient;

    /**
     * Private, so builders come only from AccountServiceImpl.builder().
     */
    private ApiBuilder() {
      super();
    }

    /**
     * Each call creates a separate service from the builder's current settings, so the builder can
     * be reused.
     */
    public AccountApi build() {
      AccountApi __result = new AccountServiceImpl(this);
      return __result;
    }

    /**
     * Returns this so setters can be chained. Calling it again replaces the earlier factory.
     */
    public ApiBuilder setCallFactory(CallAdapter.Factory callFactory) {
      this.callFactory = callFactory;
      return this;
    }

    /**
     * Chainable like setCallFactory. A later call replaces the earlier client for services built
     * afterwards.
     */
    public ApiBuilder setHttpClient(OkHttpClient httpClient) {
      this.httpClient = httpClient;
      return this;
    }
  }
}
