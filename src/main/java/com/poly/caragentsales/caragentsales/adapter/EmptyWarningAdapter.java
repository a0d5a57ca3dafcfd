/*
 * Supplies a one-row list that only shows a fixed warning message, so a ListView can be pointed at
 * it when there are no real rows to show.
 */
package com.poly.caragentsales.caragentsales.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.R;

public class EmptyWarningAdapter extends ArrayAdapter
{
	private String message;

	public EmptyWarningAdapter(Context context, String message)
	{
		super(context, 0);
		this.message = message;
	}

	@Override
	public int getCount()
	{
		// Always one row, even though the backing array given to super is empty, so the message
		// appears exactly once.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call and convertView is not reused.
		View view = View.inflate(getContext(), R.layout.empty_warning, null);
		((TextView) view.findViewById(R.id.warning)).setText(message);
		return view;
	}
}
