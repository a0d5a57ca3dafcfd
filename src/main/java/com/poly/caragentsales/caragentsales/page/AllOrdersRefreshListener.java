/*
 * Handles pull-to-refresh and load-more on OrderPage's all-orders tab. A refresh requests the
 * first page with a Base64-encoded JSON searchType of TAB_ALL. A load-more requests the stored
 * next-page URL with empty params under LOAD_MORE_ALL, so OrderListTask appends the rows instead
 * of replacing them.
 */
package com.poly.caragentsales.caragentsales.page;

import app.network.AppConfig;
import app.network.Base64;

import com.xiyuan.refresh.RefreshLayout;

class AllOrdersRefreshListener implements RefreshLayout.OnRefreshListener
{
	final OrderPage page;

	AllOrdersRefreshListener(OrderPage page)
	{
		this.page = page;
	}

	@Override
	public void onRefresh()
	{
		String params = Base64.encodeUtf8("{\"searchType\": \"" + OrderPage.TAB_ALL + "\"}");
		String url = AppConfig.getConfigString(AppConfig.ORDER_LIST_METHOD);
		page.requestOrders(url, params, OrderPage.TAB_ALL);
	}

	@Override
	public void onLoadMore()
	{
		// This is null when the last reply for this tab had no nextUrl.
		String url = page.nextPageUrls[OrderPage.TAB_ALL];
		String params = "";
		page.requestOrders(url, params, OrderPage.LOAD_MORE_ALL);
	}
}
