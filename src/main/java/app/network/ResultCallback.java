/*
 * Receives a request's outcome: a success result, a failure result, or an exception.
 */
package app.network;

import com.google.gson.JsonObject;

/**
 * To receive the result
 */
public interface ResultCallback {

    public void onSuccess(JsonObject result);

    public void onError(Exception ex);

    public void onFailure(JsonObject result);
}
