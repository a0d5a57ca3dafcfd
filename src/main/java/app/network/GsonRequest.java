package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A request for retrieving a {@link T} type response body at a given URL that also
 * optionally sends along the given headers.
 */
public class GsonRequest<T> extends Request<T> {
  /**
   * One Gson instance per request; responseClass tells Gson which type to build.
   */
  private final Gson gson = new Gson();
  private final Class<T> responseClass;
  private final Map<String, String> headers;
  private final Response.Listener<T> listener;

    /**
     * 重写构造方法，实现get和post的headers携带
     * @param method
     * @param url
     * @param clazz
     * @param headers
     * @param listener
     * @param errorListener
     */
    public  GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                     Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        responseClass = clazz;
        this.headers = headers;
        this.listener = listener;
    }
  /**
   * Make a GET request and return a parsed object from JSON.
   *
   * @param url URL of the request to make
   * @param clazz Relevant class object, for Gson's reflection
   */
  public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
    // A GET with no extra headers.
    this(Method.GET, url, clazz, null, listener, errorListener);
  }



  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // A null map falls back to Volley's default headers, so the GET constructor adds none of its
    // own.
    return headers != null ? headers : super.getHeaders();
  }

  @Override
  protected void deliverResponse(T response) {
    // Volley calls this on its delivery thread, normally the main thread; listener must not be
    // null.
    listener.onResponse(response);
  }

  @Override
  protected Response<T> parseNetworkResponse(NetworkResponse response) {
    try {
      // Decodes with the charset named in the Content-Type header, or Volley's default when none
      // is given.
      String json = new String(
          response.data, HttpHeaderParser.parseCharset(response.headers));
      // The cache entry built from the response headers lets Volley's cache follow the server's
      // expiry rules.
      return Response.success(
          gson.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
      // Only charset and JSON syntax failures become ParseError; other exceptions are not caught
      // here.
      return Response.error(new ParseError(e));
    } catch (JsonSyntaxException e) {
      return Response.error(new ParseError(e));
    }
  }
}
