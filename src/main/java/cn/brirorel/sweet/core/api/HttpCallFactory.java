package cn.brirorel.sweet.core.api;

import android.accounts.NetworkErrorException;

import cn.rpc.core.CallAdapter;
import cn.rpc.core.HttpMethod;
import cn.brirorel.sweet.core.net.NetSecurityUtil;
import cn.brirorel.sweet.core.net.Response;
import cn.brirorel.sweet.model.ApiResult;
import cn.brirorel.sweet.util.StringUtils2;

import e.ai;
import e.al;
import e.an;
import e.as;
import e.au;
import e.ay;
import e.k;
import f.bi;
import f.cy;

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


  private static class StringCallFactory implements CallAdapter<String> {

    static final StringCallFactory INSTANCE = new StringCallFactory();

    @Override
    public String invoke(an okHttpClient,
                         ai url,
                         HttpMethod httpMethod,
                         String command,
                         Map<String, ? super Object> params,
                         Type returnType) {
      return fetchString(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public String fetchString(
        an okHttpClient,
        ai url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      if (httpMethod == HttpMethod.POST) {
        throw new UnsupportedOperationException("Can not return string type with post method.");
      }
      String result;
      if (map.isEmpty()) {
        result = url.toString();
      } else {
        RequestParams.addIdParams(map, StringUtils2.getId());
        String json = new com.a.a.k().b(map);
        result = url.u().a("json", json).c().toString();
      }
      return result;
    }
  }

  static class ModelCallFactory implements CallAdapter<bi<Response<?>>> {

    static final ModelCallFactory INSTANCE = new ModelCallFactory();

    private ModelCallFactory() {
    }

    @Override
    public bi<Response<?>> invoke(
        an okHttpClient,
        ai url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> params,
        Type returnType) {
      return fetchResult(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public bi<Response<?>> fetchResult(
        an okHttpClient,
        ai url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      if (httpMethod == HttpMethod.GET) {
        throw new UnsupportedOperationException("不支持GET方式哈~~~");
      }
      return bi.a(subscriber -> enqueueEncodedCall(map,
                                                   command,
                                                   url,
                                                   returnType,
                                                   okHttpClient,
                                                   subscriber));
    }

    private static void enqueueEncodedCall(
        Map<String, ? super Object> map,
        String command, ai url,
        Type returnType,
        an okHttpClient,
        cy<? super Response<?>> subscriber) {
      if (subscriber.b()) {
        return;
      }

      subscriber.c();
      RequestParams.addIdParams(map, StringUtils2.getId(), command);
      com.a.a.k gson = new com.a.a.k();
      String json = NetSecurityUtil.encryptJson(gson.b(map));
      au body = au.a(al.a("binary/encoding"), json);

      as request = new as.a_2().a(body).a(url).d();
      try {
        Type type = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        k call = okHttpClient.a(request);
        ay response = call.b();
        if (response.d()) {
          Response<?> result = (Response<?>) gson.a(
              NetSecurityUtil.decryptResponse(response.h()), type);
          subscriber.a_(result);
          subscriber.m_();
        } else {
          subscriber.a(new NetworkErrorException("command=" + command + ", code=" + response.c()));
        }
      } catch (IOException e) {
        subscriber.a(e);
      }

    }

  }

  static class FileUploadCallFactory implements CallAdapter<bi<ApiResult>> {

    static final FileUploadCallFactory INSTANCE = new FileUploadCallFactory();

    private FileUploadCallFactory() {
    }

    @Override
    public bi<ApiResult> invoke(
        an okHttpClient,
        ai url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> params,
        Type returnType) {
      return fetchModel(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public bi<ApiResult> fetchModel(
        an okHttpClient,
        ai url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      if (httpMethod == HttpMethod.GET) {
        throw new UnsupportedOperationException("不支持GET方");
      }
      bi<ApiResult> onSubscribe = bi.a(subscriber -> enqueueFileUpload(map, url, command, okHttpClient,
                                                                       returnType, subscriber));
      return onSubscribe;
    }

    private static void enqueueFileUpload(Map<String, ? super Object> map,
                                          ai url,
                                          String command,
                                          an okHttpClient,
                                          Type returnType,
                                          cy<? super ApiResult> subscriber) {
      if (subscriber.b()) {
        return;
      }
      subscriber.c();

      File file = (File) map.remove("file");
      if (file == null || !file.exists()) {
        subscriber.a(new FileNotFoundException("file:" + file));
        return;
      } else if (file.isDirectory()) {
        subscriber.a(new IOException("is directory:" + file));
        return;
      }

      long length = file.length();

      if (length <= 0) {
        subscriber.a(new IOException("length = " + file));
        return;
      }
      map.put("file_length", length);
      RequestParams.addCommonParams(map);
      com.a.a.k gson = new com.a.a.k();
      String json = gson.b(map);

      ai newUrl = url.u()
          .a("json", json).c();
      au requestBody = au.a(al.a("binary/octet-stream"), file);
      as request = new as.a_2().a(newUrl)
          .a(requestBody)
          .d();
      k call = okHttpClient.a(request);
      try {
        ay response = call.b();
        if (response.d()) {
          Type type = ((ParameterizedType) returnType).getActualTypeArguments()[0];
          ApiResult<?> result = gson.a(response.h().g(), type);
          result.setFile(file);
          subscriber.a_((ApiResult) result);
          subscriber.m_();
        } else {
          subscriber.a(new NetworkErrorException("code=" + response.c()));
        }
      } catch (IOException e) {
        subscriber.a(e);
      }
    }
  }

  static class InputStreamCallFactory implements CallAdapter<bi<InputStream>> {

    static final InputStreamCallFactory INSTANCE = new InputStreamCallFactory();

    private InputStreamCallFactory() {
    }

    @Override
    public bi<InputStream> invoke(
        an okHttpClient,
        ai url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> params,
        Type returnType) {
      return fetchStream(okHttpClient, url, httpMethod, command, params, returnType);
    }

    public bi<InputStream> fetchStream(
        an okHttpClient,
        ai url,
        HttpMethod httpMethod,
        String command,
        Map<String, ? super Object> map,
        Type returnType) {
      return bi.a(subscriber -> enqueueJsonCall(map, url, okHttpClient, subscriber));
    }

    static void enqueueJsonCall(Map<String, ? super Object> map,
                                ai url,
                                an okHttpClient,
                                cy<? super InputStream> subscriber) {
      if (!subscriber.b()) {
        subscriber.c();
        RequestParams.addCommonParams(map);
        com.a.a.k gson = new com.a.a.k();
        String json = gson.b(map);
        ai url1 = url.u().a("json", json).c();
        as request = new as.a_2().a(url1).d();
        ay response;
        try {
          response = okHttpClient.a(request).b();
          if (response.d()) {
            subscriber.a_(response.h().d());
            subscriber.m_();
          } else {
            subscriber.a(new NetworkErrorException("code=" + response.c()));
          }
        } catch (IOException e) {
          subscriber.a(e);
        }
      }
    }
  }
}
