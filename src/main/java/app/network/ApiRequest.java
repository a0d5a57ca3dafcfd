package app.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import config.ConfigManager;

/**
 * One call to the business server. A request with content is a form POST of the Base64 content,
 * the stored token and the stored business id; a request without content is a GET of JSON.
 */
public abstract class ApiRequest implements ResultCallback {

  private static RequestQueue requestQueue;

  final Context context;
  final String url;
  final String content;
  final String apiName;
  protected final int requestType;

  /** The form fields of a POST. */
  Map<String, String> formParams;
  /** The HTTP headers of a GET. */
  Map<String, String> extraHeaders = new HashMap<String, String>();

  public ApiRequest(Context context, String url, String content, int requestType) {
    this.context = context;
    this.url = url;
    this.content = content;
    this.requestType = requestType;
    this.apiName = url == null ? null : url.substring(url.lastIndexOf('/') + 1);
  }

  public void start() {
    Request<?> request;
    if (content == null) {
      request = new JsonRequestWithHeaders(this, url, JsonObject.class,
          new JsonResultListener(this), new LoggingErrorForwarder(this));
    } else {
      ConfigManager configManager = ConfigManager.getInstance();
      formParams = new HashMap<String, String>();
      formParams.put("content", content);
      formParams.put("token", configManager.getToken());
      formParams.put("businesserid", configManager.getBusinessId());
      request = new HeaderStringRequest(this, Request.Method.POST, url,
          new LoggingStringListener(this), new LoggingErrorListener(this));
    }
    request.setShouldCache(false);
    request.setTag(context);
    getRequestQueue(context).add(request);
  }

  private static synchronized RequestQueue getRequestQueue(Context context) {
    if (requestQueue == null) {
      requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }
    return requestQueue;
  }

  /**
   * Cancels every request that this context sent.
   */
  public static void cancelRequests(Context context) {
    if (requestQueue != null) {
      requestQueue.cancelAll(context);
    }
  }

  void onResponse(String response) {
    JsonObject result;
    try {
      result = JsonParser.parseString(response).getAsJsonObject();
    } catch (Exception e) {
      onError(e);
      return;
    }
    new JsonResponseListener(this).onResponse(result);
  }

  void onErrorMessage(String message) {
    onError(new Exception(message));
  }

  void onErrorResponse(VolleyError error) {
    onError(error);
  }

  @Override
  public void onError(Exception ex) {
    Log.e("devlog", apiName + " failed", ex);
  }
}
