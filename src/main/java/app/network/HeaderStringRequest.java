package app.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Just like Volley's StringRequest, but this class takes its params from the handler
 */
class HeaderStringRequest extends StringRequest {

  final ApiRequest handler;

  HeaderStringRequest(final ApiRequest handler,
                      final int method, final String url,
                        final Response.Listener<String> listener,
                        final Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
    this.handler = handler;
  }

  @Override
  protected Map<String, String> getParams() {
    // Volley sends these as form-encoded body params, only for POST and PUT.
    return handler.formParams;
  }
}
