/*
 * Handles pull-to-refresh and load-more on OrderPage's signed-orders tab. A refresh requests the
 * first page with a Base64-encoded JSON searchType of TAB_SIGNED. A load-more requests the stored
 * next-page URL with empty params under LOAD_MORE_SIGNED, so the rows are appended.
 */
package com.poly.caragentsales.caragentsales.page;

import app.network.AppConfig;
import app.network.Base64;

import com.xiyuan.refresh.RefreshLayout;

class SignedOrdersRefreshListener implements RefreshLayout.OnRefreshListener
{
	final OrderPage page;

	SignedOrdersRefreshListener(OrderPage page)
	{
		this.page = page;
	}

	@Override
	public void onRefresh()
	{
		String params = Base64.encodeUtf8("{\"searchType\": \"" + OrderPage.TAB_SIGNED + "\"}");
		String url = AppConfig.getConfigString(AppConfig.ORDER_LIST_METHOD);
		page.requestOrders(url, params, OrderPage.TAB_SIGNED);
	}

	@Override
	public void onLoadMore()
	{
		// Slot 1 holds the nextUrl from the last signed-tab reply, or null if it had none.
		String url = page.nextPageUrls[OrderPage.TAB_SIGNED];
		String params = "";
		page.requestOrders(url, params, OrderPage.LOAD_MORE_SIGNED);
	}
}
