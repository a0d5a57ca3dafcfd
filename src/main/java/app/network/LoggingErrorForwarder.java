/*
 * Logs each Volley error with its message, then forwards the whole error object to the
 * ApiRequest's onErrorResponse.
 */
package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoggingErrorForwarder implements Response.ErrorListener {
  final ApiRequest handler;

  LoggingErrorForwarder(final ApiRequest handler) {
    this.handler = handler;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    Log.e("dev >>>",error+":error:"+ error.getMessage());
    handler.onErrorResponse(error);
  }

}
