/*
 * Pages a ViewPager over a list of BasePage objects, using each page's prebuilt rootView as the
 * page object itself. instantiateItem adds that view to the container and destroyItem removes it.
 * Because the returned object is the view, isViewFromObject can compare the two by identity.
 */
package com.poly.caragentsales.caragentsales.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.poly.caragentsales.caragentsales.page.BasePage;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter
{
	private ArrayList<BasePage> pages;

	public ViewPagerAdapter(ArrayList<BasePage> pages)
	{
		this.pages = pages;
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// The same root view is added again each time its page is instantiated, so it must have
		// been removed by destroyItem first.
		View view = pages.get(position).rootView;
		container.addView(view);
		return view;
	}
}
