/*
 * Lays itself out vertically, with a tab row above a ViewPager that fills the rest of the height.
 * setupLayout turns a map of titles to views into one TextView tab per entry and a pager adapter
 * over the views. Taps and swipes both end in onPageSelected, which recolors the tabs and tells
 * the listener, while setCurrentTab moves the pager with the listener muted.
 */
package com.poly.caragentsales.caragentsales.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A row of tab titles over a pager of their views. A tap on a title or a swipe selects a tab and
 * tells the listener.
 */
public class ViewPagerIndicatorView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private final LinearLayout tabRow;
    private final ViewPager pager;
    private final List<TextView> tabs = new ArrayList<TextView>();
    private OnTabChangedListener onTabChangedListener;
    /**
     * Cleared only while setCurrentTab moves the pager, so changes made in code are not reported
     * as user changes.
     */
    private boolean notifyTabChange = true;

    public interface OnTabChangedListener {
        void onTabChanged(int index);
    }

    public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        pager.setOnPageChangeListener(this);
        // Height 0 with weight 1 lets the pager take all the height left under the tab row.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    /**
     * One tab for each entry, in the map's order.
     */
    public void setupLayout(Map<String, View> items) {
        // Titles and views line up by position because a map's keySet and values iterate in the
        // same order.
        final List<View> views = new ArrayList<View>(items.values());
        for (String title : items.keySet()) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 20, 0, 20);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Colors the first tab directly, to match the pager's starting page 0.
        showSelected(0);
    }

    /**
     * Shows a tab without telling the listener.
     */
    public void setCurrentTab(int index) {
        // The flag is off only around setCurrentItem, which can call onPageSelected during the
        // call, so that callback skips the listener.
        notifyTabChange = false;
        pager.setCurrentItem(index, false);
        notifyTabChange = true;
        // Recolors even when the index equals the current page and no page change fires.
        showSelected(index);
    }

    @Override
    public void onClick(View v) {
        // Only tabs carry this listener, so indexOf finds the tapped tab; the pager then scrolls
        // and onPageSelected follows.
        pager.setCurrentItem(tabs.indexOf(v));
    }

    @Override
    public void onPageSelected(int position) {
        showSelected(position);
        if (notifyTabChange && onTabChangedListener != null) {
            onTabChangedListener.onTabChanged(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void showSelected(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            // The selected tab takes the title_bg color and the rest take a fixed ARGB color.
            tabs.get(i).setTextColor(i == index ? getResources().getColor(R.color.title_bg) : 0xff666666);
        }
    }
}
