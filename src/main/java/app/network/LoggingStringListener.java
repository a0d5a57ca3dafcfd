/*
 * Logs the raw response string from the server, then hands it unchanged to the ApiRequest's
 * onResponse.
 */
package app.network;

import android.util.Log;

import com.android.volley.Response;

/**
 * Logs and forwards the response from the server
 */
class LoggingStringListener implements Response.Listener<String> {

  final ApiRequest handler;

  LoggingStringListener(final ApiRequest handler) {
    this.handler = handler;
  }

  @Override
  public void onResponse(String response) {
    Log.e("dev >>>","response:"+response);
    handler.onResponse(response);
  }
}
