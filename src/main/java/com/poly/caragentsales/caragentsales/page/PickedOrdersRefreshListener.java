/*
 * Handles pull-to-refresh and load-more on OrderPage's picked-orders tab. A refresh requests the
 * first page with a Base64-encoded JSON searchType of TAB_PICKED. A load-more requests the stored
 * next-page URL with empty params under LOAD_MORE_PICKED, so the rows are appended.
 */
package com.poly.caragentsales.caragentsales.page;

import app.network.AppConfig;
import app.network.Base64;

import com.xiyuan.refresh.RefreshLayout;

class PickedOrdersRefreshListener implements RefreshLayout.OnRefreshListener
{
	final OrderPage page;

	PickedOrdersRefreshListener(OrderPage page)
	{
		this.page = page;
	}

	@Override
	public void onRefresh()
	{
		String params = Base64.encodeUtf8("{\"searchType\": \"" + OrderPage.TAB_PICKED + "\"}");
		String url = AppConfig.getConfigString(AppConfig.ORDER_LIST_METHOD);
		page.requestOrders(url, params, OrderPage.TAB_PICKED);
	}

	@Override
	public void onLoadMore()
	{
		// Slot 2 holds the nextUrl from the last picked-tab reply, or null if it had none.
		String url = page.nextPageUrls[OrderPage.TAB_PICKED];
		String params = "";
		page.requestOrders(url, params, OrderPage.LOAD_MORE_PICKED);
	}
}
