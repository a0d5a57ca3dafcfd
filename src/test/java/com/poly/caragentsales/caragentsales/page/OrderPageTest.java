/*
 * Tests the order page's three tabs (all orders, signed, picked up) against the test server, which
 * pages lists by five and filters the signed tab to state 3 and the picked tab to state 4. The
 * tests check row text, the empty-tab placeholder, pull-down reload, loading of the next page at
 * the end of a list, and a tapped row opening the detail whose phone fields dial. tapTab clicks a
 * tab through the pager indicator. scrollToTheEnd drives the list's RefreshLayout scroll callback
 * directly, and some tests change order states on the server mid-test to see how the page reacts.
 */
package com.poly.caragentsales.caragentsales.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.ServerTestCase;
import com.poly.caragentsales.caragentsales.activity.MainActivity;
import com.poly.caragentsales.caragentsales.activity.OrderDetailActivity;
import com.poly.caragentsales.caragentsales.adapter.OrderListAdapter;
import com.xiyuan.refresh.RefreshLayout;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderPageTest extends ServerTestCase {

    private static void tapTab(MainActivity main, int index) {
        // The indicator's first child is the row of tab views: index 0 is all orders, 1 is signed
        // and 2 is picked up.
        ViewGroup tabRow = (ViewGroup) ((ViewGroup) main.findViewById(R.id.viewpager_indicator_view)).getChildAt(0);
        tabRow.getChildAt(index).performClick();
    }

    /** Scrolls a tab's list to its last row, where its refresh layout starts loading the next page. */
    private static void scrollToTheEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // setSelection does not lay the list out at once, so the test waits until the last row is
        // really visible before firing the idle callback.
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        RefreshLayout refresh = (RefreshLayout) list.getParent();
        // The layout loads more only when the list is idle, its last row is visible, no refresh is
        // running and a listener is set.
        refresh.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // isRefreshing becoming true shows that onLoadMore was called.
        assertTrue(refresh.isRefreshing());
    }

    @Test
    public void eachTabLoadsItsOrdersAndRowsShowThem() {
        MainActivity main = signIn("sale01", "123456").get();
        OrderPage page = page(main, OrderPage.class);
        // The first page holds the server's PAGE_SIZE of 5, even though sale01 has more orders.
        waitFor(() -> page.allOrders.size() == 5);
        ListView allList = field(page, "allList");
        String row = rowText(allList, 0);
        // The expected text is the row's texts in order, each followed by '|': car, client, agent,
        // update time and state.
        assertTrue(row, row.startsWith("大众朗逸 2016款 1.6L 自动舒适版|客户: 张伟|经纪人: 李强|最新更新时间: 2016-03-20 10:00:00|报备|"));

        tapTab(main, 1);
        waitFor(() -> page.signedOrders.size() == 4);
        tapTab(main, 2);
        waitFor(() -> page.pickedOrders.size() == 3);
        ListView pickedList = field(page, "pickedList");
        for (int i = 0; i < 3; i++) {
            assertTrue(rowText(pickedList, i).endsWith("|已提车|"));
        }

        // The copy keeps the page's own order unchanged; an orderState of "9" matches no known
        // state, so the adapter shows 已失效.
        JsonObject unknownState = page.allOrders.get(0).deepCopy();
        unknownState.addProperty("orderState", "9");
        OrderListAdapter adapter = new OrderListAdapter(main, Collections.singletonList(unknownState));
        assertTrue(texts(adapter.getView(0, null, allList)).endsWith("|已失效|"));
    }

    @Test
    public void anEmptyTabShowsNoOrdersUntilOrdersCome() throws Exception {
        MainActivity main = signIn("sale03", "888888").get();
        OrderPage page = page(main, OrderPage.class);
        tapTab(main, 2);
        // loaded[2] is the picked tab's flag; sale03 has no picked-up orders, so the list holds
        // one placeholder row.
        waitFor(() -> page.loaded[2]);
        ListView pickedList = field(page, "pickedList");
        assertEquals(1, pickedList.getCount());
        assertEquals("暂无订单", rowText(pickedList, 0));

        // getCar on the server succeeds only from state 3 and moves the order to state 4, so the
        // refresh finds one picked-up order.
        changeOnServer("salesman_order_getCar", "{\"orderCode\": \"DE20160003\", \"carbillCode\": \"FP1\"}");
        ((RefreshLayout) pickedList.getParent()).onRefresh();
        waitFor(() -> page.pickedOrders.size() == 1);
        assertTrue(rowText(pickedList, 0).startsWith(page.pickedOrders.get(0).get("carName").getAsString()));
    }

    @Test
    public void pullDownReloadsAndTheListEndLoadsTheNextPage() throws Exception {
        MainActivity main = signIn("sale01", "123456").get();
        OrderPage page = page(main, OrderPage.class);
        waitFor(() -> page.allOrders.size() == 5);
        ListView allList = field(page, "allList");
        RefreshLayout refresh = (RefreshLayout) allList.getParent();

        changeOnServer("salesman_order_sign", "{\"orderCode\": \"DD20160002\", \"contractCode\": \"HT1\"}");
        refresh.onRefresh();
        // The reload replaces the first page in place: row 1 changes state and the count stays 5,
        // with nothing appended.
        waitFor(() -> "3".equals(page.allOrders.get(1).get("orderState").getAsString()));
        assertTrue(rowText(allList, 1).endsWith("|已签单|"));
        assertEquals(5, page.allOrders.size());

        // Each scroll to the end fetches the next page, 5 then 10 then 12 orders. The server gives
        // a nextUrl only while rows remain; page 3 runs from 10 to 12, which equals the size, so
        // none comes and nextPageUrls[0] ends null.
        for (int expected : new int[] {10, 12}) {
            scrollToTheEnd(allList);
            waitFor(() -> page.allOrders.size() == expected && !refresh.isRefreshing());
        }
        assertEquals("DD20160012", page.allOrders.get(11).get("orderCode").getAsString());
        assertNull(page.nextPageUrls[0]);

        // With no next page, the idle callback still turns the spinner on, and the page must turn
        // it off without adding rows.
        refresh.onScrollStateChanged(allList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(12, page.allOrders.size());

        // The signed tab's second page empties before it is loaded: the first page's rows stay.
        changeOnServer("salesman_order_sign", "{\"orderCode\": \"DD20160003\", \"contractCode\": \"HT2\"}");
        // Signing DD20160003 brings the signed orders to six, so the signed tab's first page holds
        // five and the server sends a nextUrl for page 2.
        tapTab(main, 1);
        waitFor(() -> page.signedOrders.size() == 5);
        // Repeal moves DD20160003 from state 3 to 0, so page 2 comes back empty while the first
        // page's five rows are already shown.
        changeOnServer("salesman_order_repeal", "{\"orderCode\": \"DD20160003\", \"remark\": \"x\"}");
        ListView signedList = field(page, "signedList");
        scrollToTheEnd(signedList);
        waitFor(() -> !((RefreshLayout) signedList.getParent()).isRefreshing());
        assertEquals(5, signedList.getCount());
        assertTrue(rowText(signedList, 4).endsWith("|已签单|"));
    }

    @Test
    public void aTappedRowOpensItsDetailWhosePhonesDial() {
        MainActivity main = signIn("sale01", "123456").get();
        OrderPage page = page(main, OrderPage.class);
        waitFor(() -> page.allOrders.size() == 5);
        ListView allList = field(page, "allList");
        // Row 3 is DD20160004, the fourth order in the first page.
        allList.getAdapter().getView(3, null, allList).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("DD20160004", intent.getStringExtra("orderCode"));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView orderCode = detail.findViewById(R.id.order_code);
        // The detail loads after setup, so the test waits for the order code text before reading
        // the fields.
        waitFor(() -> orderCode.getText().length() > 0);
        assertEquals("订单编号: DD20160004", orderCode.getText().toString());
        assertEquals("刘洋", text(detail, R.id.custom_name));
        assertEquals("￥12.99万", text(detail, R.id.txt_market_price));
        assertEquals("暂无报价", text(detail, R.id.txt_sale_price));
        assertEquals("置换贷款", text(detail, R.id.txt_buy_type));
        assertEquals("深圳", text(detail, R.id.txt_get_car_city));
        assertEquals("经纪人: 李强", text(detail, R.id.agent_name));
        assertEquals("订单状态: 已签单", text(detail, R.id.order_status));
        assertEquals("合同编号: HT20160004", text(detail, R.id.contract_code_label));
        assertEquals("最新变更时间: 2016-03-17 10:09:00", text(detail, R.id.update_time));

        // The phone fields start ACTION_DIAL with a tel: URI, and the detail stays open.
        detail.findViewById(R.id.agent_phone).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13811112222"), dial.getData());
        detail.findViewById(R.id.custom_phone).performClick();
        assertEquals(Uri.parse("tel:13600000004"), shadowOf(detail).getNextStartedActivity().getData());
        assertFalse(detail.isFinishing());
    }

    private static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
