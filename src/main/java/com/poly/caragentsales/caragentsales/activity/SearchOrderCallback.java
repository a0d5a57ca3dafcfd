/*
 * Fills the search screen's result list from a search response. The old results are cleared first.
 * When dataList is an array, each element is added as an object and the screen switches to the
 * result list with focus on emptyInput. Otherwise the cleared list is refreshed and a no-order
 * toast is shown. A failure response shows the same toast and leaves the previous results in
 * place.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.network.ApiRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;

class SearchOrderCallback extends ApiRequest {
    final SearchOrderActivity activity;

    /* package */ SearchOrderCallback(SearchOrderActivity activity, Context context, String url, String content, int requestType) {
        super(context, url, content, requestType);

        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject data) {
        switch (requestType) {
            case SearchOrderActivity.DEFAULT_REQUEST_TYPE:
                // Because clearing comes before the type check, a non-array reply also empties any
                // results shown earlier.
                activity.orderResults.clear();
                JsonElement orderListJSONBean = data.get("dataList");
                // An empty array still counts as an array: the result list is shown empty and no
                // toast appears.
                if (orderListJSONBean.isJsonArray()) {
                    JsonArray orders = orderListJSONBean.getAsJsonArray();
                    int total = orders.size();
                    for (int i = 0; i < total; i++) {
                        activity.orderResults.add(orders.get(i).getAsJsonObject());
                    }
                    activity.orderAdapter.notifyDataSetChanged();
                    activity.historyList.setVisibility(View.GONE);
                    activity.orderList.setVisibility(View.VISIBLE);
                    activity.emptyInput.requestFocus();
                } else {
                    activity.orderAdapter.notifyDataSetChanged();
                    Toast.makeText(activity, activity.getString(R.string.warning_no_order), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(JsonObject msgJson) {
        switch (requestType) {
            case SearchOrderActivity.DEFAULT_REQUEST_TYPE:
                Toast.makeText(activity, activity.getString(R.string.warning_no_order), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
