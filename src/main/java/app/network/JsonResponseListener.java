package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.JsonObject;

/**
 * Takes a jsonObject and decides if the object is valid or not. Then forwards the result
 * to the handler.
 */
class JsonResponseListener implements Response.Listener<JsonObject> {

  final ApiRequest handler;

  JsonResponseListener(final ApiRequest handler) {
    this.handler = handler;
  }

  @Override
  public void onResponse(JsonObject jsonObject) {
    try {
      Log.e("dev >>>","response:"+jsonObject.toString());
      // Same rules as JsonResultListener. A missing or non-primitive "code" throws, and that
      // exception goes to onError.
      if (AppConfig.SUCCESS_CODE.equals(jsonObject.get("code").getAsString())) {
        handler.onSuccess(jsonObject);
      } else {
        handler.onFailure(jsonObject);
      }
    } catch (Exception e) {
      handler.onError(e);
    }
  }

}
