package com.poly.caragentsales.caragentsales.adapter;

import android.support.v4.view.aj;
import android.view.View;
import android.view.ViewGroup;

import com.poly.caragentsales.caragentsales.page.BasePage;

import java.util.ArrayList;

public class ViewPagerAdapter extends aj
{
	private ArrayList<BasePage> pages;

	public ViewPagerAdapter(ArrayList<BasePage> pages)
	{
		this.pages = pages;
	}

	@Override
	public int b()
	{
		return pages.size();
	}

	@Override
	public boolean a(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}

	@Override
	public void a(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public Object a(ViewGroup container, int position)
	{
		// The page's root view is both added to the container and returned, so the identity check
		// and the View cast in removal work on the same object.
		View view = pages.get(position).rootView;
		container.addView(view);
		return view;
	}
}
