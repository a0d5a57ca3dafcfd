/*
 * Handles the reply to an order-number lookup started by OrderSearchPage. When the reply's
 * dataList is a JSON object, its string form goes as the "detail" extra to the detail screen,
 * started for a result with REQUEST_CODE_DETAIL. Otherwise a long toast reports that no order was
 * found. Failure replies are ignored.
 */
package com.poly.caragentsales.caragentsales.page;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.network.ApiRequest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.activity.OrderDetailActivity;

class OrderFindTask extends ApiRequest
{
	final OrderSearchPage page;

	OrderFindTask(OrderSearchPage page, Context context, String url, String params, int type)
	{
		super(context, url, params, type);
		this.page = page;
	}

	@Override
	public void onSuccess(JsonObject obj)
	{
		switch (requestType) {
		// Other request types are ignored.
		case OrderSearchPage.TYPE_FIND: // 单号查找
			JsonElement data = obj.get("dataList");
			// An array, a primitive or a JSON null in dataList all count as no order found.
			if (data.isJsonObject()) {
				Intent intent = new Intent(page.activity, OrderDetailActivity.class);
				// The whole order object is sent as JSON text, so the detail screen gets the data
				// without fetching it again.
				intent.putExtra("detail", data.getAsJsonObject().toString());
				page.activity.startActivityForResult(intent, OrderSearchPage.REQUEST_CODE_DETAIL);
			} else {
				Toast.makeText(page.activity, page.activity.getString(R.string.warning_no_order), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(JsonObject obj)
	{
		// do nothing
	}
}
