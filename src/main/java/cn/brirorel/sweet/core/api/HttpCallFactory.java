/*
 * Turns the arguments that service classes pass to a CallAdapter into OkHttp requests, with one
 * adapter per supported return type chosen by createCallFactory. The String adapter only builds a
 * URL that carries the parameters as a json query value. The Response adapter POSTs the parameters
 * as encrypted JSON and decodes the decrypted reply, and the ApiResult adapter uploads the File
 * found under the file key. The InputStream adapter GETs and emits the raw body stream. The three
 * Observable adapters send nothing until subscription and then run the call synchronously on the
 * subscribing thread. The adapters add entries to the parameter map they are given, and the upload
 * adapter also removes one, so the caller's map changes.
 */
package cn.brirorel.sweet.core.api;

import android.accounts.NetworkErrorException;

import cn.api.core.CallAdapter;
import cn.api.core.HttpMethod;
import cn.brirorel.sweet.core.net.NetSecurityUtil;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.ApiResult;
import cn.brirorel.sweet.util.StringUtils2;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 实现短连接异步请求的调用。
 *
 */
@Singleton
public final class HttpCallFactory extends CallAdapter.Factory {

  private static final String TAG = "HttpCallFactory";

  @Inject
  HttpCallFactory() {

  }

  /**
   * Checks the requested return type in this order: exactly String, then the Response, ApiResult
   * and InputStream wrappers as judged by RequestParams.isWrappedResponse. The first match wins,
   * and each adapter is a shared instance with no fields. Any other type fails at once with
   * IllegalStateException.
   */
  @Override
  protected CallAdapter<?> createCallFactory(Type returnType) {
    CallAdapter<?> factory;
    if (returnType == String.class) {
      factory = StringCallFactory.INSTANCE;
    } else if (RequestParams.isWrappedResponse(returnType, Response.class)) {
      factory = ModelCallFactory.INSTANCE;
    } else if (RequestParams.isWrappedResponse(returnType, ApiResult.class)) {
      factory = FileUploadCallFactory.INSTANCE;
    } else if (RequestParams.isWrappedResponse(returnType, InputStream.class)) {
      factory = InputStreamCallFactory.INSTANCE;
    } else {
      throw new IllegalStateException("Unsupported return type:" + returnType);
    }
    return factory;
  }


  /**
   * Builds a GET URL string instead of performing a request, so nothing is sent over the network.
   */
  private static class StringCallFactory implements CallAdapter<String> {

    static final StringCallFactory INSTANCE = new StringCallFactory();

