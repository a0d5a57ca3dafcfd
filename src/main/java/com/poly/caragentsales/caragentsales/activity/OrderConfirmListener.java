/*
 * Acts on the order detail screen's confirm dialog, with the action code picking the request. Code
 * 0 sends orderCode plus the contract input's text as contractCode to the sign method. Code 1
 * sends the same input's text as carbillCode to the get-car method. Each builds a JSON object,
 * Base64-encodes its UTF-8 string and posts it with the matching request type, which
 * OrderDetailCallback switches on. It then dismisses the dialog; other codes do nothing.
 */
package com.poly.caragentsales.caragentsales.activity;

import app.network.AppConfig;
import app.network.Base64;

import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.view.ConfirmDialog;

/* package */ class OrderConfirmListener implements ConfirmDialog.ConfirmListener {
    final OrderDetailActivity activity;

    /* package */ OrderConfirmListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int action) {
        switch (action) {
            case 0: {
                JsonObject params = new JsonObject();
                params.addProperty("orderCode", String.valueOf(activity.orderCode));
                params.addProperty("contractCode", activity.contractCodeInput.getText().toString());
                activity.postRequest(AppConfig.getConfigString(AppConfig.ORDER_SIGN_METHOD),
                        Base64.encodeUtf8(params.toString()),
                        OrderDetailActivity.REQUEST_SIGN);
                activity.confirmDialog.dismiss();
                break;
            }
            case 1: {
                JsonObject params = new JsonObject();
                params.addProperty("orderCode", String.valueOf(activity.orderCode));
                params.addProperty("carbillCode", activity.contractCodeInput.getText().toString());
                activity.postRequest(AppConfig.getConfigString(AppConfig.GET_CAR_METHOD),
                        Base64.encodeUtf8(params.toString()),
                        OrderDetailActivity.REQUEST_GET_CAR);
                activity.confirmDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }
}
