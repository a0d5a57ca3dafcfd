/*
 * Logs each Volley error, then passes only its message string to the ApiRequest's onErrorMessage,
 * so the error object itself is dropped.
 */
package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Log and forward
 */
class LoggingErrorListener implements Response.ErrorListener {

  final ApiRequest handler;

  LoggingErrorListener(final ApiRequest handler) {
    this.handler = handler;
  }

  @Override
  public void onErrorResponse(VolleyError error) {

    Log.e("dev >>>",error+":error:"+ error.getMessage());
    handler.onErrorMessage(error.getMessage());
  }
}
