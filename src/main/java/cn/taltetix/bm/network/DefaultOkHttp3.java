/*
 * Provides a static HTTP layer over one OkHttp client, and init must run first to create the
 * client and the shared header map. get and post wrap a blocking request in an Observable that
 * runs on the IO scheduler, adds the stored token header, parses the body as JSON and emits a
 * Result on the main thread, turning failures into errCode -1. The sync methods and uploadImage
 * block the caller and return the open Response. Every path is appended to Const.baseUrl.
 */
package cn.taltetix.bm.network;

import android.content.Context;
import android.util.Log;

import cn.taltetix.bm.common.Const;

import com.google.common.base.Strings;
import com.google.common.io.Files;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pixplicity.easyprefs.library.Prefs;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class DefaultOkHttp3 {

  /**
   * Created by init. A request made before init fails with a NullPointerException, which the
   * observable path reports as errCode -1.
   */
  private static OkHttpClient mOkHttpClient;
  /**
   * Headers copied into every syncGet and syncPost request. The concurrent map lets IO threads
   * write the token while other requests read it. Entries stay until replaced, and uploadImage
   * does not send them.
   */
  public static Map<String, String> clientHeaderMap;
  private static Context mContext;

  public static void init(Context context) {
    mContext = context;
    // Calling init again replaces the map and drops any stored headers.
    clientHeaderMap = new ConcurrentHashMap<>();

    // Connect and write give up after 10 s and reads after 30 s. A timeout surfaces as an
    // IOException from execute.
    mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .build();
  }

  /**
   * Blocks the calling thread, and the caller owns the returned Response and its body. Null params
   * give a URL with no query.
   */
  public static Response syncGet(String path, Map<String, Object> params) throws IOException {
    Request.Builder builder = getBuilder(clientHeaderMap);
    String getUrl = attachHttpGetParams(Const.baseUrl + path, getParamsList(params));
    builder.url(getUrl);
    builder.get();
    Request request = builder.build();
    Call call = mOkHttpClient.newCall(request);
    Response response = call.execute();
    return response;
  }

  /**
   * Sends params as a form-encoded body, and null params give an empty form.
   */
  public static Response syncPost(String path, Map<String, Object> params) throws IOException {
    Request.Builder builder = getBuilder(clientHeaderMap);
    FormBody.Builder formBuilder = new FormBody.Builder();
    if (params != null) {
      for (Map.Entry<String, Object> entry : params.entrySet()) {
        // Null values are sent as empty strings rather than dropped, so {note=null} posts note
        // with an empty value.
        String value = entry.getValue() == null ? "" : entry.getValue().toString();
        formBuilder.add(entry.getKey(), value);
      }
    }
    builder.url(Const.baseUrl + path);
    RequestBody requestBody = formBuilder.build();
    builder.post(requestBody);
    Request request = builder.build();
    Call call = mOkHttpClient.newCall(request);
    Response response = call.execute();
    return response;
  }

  /**
   * Compresses the image, uploads the result as the multipart part file and returns the open
   * Response. Blocks until both steps finish.
   */
  public static Response uploadImage(String filePath, String path) throws IOException {
    // A one-element array, so the callback can replace the file; if compression fails,
    // the original path is used.
    final File[] tempFile = {new File(filePath)};
    // 每次上传等待各自的压缩结果
    final CountDownLatch latch = new CountDownLatch(1);
    Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
    try {
      Tiny.getInstance().source(filePath).asFile().withOptions(options).compress(new FileCallback() {
        @Override
        public void callback(boolean isSuccess, String outfile, Throwable t) {
          if (isSuccess && outfile != null) {
            tempFile[0] = new File(outfile);
          }
          latch.countDown();
        }
      });
      // Waits for the callback to count down, whether compression succeeded or failed.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
      // Restores the interrupt flag and rethrows as an IO error, so callers handle it like other
      // network failures.
      Thread.currentThread().interrupt();
      throw new InterruptedIOException();
    }

    // The content type comes from the file extension, so photo.png gives image/png.
    String mediaType = Files.getFileExtension(tempFile[0].getAbsolutePath());
    RequestBody requestBody = new MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", tempFile[0].getName(),
                    RequestBody.create(MediaType.parse("image/" + mediaType), tempFile[0]))
            .build();
    //构建请求
    Request request = new Request.Builder()
            .url(Const.baseUrl + path)//地址
            .post(requestBody)//添加请求体
            .build();
    Response response;
    try {
      response = mOkHttpClient.newCall(request).execute();
    } finally {
      //清除缓存
      if (tempFile[0] != null && tempFile[0].exists() && !tempFile[0].equals(new File(filePath))) {
        // Runs even if execute throws. Only a compressed copy is deleted, never the caller's
        // original file.
        tempFile[0].delete();
      }
    }
    return response;
  }

  /**
   * Copies each entry as a header at build time, so later map changes do not affect this request.
   * A null map gives no headers.
   */
  private static Request.Builder getBuilder(Map<String, String> headMap) {
    Request.Builder builder = new Request.Builder();
    if (headMap == null) return builder;
    for (Map.Entry<String, String> entry : headMap.entrySet()) {
      builder.addHeader(entry.getKey(), entry.getValue());
    }
    return builder;
  }

  /**
   * Appends the encoded query with ?, or with & if the URL already has a ?. For example, /list
   * plus [a=1] gives /list?a=1, and /list?x=2 gives /list?x=2&a=1. An empty list leaves the URL
   * unchanged.
   */
  public static String attachHttpGetParams(String url, List<BasicNameValuePair> params) {
    String encodedParams = formatParams(params);
    if (!encodedParams.equals("") && !encodedParams.equals("?")) {
      url += (url.contains("?") ? "&" : "?") + encodedParams;
    }
    return url;
  }

  /**
   * Null values become empty strings. Order follows the map's iteration, which for a HashMap is
   * not insertion order.
   */
  private static List<BasicNameValuePair> getParamsList(Map<String, Object> paramsMap) {
    List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
    if (paramsMap == null) return params;
    for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
      String value = entry.getValue() == null ? "" : entry.getValue().toString();
      params.add(new BasicNameValuePair(entry.getKey(), value));
    }
    return params;
  }

  /**
   * Form-encodes as UTF-8 with pairs joined by & and spaces written as +, so [q=a b, n=1] gives
   * q=a+b&n=1.
   */
  public static String formatParams(List<BasicNameValuePair> params) {
    return URLEncodedUtils.format(params, "UTF-8");
  }

  public static Observable<Result> get(final String path,
                                           final Map<String, Object> params) {

    return buildObservable(path, params, "get");

  }

  public static Observable<Result> post(final String path,
                                           final Map<String, Object> params) {

    return buildObservable(path, params, "post");
  }

  /**
   * Returns a cold observable, so each subscribe reruns the request. The log line below runs when
   * the observable is built, not when it is subscribed.
   */
  private static Observable<Result> buildObservable(final String path,
                                                       final Map<String, Object> params,
                                                       final String method) {

    Log.i(DefaultOkHttp3.class.getSimpleName(), "path:" + Const.baseUrl + path);
    // subscribeOn puts the blocking call on the IO scheduler, and observeOn delivers the Result
    // and completion on the Android main thread.
    return Observable.create(new ObservableOnSubscribe<Result>() {

      @Override
      public void subscribe(ObservableEmitter<Result> emitter) throws Exception {
        Response response = null;
        Result result = new Result();
        try {

          // Stores the saved jwt as the token header before each request. An empty jwt leaves any
          // previously stored token in the map.
          String jwt = Prefs.getString("jwt", "");
          if (!Strings.isNullOrEmpty(jwt))
            DefaultOkHttp3.clientHeaderMap.put("token", jwt);

          // A method other than get or post leaves response null, which ends in the catch with
          // errCode -1.
          if (method.toLowerCase().equals("get")) {
            response = syncGet(path, params);
          } else if (method.toLowerCase().equals("post")) {
            response = syncPost(path, params);
          }
          // The HTTP status is not used. Any body that parses as a JSON object with code and msg
          // is emitted, whatever the status.
          response.code();
          String responseBody = response.body().string();
          Log.i(DefaultOkHttp3.class.getSimpleName(), "responseBody:" + responseBody);
          JsonParser parser = new JsonParser();
          // A body that is not a JSON object, or one missing code or msg, throws here and is
          // reported as errCode -1.
          JsonObject root = parser.parse(responseBody).getAsJsonObject();
          int serverErrCode = root.get("code").getAsInt();
          String serverMsg = root.get("msg").getAsString();
          result.setErrCode(serverErrCode);
          result.setMsg(serverMsg);
          // The whole root object, not a sub-field, becomes the data passed on to observers.
          result.setData(root);
          emitter.onNext(result);

        } catch (Exception e) {
          // Failures are emitted as an ordinary Result instead of calling onError, so observers
          // learn of them through errCode.
          e.printStackTrace();
          result.setErrCode(-1);
          result.setMsg("出错了");
          emitter.onNext(result);
        }
        // Completion follows the emitted Result on both the success and the failure path.
        emitter.onComplete();
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
  }

}
