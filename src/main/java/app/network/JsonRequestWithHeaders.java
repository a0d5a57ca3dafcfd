/*
 * A GET request whose body GsonRequest parses into a JsonObject, with headers taken from the
 * ApiRequest at send time.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 *
 * We need a class to set header before making request
 */
class JsonRequestWithHeaders extends GsonRequest<JsonObject> {

  final ApiRequest handler;

  JsonRequestWithHeaders(final ApiRequest handler,
                              final String url,
                              final Class clazz,
                              final Response.Listener<JsonObject> listener,
                              final Response.ErrorListener errorListener) {
    super(url, clazz, listener, errorListener);
    this.handler = handler;
  }

  @Override
  public Map<String, String> getHeaders() throws AuthFailureError {
    // Replaces the inherited fallback, so the handler's extraHeaders are returned as they stand,
    // even if null or empty.
    return handler.extraHeaders;
  }
}
