/*
 * Opens the order detail screen when an order row is tapped. It reads the order code that
 * OrderListAdapter stored on the row under the tag_index key and starts the detail screen for a
 * result with OrderSearchPage's detail request code.
 */
package com.poly.caragentsales.caragentsales.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.activity.OrderDetailActivity;
import com.poly.caragentsales.caragentsales.page.OrderSearchPage;

class OrderItemClickListener implements View.OnClickListener
{
	final OrderListAdapter orderListAdapter;

	OrderItemClickListener(OrderListAdapter orderListAdapter)
	{
		this.orderListAdapter = orderListAdapter;
	}

	@Override
	public void onClick(View v)
	{
		// The tag is rewritten on every bind in OrderListAdapter.getView, so a recycled row yields
		// the code of the order it currently shows.
		String orderCode = (String) v.getTag(R.id.tag_index);
		// The adapter's context must be an Activity for the result call below.
		Intent intent = new Intent(orderListAdapter.getContext(), OrderDetailActivity.class);
		intent.putExtra("orderCode", orderCode);
		((Activity) orderListAdapter.getContext()).startActivityForResult(intent, OrderSearchPage.REQUEST_CODE_DETAIL);
	}
}
