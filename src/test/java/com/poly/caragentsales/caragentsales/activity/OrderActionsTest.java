/*
 * Drives the three order actions end to end against the server: signing with a contract number,
 * car pickup with an invoice number, and cancelling with a reason. Each success must show a toast
 * and lead back to MainActivity on the matching tab with the refreshed order state. Each test then
 * makes a second attempt fail, either by changing the order on the server first or by picking an
 * order the server refuses.
 */
package com.poly.caragentsales.caragentsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.ServerTestCase;
import com.poly.caragentsales.caragentsales.page.OrderPage;

import java.util.List;

import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class OrderActionsTest extends ServerTestCase {

    private static OrderDetailActivity openDetail(String orderCode) {
        Intent intent = new Intent().putExtra("orderCode", orderCode);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The detail screen has loaded once its orderCode field equals the requested code.
        waitFor(() -> orderCode.equals(detail.orderCode));
        return detail;
    }

    /** Types the number and confirms it in the dialog, which must show it. */
    private static void confirm(OrderDetailActivity detail, String number) {
        detail.contractCodeInput.setText(number);
        detail.findViewById(R.id.order_confirm).performClick();
        assertTrue(detail.confirmDialog.isShowing());
        assertTrue(((TextView) detail.confirmDialog.findViewById(R.id.txt_message)).getText().toString().contains(number));
        detail.confirmDialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(detail.confirmDialog.isShowing());
    }

    /** Hands MainActivity the intent that the redirect started, and waits for the tab it names. */
    private static List<JsonObject> redirectBack(ActivityController<MainActivity> main, OrderDetailActivity from, String orderStatus, int tab) {
        Intent intent = waitForStartedActivity(from);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(orderStatus, intent.getStringExtra("orderStatus"));
        main.newIntent(intent);
        // Child 1 of the indicator is its tab pager, whose current item must be the tab that the
        // status leads to.
        ViewPager tabPager = (ViewPager) ((ViewGroup) main.get().findViewById(R.id.viewpager_indicator_view)).getChildAt(1);
        assertEquals(tab, tabPager.getCurrentItem());
        OrderPage page = page(main.get(), OrderPage.class);
        // The tab index picks the list field: 0 all, 1 signed, 2 picked.
        List<JsonObject> orders = field(page, new String[] {"allOrders", "signedOrders", "pickedOrders"}[tab]);
        // Clearing first means the wait below ends only when a fresh load refills the list.
        orders.clear();
        waitFor(() -> !orders.isEmpty());
        return orders;
    }

    private static String stateOf(List<JsonObject> orders, String orderCode) {
        for (JsonObject order : orders) {
            if (orderCode.equals(order.get("orderCode").getAsString())) {
                return order.get("orderState").getAsString();
            }
        }
        // Returns null when the code is not in the list.
        return null;
    }

    @Test
    public void signingMovesTheOrderToTheSignedTab() throws Exception {
        ActivityController<MainActivity> main = signIn("sale01", "123456");
        OrderDetailActivity detail = openDetail("DD20160002");
        View confirmButton = detail.findViewById(R.id.order_confirm);
        confirmButton.performClick();
        // With an empty contract number, only the hint toast appears.
        assertEquals(detail.getString(R.string.hint_empty_contract), ShadowToast.getTextOfLatestToast());
        detail.contractCodeInput.setText("HT9");
        confirmButton.performClick();
        // Toasts are cleared so the count below shows that cancelling sent nothing.
        ShadowToast.reset();
        detail.confirmDialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(detail.confirmDialog.isShowing());
        // Real time plus a looper idle gives any request started by cancel a chance to report.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());

        confirm(detail, "HT9");
        waitForToast("确认签单成功");
        // Status "3" leads to tab 1, and the reloaded list shows the order in state "3".
        assertEquals("3", stateOf(redirectBack(main, detail, "3", 1), "DD20160002"));

        OrderDetailActivity stale = openDetail("DD20160003");
        // Signing the order on the server first makes the sign from this now stale screen fail.
        changeOnServer("salesman_order_sign", "{\"orderCode\": \"DD20160003\", \"contractCode\": \"HT1\"}");
        confirm(stale, "HT2");
        waitForToast("确认签单失败");
    }

    @Test
    public void carPickupMovesTheOrderToThePickedTab() throws Exception {
        ActivityController<MainActivity> main = signIn("sale01", "123456");
        OrderDetailActivity detail = openDetail("DD20160004");
        detail.findViewById(R.id.order_confirm).performClick();
        assertEquals(detail.getString(R.string.hint_empty_invoice), ShadowToast.getTextOfLatestToast());
        confirm(detail, "FP9");
        waitForToast("确认提车成功");
        // Status "4" leads to tab 2, with the order in state "4".
        assertEquals("4", stateOf(redirectBack(main, detail, "4", 2), "DD20160004"));

        OrderDetailActivity stale = openDetail("DD20160005");
        // The pickup made on the server first makes this screen's request fail.
        changeOnServer("salesman_order_getCar", "{\"orderCode\": \"DD20160005\", \"carbillCode\": \"FP1\"}");
        confirm(stale, "FP2");
        waitForToast("确认提车失败");
    }

    @Test
    public void cancellingNeedsAReasonAndGoesBackToTheAllTab() {
        ActivityController<MainActivity> main = signIn("sale01", "123456");
        OrderDetailActivity detail = openDetail("DD20160005");
        View cancelText = detail.findViewById(R.id.txt_right);
        // The cancel link in the title bar is visible for this order.
        assertEquals(View.VISIBLE, cancelText.getVisibility());
        cancelText.performClick();
        // Cancelling opens OrderCancelActivity, which is built next from the same intent.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCancelActivity.class.getName(), intent.getComponent().getClassName());

        OrderCancelActivity cancel = Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
        cancel.findViewById(R.id.submit).performClick();
        // An empty reason only shows the hint.
        assertEquals(cancel.getString(R.string.hint_order_cancle), ShadowToast.getTextOfLatestToast());
        ((TextView) cancel.findViewById(R.id.reason)).setText("客户说\"不买了\"");
        cancel.findViewById(R.id.submit).performClick();
        waitForToast("撤单成功");
        Intent back = waitForStartedActivity(cancel);
        main.newIntent(back);
        // Status "0" leads to the all tab.
        assertEquals("0", back.getStringExtra("orderStatus"));
        OrderPage page = page(main.get(), OrderPage.class);
        List<JsonObject> orders = field(page, "allOrders");
        // No list is cleared here, so the wait ends when a reload shows the order in state "0".
        waitFor(() -> "0".equals(stateOf(orders, "DD20160005")));

        // Built directly with an order code, without going through a detail screen; the server
        // refuses this cancel.
        OrderCancelActivity refused = Robolectric.buildActivity(OrderCancelActivity.class,
                new Intent().putExtra("orderCode", "DD20160007")).setup().get();
        ((TextView) refused.findViewById(R.id.reason)).setText("重复下单");
        refused.findViewById(R.id.submit).performClick();
        waitForToast("撤单失败");
    }
}
