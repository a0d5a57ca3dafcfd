/*
 * Builds the main screen's pager: onCreateView inflates a ViewPager as the fragment's root view,
 * and initPager fills it with an OrderPage and then an OrderSearchPage through ViewPagerAdapter.
 * selectOrderState calls initPager again before it uses orderPage, so it needs onCreateView to
 * have set viewPager first.
 */
package com.poly.caragentsales.caragentsales.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.adapter.ViewPagerAdapter;
import com.poly.caragentsales.caragentsales.page.BasePage;
import com.poly.caragentsales.caragentsales.page.OrderPage;
import com.poly.caragentsales.caragentsales.page.OrderSearchPage;

import java.util.ArrayList;

/**
 * MainActivity's pager: the order page first, the order-find page second.
 */
public class IndexPageFragment extends Fragment {
    public ViewPager viewPager;

    private OrderPage orderPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.fragment_index_page, container, false);
        initPager();
        return viewPager;
    }

    public void initPager() {
        // Returns once an adapter is set, so a second call keeps the existing pages and the
        // orderPage field that points at one of them.
        if (viewPager.getAdapter() != null) {
            return;
        }
        orderPage = new OrderPage(getActivity());
        ArrayList<BasePage> pages = new ArrayList<BasePage>();
        pages.add(orderPage);
        pages.add(new OrderSearchPage(getActivity()));
        viewPager.setAdapter(new ViewPagerAdapter(pages));
    }

    /**
     * Shows the given page and selects the given tab of the order page.
     */
    public void selectOrderState(int page, int tab) {
        initPager();
        // false jumps without the scroll animation; page 0 is the order page.
        viewPager.setCurrentItem(page, false);
        orderPage.selectTab(tab);
    }
}
