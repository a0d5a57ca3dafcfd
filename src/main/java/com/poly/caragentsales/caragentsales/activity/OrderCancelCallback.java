/*
 * Receives the result of OrderCancelActivity's cancel request. Success is read from the isSuccess
 * string, and only "1" counts. Then a toast is shown and a CancelOrderRedirect is posted on the
 * activity's handler to run 500 ms later. Any other value, or a failure response, shows the
 * failure toast instead.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Context;
import android.widget.Toast;

import app.network.ApiRequest;

import com.google.gson.JsonObject;

class OrderCancelCallback extends ApiRequest {
    final OrderCancelActivity activity;

    /* package */ OrderCancelCallback(OrderCancelActivity activity, Context context, String url, String content, int requestType) {
        super(context, url, content, requestType);

        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject data) {
        switch (requestType) {
            case OrderCancelActivity.REQUEST_CANCEL:
                String isSuccess = data.get("isSuccess").getAsString();
                if ("1".equals(isSuccess)) {
                    Toast.makeText(activity, "撤单成功", Toast.LENGTH_SHORT).show();
                    activity.handler.postDelayed(new CancelOrderRedirect(this), 500);
                } else {
                    Toast.makeText(activity, "撤单失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(JsonObject msgJson) {
        // The cancel case falls through to default, so every failure response shows the same toast
        // whatever the request type.
        switch (requestType) {
            case OrderCancelActivity.REQUEST_CANCEL:
            default:
                Toast.makeText(activity, "撤单失败", Toast.LENGTH_SHORT).show();
        }
    }
}
