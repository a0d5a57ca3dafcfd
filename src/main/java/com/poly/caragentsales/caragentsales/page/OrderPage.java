/*
 * Orders page with three tabs (all, signed, picked), each holding its own refresh layout, list,
 * adapter and backing list. initViews builds the tabs and requests the all-orders list, and
 * initContent then hands the three layouts to the tab indicator. Requests go through requestOrders
 * to OrderListTask, which fills the tab's list and calls back setEmptyState and finishRefresh. The
 * refresh listeners and tab changes each trigger requests for their own tab. The center-right
 * button switches the host's index pager to the search page.
 */
package com.poly.caragentsales.caragentsales.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import app.network.AppConfig;
import app.network.Base64;

import com.xiyuan.refresh.RefreshLayout;

import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.activity.MainActivity;
import com.poly.caragentsales.caragentsales.activity.SearchOrderActivity;
import com.poly.caragentsales.caragentsales.adapter.EmptyWarningAdapter;
import com.poly.caragentsales.caragentsales.adapter.OrderListAdapter;
import com.poly.caragentsales.caragentsales.fragment.IndexPageFragment;
import com.poly.caragentsales.caragentsales.view.ViewPagerIndicatorView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderPage extends BasePage implements ViewPagerIndicatorView.OnTabChangedListener
{
	/**
	 * Tab indexes double as the request searchType and as slots in loaded and nextPageUrls. Each
	 * load-more type is its tab plus 3, so type % 3 recovers the tab.
	 */
	public static final int TAB_ALL = 0;
	public static final int TAB_SIGNED = 1;
	public static final int TAB_PICKED = 2;
	static final int LOAD_MORE_ALL = 3;
	static final int LOAD_MORE_SIGNED = 4;
	static final int LOAD_MORE_PICKED = 5;
	private RefreshLayout allRefreshLayout; // 全站刷新控件
	private ListView allList; // 全站列表
	private RefreshLayout signedRefreshLayout;
	private ListView signedList;
	private RefreshLayout pickedRefreshLayout;
	private ListView pickedList;
	// 列表适配器
	OrderListAdapter allAdapter;
	OrderListAdapter signedAdapter;
	OrderListAdapter pickedAdapter;
	// 为空时的适配器
	private EmptyWarningAdapter emptyAdapter;
	// 全站订单
	List<JsonObject> allOrders;
	// 已签单订单
	List<JsonObject> signedOrders;
	// 已提车
	List<JsonObject> pickedOrders;
	// 分页标志
	boolean[] loaded = new boolean[3];
	// 加载更多时的请求地址
	String[] nextPageUrls = new String[3];
	// 切页指示
	private ViewPagerIndicatorView tabIndicator;

	/**
	 * All view setup happens inside BasePage's constructor through the overridden initViews and
	 * initContent.
	 */
	public OrderPage(Activity activity)
	{
		super(activity);
	}

	@Override
	public void initViews()
	{
		// The base views must exist first, because the center buttons are restyled right after.
		super.initViews();
		// This highlights the left half of the center switch and dims the right; OrderSearchPage
		// styles them the other way round.
		centerLeftButton.setTextColor(activity.getResources().getColor(R.color.title_bg));
		centerLeftButton.setBackgroundResource(R.drawable.bg_radius_left_selected);
		centerRightButton.setTextColor(activity.getResources().getColor(R.color.white));
		centerRightButton.setBackgroundResource(R.drawable.bg_radius_right_notselected);
		// Each tab is built the same way: its own backing list and adapter, and a refresh layout
		// inflated from the same layout whose list is found by the same id.
		allOrders = new ArrayList<JsonObject>();
		allAdapter = new OrderListAdapter(activity, allOrders);
		allRefreshLayout = (RefreshLayout) View.inflate(activity, R.layout.activity_sample_pager_0, null);
		allRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light);
		allRefreshLayout.setSupportType(0);
		allList = (ListView) allRefreshLayout.findViewById(R.id.lv_orders_all);
		allList.setAdapter(allAdapter);

		signedOrders = new ArrayList<JsonObject>();
		signedAdapter = new OrderListAdapter(activity, signedOrders);
		signedRefreshLayout = (RefreshLayout) View.inflate(activity, R.layout.activity_sample_pager_0, null);
		signedRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light);
		signedRefreshLayout.setSupportType(0);
		signedList = (ListView) signedRefreshLayout.findViewById(R.id.lv_orders_all);
		signedList.setAdapter(signedAdapter);

		pickedOrders = new ArrayList<JsonObject>();
		pickedAdapter = new OrderListAdapter(activity, pickedOrders);
		pickedRefreshLayout = (RefreshLayout) View.inflate(activity, R.layout.activity_sample_pager_0, null);
		pickedRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_blue_light, android.R.color.holo_green_light);
		pickedRefreshLayout.setSupportType(0);
		pickedList = (ListView) pickedRefreshLayout.findViewById(R.id.lv_orders_all);
		pickedList.setAdapter(pickedAdapter);

		// Each tab has its own listener, so a pull or load-more on one tab requests only that
		// tab's type.
		allRefreshLayout.setOnRefreshListener(new AllOrdersRefreshListener(this));
		signedRefreshLayout.setOnRefreshListener(new SignedOrdersRefreshListener(this));
		pickedRefreshLayout.setOnRefreshListener(new PickedOrdersRefreshListener(this));

		// One empty adapter is shared, and setEmptyState swaps it into whichever tab's list came
		// back empty.
		emptyAdapter = new EmptyWarningAdapter(activity, "暂无订单");
		// 获取全部订单
		requestOrders(AppConfig.getConfigString(AppConfig.ORDER_LIST_METHOD), Base64.encodeUtf8("{\"searchType\": \"" + TAB_ALL + "\"}"), TAB_ALL);
	}

	/**
	 * Every list load goes through here; the reply is handled by OrderListTask.
	 */
	final void requestOrders(String url, String params, int searchType)
	{
		new OrderListTask(this, activity, url, params, searchType).start();
	}

	final void setEmptyState(int action, boolean empty)
	{
		// Both stay null for an unknown action, which then changes nothing.
		ListView listView = null;
		OrderListAdapter adapter = null;
		switch (action) {
		case TAB_ALL:
		case LOAD_MORE_ALL:
			listView = allList;
			adapter = allAdapter;
			break;
		case TAB_SIGNED:
		case LOAD_MORE_SIGNED:
			listView = signedList;
			adapter = signedAdapter;
			break;
		case TAB_PICKED:
		case LOAD_MORE_PICKED:
			listView = pickedList;
			adapter = pickedAdapter;
			break;
		default:
			break;
		}
		if (listView != null && adapter != null) {
			// The adapter is swapped only when the state changes. A tab showing orders whose
			// refresh returns zero rows gets the warning, and the next non-empty reply restores
			// the order adapter.
			if (empty && listView.getAdapter() != emptyAdapter) {
				listView.setAdapter(emptyAdapter);
			} else if (!empty && listView.getAdapter() == emptyAdapter) {
				listView.setAdapter(adapter);
			}
		} 
	}

	final void finishRefresh(int action)
	{
		// A fresh load and a load-more on the same tab stop the same indicator.
		switch (action) {
		case TAB_ALL:
		case LOAD_MORE_ALL:
			allRefreshLayout.setRefreshing(false);
			break;
		case TAB_SIGNED:
		case LOAD_MORE_SIGNED:
			signedRefreshLayout.setRefreshing(false);
			break;
		case TAB_PICKED:
		case LOAD_MORE_PICKED:
			pickedRefreshLayout.setRefreshing(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void initContent()
	{
		leftButton.setText("退出");
		rightIcon.setBackgroundResource(R.mipmap.search);
		// This runs after initViews, so the three refresh layouts already exist when they are
		// handed to the tab indicator.
		View orderPageView = View.inflate(activity, R.layout.order_page, null);
		tabIndicator = (ViewPagerIndicatorView) orderPageView.findViewById(R.id.viewpager_indicator_view);
		tabIndicator.setOnTabChangedListener(this);
		// LinkedHashMap keeps the insertion order all, signed, picked, which is the same order as
		// the TAB_ constants 0, 1, 2.
		Map<String, View> items = new LinkedHashMap<String, View>();
		items.put("全部", allRefreshLayout);
		items.put("已签单", signedRefreshLayout);
		items.put("已提车", pickedRefreshLayout);
		tabIndicator.setupLayout(items);
		// This replaces whatever the base layout had put in the content frame.
		contentLayout.removeAllViews();
		contentLayout.addView(orderPageView);
	}

	@Override
	protected void onRightIconClick()
	{
		activity.startActivity(new Intent(activity, SearchOrderActivity.class));
	}

	@Override
	protected void onCenterRightClick()
	{
		super.onCenterRightClick();
		// This requires the host activity to be MainActivity. It rebuilds the index pager and
		// moves to page 1 without animation; OrderSearchPage's center-left button goes to page 0.
		IndexPageFragment indexPageFragment = ((MainActivity) activity).getIndexPageFragment();
		indexPageFragment.initPager();
		indexPageFragment.viewPager.setCurrentItem(1, false);
	}

	@Override
	public void onTabChanged(int index)
	{
		// 请求对应的分页
		String params = Base64.encodeUtf8("{\"searchType\": \"" + index + "\"}");
		// Each tab change fetches the first page of that tab again, with the index sent as
		// searchType.
		String url = AppConfig.getConfigString(AppConfig.ORDER_LIST_METHOD);
		requestOrders(url, params, index);
	}
	
	public void selectTab(int index)
	{
		tabIndicator.setCurrentTab(index);
		// The all-tab flag and the chosen tab's flag are cleared before fetching again; for
		// example, selectTab(2) resets loaded[0] and loaded[2].
		loaded[TAB_ALL] = false;
		loaded[index % 3] = false;
		onTabChanged(index);
	}
}
