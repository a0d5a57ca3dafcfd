package app.network;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.JsonObject;

/**
 * Takes a jsonObject and decides if the object is valid or not. Then forwards the result
 * to the handler.
 */
class JsonResultListener implements Response.Listener<JsonObject> {

  final ApiRequest handler;

  JsonResultListener(final ApiRequest handler) {
    this.handler = handler;
  }

  @Override
  public void onResponse(JsonObject jsonObject) {
    try {
        Log.e("devlog",handler.apiName+"      "+jsonObject.toString());
        // A missing or non-primitive "code" throws and goes to onError, as do exceptions thrown by
        // onSuccess or onFailure.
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
