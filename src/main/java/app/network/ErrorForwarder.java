/*
 * Passes each Volley error unchanged to the ApiRequest's onErrorResponse, adding no logging or
 * handling of its own.
 */
package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorForwarder implements Response.ErrorListener {
  final ApiRequest handler;
  
  ErrorForwarder(final ApiRequest handler) {
    this.handler = handler;
  }
  
  @Override
  public void onErrorResponse(VolleyError volleyError) {
    handler.onErrorResponse(volleyError);
  }

}
