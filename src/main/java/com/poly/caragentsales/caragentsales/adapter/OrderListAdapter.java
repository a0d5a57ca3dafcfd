/*
 * Binds a list of order JSON objects to order-item rows, showing car name, client, agent, update
 * time and a state label looked up by index in OrderDictionary. Rows are reused through a holder
 * kept as the view's plain tag, while the order code sits on a separate keyed tag that
 * OrderItemClickListener reads when the row is tapped.
 */
package com.poly.caragentsales.caragentsales.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.config.OrderDictionary;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<JsonObject>
{

	public OrderListAdapter(Context context, List<JsonObject> orders)
	{
		super(context, 0, orders);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		JsonObject order = getItem(position);

		View view;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = View.inflate(getContext(), R.layout.order_item, null);
			// The listener is attached only when the row is first inflated. It reads the order
			// code at click time, so a recycled row still opens the order it now shows.
			view.setOnClickListener(new OrderItemClickListener(this));
			holder.carTitle = (TextView) view.findViewById(R.id.txt_car_title);
			holder.customerName = (TextView) view.findViewById(R.id.txt_customer_name);
			holder.agentName = (TextView) view.findViewById(R.id.txt_agent);
			holder.orderTime = (TextView) view.findViewById(R.id.txt_order_time);
			holder.orderState = (TextView) view.findViewById(R.id.txt_order_state);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		holder.carTitle.setText(order.get("carName").getAsString());
		holder.customerName.setText("客户: " + order.get("clientName").getAsString());
		holder.agentName.setText("经纪人: " + order.get("agentName").getAsString());
		holder.orderTime.setText("最新更新时间: " + order.get("updateTime").getAsString());
		// This is set on every bind because the view may be a recycled row that last showed
		// another order.
		view.setTag(R.id.tag_index, order.get("orderCode").getAsString());
		try {
			// orderState arrives as a string holding an array index, so "2" selects
			// orderStateNames[2].
			int orderState = Integer.parseInt(order.get("orderState").getAsString());
			holder.orderState.setText(OrderDictionary.orderStateNames[orderState]);
		} catch (Exception e) {
			Log.e("salesapp", e.getMessage(), e);
			holder.orderState.setText("已失效");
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