    @Override
    public String invoke(OkHttpClient okHttpClient,
                         HttpUrl url,
                         HttpMethod httpMethod,
                         String command,
                         Map<String, ? super Object> params,
                         Type returnType) {
      return fetchString(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public String fetchString(
        OkHttpClient okHttpClient,
        HttpUrl url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      // POST is rejected because the result is only a URL. Every other method passes this check.
      if (httpMethod == HttpMethod.POST) {
        throw new UnsupportedOperationException("Can not return string type with post method.");
      }
      String result;
      // With no parameters the URL is returned untouched, so no json query parameter or id is
      // added.
      if (map.isEmpty()) {
        result = url.toString();
      } else {
        // Adds id entries to the caller's map itself. The whole map is then encoded as one JSON
        // value in the json query parameter, which HttpUrl percent-encodes.
        RequestParams.addIdParams(map, StringUtils2.getId());
        String json = new com.google.gson.Gson().toJson(map);
        result = url.newBuilder().addQueryParameter("json", json).build().toString();
      }
      return result;
    }
  }

  /**
   * Handles Observable<Response<...>> types by POSTing an encrypted JSON body and decoding the
   * decrypted reply.
   */
  static class ModelCallFactory implements CallAdapter<Observable<Response<?>>> {

    static final ModelCallFactory INSTANCE = new ModelCallFactory();

    private ModelCallFactory() {
    }

    @Override
    public Observable<Response<?>> invoke(
        OkHttpClient okHttpClient,
        HttpUrl url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> params,
        Type returnType) {
      return fetchResult(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public Observable<Response<?>> fetchResult(
        OkHttpClient okHttpClient,
        HttpUrl url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      // Only GET is refused. POST and any other method value take the same POST path below.
      if (httpMethod == HttpMethod.GET) {
        throw new UnsupportedOperationException("不支持GET方式哈~~~");
      }
      // Nothing is sent until subscription, and each subscription runs enqueueEncodedCall again
      // against the same map.
      return Observable.create(subscriber -> enqueueEncodedCall(map,
                                                   command,
                                                   url,
                                                   returnType,
                                                   okHttpClient,
                                                   subscriber));
    }

    /**
     * Runs the request synchronously with execute(), so the subscribing thread blocks until the
     * reply arrives. The subscriber then receives onNext followed by onCompleted, or a single
     * onError.
     */
    static void enqueueEncodedCall(
        Map<String, ? super Object> map,
        String command, HttpUrl url,
        Type returnType,
        OkHttpClient okHttpClient,
        Subscriber<? super Response<?>> subscriber) {
      // A subscriber that has already unsubscribed gets no callbacks, and no request is made.
      if (subscriber.isUnsubscribed()) {
        return;
      }

      subscriber.onStart();
      // The command and id go into the caller's map before serialisation, so they travel inside
      // the encrypted JSON.
      RequestParams.addCmdParams(map, StringUtils2.getId(), command);
      com.google.gson.Gson gson = new com.google.gson.Gson();
      String json = NetSecurityUtil.encryptJson(gson.toJson(map));
      RequestBody body = RequestBody.create(MediaType.parse("binary/encoding"), json);

      Request request = new Request.Builder().post(body).url(url).build();
      try {
        // Gson decodes into the return type's first type argument. For
        // Observable<Response<AccountInfo>> that is Response<AccountInfo>.
        Type type = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        Call call = okHttpClient.newCall(request);
        okhttp3.Response response = call.execute();
        // Any 2xx code counts as success. Other codes close the response and report the command
        // and HTTP code in a NetworkErrorException.
        if (response.isSuccessful()) {
          Response<?> result = (Response<?>) gson.fromJson(
              NetSecurityUtil.decryptResponse(response.body()), type);
          subscriber.onNext(result);
          subscriber.onCompleted();
        } else {
          response.close();
          subscriber.onError(new NetworkErrorException("command=" + command + ", code=" + response.code()));
        }
      } catch (IOException e) {
        // I/O failures from execute() or from reading the body are passed to onError.
        subscriber.onError(e);
      }

    }

  }

  /**
   * Handles ApiResult types by uploading the File stored under the "file" parameter.
   */
  static class FileUploadCallFactory implements CallAdapter<Observable<ApiResult>> {

    static final FileUploadCallFactory INSTANCE = new FileUploadCallFactory();

    private FileUploadCallFactory() {
    }

    @Override
    public Observable<ApiResult> invoke(
        OkHttpClient okHttpClient,
        HttpUrl url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> params,
        Type returnType) {
      return fetchModel(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public Observable<ApiResult> fetchModel(
        OkHttpClient okHttpClient,
        HttpUrl url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      // Same method rule as ModelCallFactory: GET is refused, and anything else is posted.
      if (httpMethod == HttpMethod.GET) {
        throw new UnsupportedOperationException("不支持GET方");
      }
      Observable<ApiResult> onSubscribe = Observable.create(subscriber -> enqueueFileUpload(map, url, command, okHttpClient,
                                                                       returnType, subscriber));
      return onSubscribe;
    }

    /**
     * Validates the file, then uploads it synchronously with execute() as the raw request body.
     * The other parameters travel as JSON in the json query parameter.
     */
    static void enqueueFileUpload(Map<String, ? super Object> map,
                                          HttpUrl url,
                                          String command,
                                          OkHttpClient okHttpClient,
                                          Type returnType,
                                          Subscriber<? super ApiResult> subscriber) {
      if (subscriber.isUnsubscribed()) {
        return;
      }
      subscriber.onStart();

      // Removing the entry keeps the File object out of the JSON. It also means a second
      // subscription finds no file and fails with FileNotFoundException.
      File file = (File) map.remove("file");
      // A missing file, a directory or an empty file is reported through onError, and nothing is
      // sent.
      if (file == null || !file.exists()) {
        subscriber.onError(new FileNotFoundException("file:" + file));
        return;
      } else if (file.isDirectory()) {
        subscriber.onError(new IOException("is directory:" + file));
        return;
      }

      long length = file.length();

      // File.length returns 0 both for an empty file and when the length cannot be read, so both
      // cases stop here.
      if (length <= 0) {
        subscriber.onError(new IOException("length = " + file));
        return;
      }
      // The byte count travels with the common parameters: for example, a 2048-byte file gives
      // file_length 2048.
      map.put("file_length", length);
      RequestParams.addCommonParams(map);
      com.google.gson.Gson gson = new com.google.gson.Gson();
      String json = gson.toJson(map);

      HttpUrl newUrl = url.newBuilder()
          .addQueryParameter("json", json).build();
      RequestBody requestBody = RequestBody.create(MediaType.parse("binary/octet-stream"), file);
      Request request = new Request.Builder().url(newUrl)
          .post(requestBody)
          .build();
      Call call = okHttpClient.newCall(request);
      try {
        okhttp3.Response response = call.execute();
        if (response.isSuccessful()) {
          // The body is decoded into the return type's first type argument, and the uploaded File
          // is then attached to the result. string() reads the whole body and closes it.
          Type type = ((ParameterizedType) returnType).getActualTypeArguments()[0];
          ApiResult<?> result = gson.fromJson(response.body().string(), type);
          result.setFile(file);
          subscriber.onNext((ApiResult) result);
          subscriber.onCompleted();
        } else {
          response.close();
          subscriber.onError(new NetworkErrorException("code=" + response.code()));
        }
      } catch (IOException e) {
        subscriber.onError(e);
      }
    }
  }

  /**
   * Handles Observable<InputStream> types by issuing a GET and passing on the live response body
   * stream.
   */
  static class InputStreamCallFactory implements CallAdapter<Observable<InputStream>> {

    static final InputStreamCallFactory INSTANCE = new InputStreamCallFactory();

    private InputStreamCallFactory() {
    }

    @Override
    public Observable<InputStream> invoke(
        OkHttpClient okHttpClient,
        HttpUrl url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> params,
        Type returnType) {
      return fetchStream(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public Observable<InputStream> fetchStream(
        OkHttpClient okHttpClient,
        HttpUrl url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      // httpMethod and command are not used here. The request is always the GET that
      // enqueueJsonCall builds.
      return Observable.create(subscriber -> enqueueJsonCall(map, url, okHttpClient, subscriber));
    }

    /**
     * Blocks on execute(). On success, the body's byteStream is emitted while the response is
     * still open, so the subscriber owns that stream and must close it to release the connection.
     */
    static void enqueueJsonCall(Map<String, ? super Object> map,
                                HttpUrl url,
                                OkHttpClient okHttpClient,
                                Subscriber<? super InputStream> subscriber) {
      if (!subscriber.isUnsubscribed()) {
        subscriber.onStart();
        // Common parameters are added to the caller's map, and the map then goes into the json
        // query parameter.
        RequestParams.addCommonParams(map);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String json = gson.toJson(map);
        HttpUrl url1 = url.newBuilder().addQueryParameter("json", json).build();
        // No method is set on the builder, so OkHttp sends a GET.
        Request request = new Request.Builder().url(url1).build();
        okhttp3.Response response;
        try {
          response = okHttpClient.newCall(request).execute();
          if (response.isSuccessful()) {
            subscriber.onNext(response.body().byteStream());
            subscriber.onCompleted();
          } else {
            response.close();
            subscriber.onError(new NetworkErrorException("code=" + response.code()));
          }
        } catch (IOException e) {
          subscriber.onError(e);
        }
      }
    }
  }
}
