/*
 * Handles replies to OrderPage's list requests. The request type encodes both the tab (type % 3)
 * and whether it is a fresh load (0–2) or a load-more (3–5). On success it stores the tab's
 * next-page URL, replaces or appends that tab's rows, notifies its adapter, then updates the empty
 * warning and stops the refresh indicator. Failures and errors only stop the indicator.
 */
package com.poly.caragentsales.caragentsales.page;

import android.content.Context;

import app.network.ApiRequest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OrderListTask extends ApiRequest
{
	final OrderPage page;

	OrderListTask(OrderPage page, Context context, String url, String params, int searchType)
	{
		super(context, url, params, searchType);
		this.page = page;
	}

	@Override
	public void onSuccess(JsonObject obj)
	{
		// This stays true when dataList is not an array, so such a reply shows the empty warning.
		boolean empty = true;
		JsonElement data = obj.get("dataList");
		// The next page's address, or null on the last page.
		JsonElement nextUrl = obj.get("nextUrl");
		// type % 3 maps a tab and its load-more to one slot; for example, LOAD_MORE_SIGNED (4)
		// uses slot 1.
		page.nextPageUrls[requestType % 3] = (nextUrl == null || nextUrl.isJsonNull()) ? null : nextUrl.getAsString();
		if (data.isJsonArray()) {
			JsonArray orders = data.getAsJsonArray();
			int size = orders.size();
			// An empty next page leaves the rows already loaded in place.
			empty = (size == 0 && requestType < OrderPage.LOAD_MORE_ALL);
			JsonElement next;
			switch (requestType) {
			case OrderPage.TAB_ALL: // search all orders
			case OrderPage.LOAD_MORE_ALL: // load more
				// A fresh load clears the list first, while a load-more appends to it.
				if (requestType == OrderPage.TAB_ALL) {
					// clear
					page.allOrders.clear();
				}
				for (int i = 0; i < size; i++) {
					next = orders.get(i);
					page.allOrders.add(next.getAsJsonObject());
				}
				page.allAdapter.notifyDataSetChanged();
				break;
			case OrderPage.TAB_SIGNED:
			case OrderPage.LOAD_MORE_SIGNED:
				if (requestType == OrderPage.TAB_SIGNED) {
					// clear
					page.signedOrders.clear();
				}
				for (int i = 0; i < size; i++) {
					next = orders.get(i);
					page.signedOrders.add(next.getAsJsonObject());
				}
				page.signedAdapter.notifyDataSetChanged();
				break;
			case OrderPage.TAB_PICKED:
			case OrderPage.LOAD_MORE_PICKED:
				if (requestType == OrderPage.TAB_PICKED) {
					// clear
					page.pickedOrders.clear();
				}
				for (int i = 0; i < size; i++) {
					next = orders.get(i);
					page.pickedOrders.add(next.getAsJsonObject());
				}
				page.pickedAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
		// The adapter swap runs after the lists are filled, so moving back from the empty adapter
		// shows the new rows.
		page.setEmptyState(requestType, empty);
		page.finishRefresh(requestType);
		// This marks the tab as loaded at least once; selectTab clears the flag again.
		page.loaded[requestType % 3] = true;
	}

	@Override
	public void onFailure(JsonObject obj)
	{
		// Rows and the next-page URL stay as they were; only the refresh indicator is stopped.
		page.finishRefresh(requestType);
	}

	@Override
	public void onError(Exception e)
	{
		page.finishRefresh(requestType);
	}
}
