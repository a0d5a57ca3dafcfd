/*
 * Handles the detail screen's three request kinds. A sign response counts as success without its
 * body being read, and posts a SignRedirect. A get-car response succeeds only when isSuccess is
 * "1", and then posts a GetCarRedirect. Both redirects run 500 ms later on the activity's handler.
 * A detail response hands its order object to bindOrder.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Context;
import android.widget.Toast;

import app.network.ApiRequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OrderDetailCallback extends ApiRequest {
    final OrderDetailActivity activity;

    /* package */ OrderDetailCallback(OrderDetailActivity activity, Context context, String url, String content, int requestType) {
        super(context, url, content, requestType);

        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject data) {
        switch (requestType) {
            case OrderDetailActivity.REQUEST_SIGN:
                Toast.makeText(activity, "确认签单成功", Toast.LENGTH_SHORT).show();
                activity.handler.postDelayed(new SignRedirect(this), 500);
                break;
            case OrderDetailActivity.REQUEST_DETAIL:
                // The order itself sits under the isSuccess key; when that value is not a JSON
                // object, nothing is bound.
                JsonElement orderJSONBean = data.get("isSuccess");
                if (orderJSONBean.isJsonObject()) {
                    activity.bindOrder(orderJSONBean.getAsJsonObject());
                }
                break;
            case OrderDetailActivity.REQUEST_GET_CAR:
                // getAsString turns both the string "1" and the number 1 into "1", so a numeric
                // flag matches too.
                String isSuccess = data.get("isSuccess").getAsString();
                if ("1".equals(isSuccess)) {
                    Toast.makeText(activity, "确认提车成功", Toast.LENGTH_SHORT).show();
                    activity.handler.postDelayed(new GetCarRedirect(this), 500);
                } else {
                    Toast.makeText(activity, "确认提车失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(JsonObject msgJson) {
        switch (requestType) {
            case OrderDetailActivity.REQUEST_SIGN:
                Toast.makeText(activity, "确认签单失败", Toast.LENGTH_SHORT).show();
                break;
            // A failed detail load shows nothing; the screen keeps whatever it already displays.
            case OrderDetailActivity.REQUEST_DETAIL:
                break;
            case OrderDetailActivity.REQUEST_GET_CAR:
                Toast.makeText(activity, "确认提车失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
