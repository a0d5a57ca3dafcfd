/*
 * Tests the order-search page, the view pager's second item. The order page's center-right button
 * switches to it and its center-left button switches back. Searching by code opens the detail with
 * REQUEST_CODE_DETAIL, and an unknown code shows the no-order toast. The right icon opens
 * CaptureActivity with REQUEST_CODE_SCAN, and the test feeds back canceled and OK results by hand.
 */
package com.poly.caragentsales.caragentsales.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.libs.zxing.CaptureActivity;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.ServerTestCase;
import com.poly.caragentsales.caragentsales.activity.MainActivity;
import com.poly.caragentsales.caragentsales.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class OrderSearchPageTest extends ServerTestCase {

    @Test
    public void findsAnOrderByItsCodeAndSwitchesPages() {
        MainActivity main = signIn("sale01", "123456").get();
        page(main, OrderPage.class).centerRightButton.performClick();
        assertEquals(1, main.getIndexPageFragment().viewPager.getCurrentItem());
        OrderSearchPage page = page(main, OrderSearchPage.class);

        page.orderCodeInput.setText("DD20160004");
        page.rootView.findViewById(R.id.btn_serach).performClick();
        // A one-element array lets the lambda keep the intent it polls for, because a lambda can
        // only capture effectively final locals.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (found[0] = shadowOf(main).getNextStartedActivityForResult()) != null);
        assertEquals(OrderSearchPage.REQUEST_CODE_DETAIL, found[0].requestCode);
        // The intent has no "orderCode" extra, yet the detail built from it below still shows
        // DD20160004.
        assertNull(found[0].intent.getStringExtra("orderCode"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, found[0].intent).setup().get();
        assertEquals("订单编号: DD20160004", ((TextView) detail.findViewById(R.id.order_code)).getText().toString());

        page.orderCodeInput.setText("DD99999999");
        page.rootView.findViewById(R.id.btn_serach).performClick();
        // For an unknown code the server's find method replies with an empty-string dataList,
        // which ends in the no-order toast.
        waitForToast(main.getString(R.string.warning_no_order));

        page.centerLeftButton.performClick();
        assertEquals(0, main.getIndexPageFragment().viewPager.getCurrentItem());
    }

    @Test
    public void scanOpensTheScannerAndAResultShowsItsToast() {
        MainActivity main = signIn("sale01", "123456").get();
        page(main, OrderSearchPage.class).rightIcon.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(OrderSearchPage.REQUEST_CODE_SCAN, scan.requestCode);
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // A canceled scan shows no toast at all.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ShadowToast.shownToastCount());
        // An OK result with a "result" extra ends with the no-order warning as the latest toast.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "DD20160004"));
        assertEquals(main.getString(R.string.warning_no_order), ShadowToast.getTextOfLatestToast());
    }
}
