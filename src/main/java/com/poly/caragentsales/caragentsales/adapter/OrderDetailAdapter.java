/*
 * Backs a list with a fixed count of eight order rows, each inflated from the order-item layout
 * with its text views cached in a holder on the row's tag. The rows carry no data of their own:
 * both item and id are just the position.
 */
package com.poly.caragentsales.caragentsales.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.R;

public class OrderDetailAdapter extends BaseAdapter
{
	private Context context;
	
	public OrderDetailAdapter(Context context)
	{
		this.context = context;
	}

	@Override
	public int getCount()
	{
		// The row count is fixed and does not depend on any data set.
		return 8;
	}

	@Override
	public Object getItem(int position)
	{
		// The position is returned as the item, so getItem(3) yields the boxed integer 3.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		ViewHolder holder;
		// Text views are looked up only when a row is first inflated; a recycled row gets its
		// holder back from the view's tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.order_item, null);
			holder.carTitle = (TextView) view.findViewById(R.id.txt_car_title);
			holder.customerName = (TextView) view.findViewById(R.id.txt_customer_name);
			holder.agentName = (TextView) view.findViewById(R.id.txt_agent);
			holder.orderTime = (TextView) view.findViewById(R.id.txt_order_time);
			holder.orderState = (TextView) view.findViewById(R.id.txt_order_state);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		return view;
	}
	
	class ViewHolder
	{
		public TextView carTitle;
		public TextView customerName;
		public TextView agentName;
		public TextView orderTime;
		public TextView orderState;
	}
}
