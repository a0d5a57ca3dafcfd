/*
 * Drives the order search screen against the test server. It signs in as sale01, opens search from
 * the order page's right icon, and runs keyword searches through the input's search editor action,
 * checking the result list, the no-order toast and the saved history. A second activity built from
 * the same intent then checks that the history outlives the first activity. It also covers history
 * rows (tap to search again, delete one), the footer's clear button and cancel. Three private
 * helpers hide how a search is fired, how the history is read and how a history row's child view
 * is reached.
 */
package com.poly.caragentsales.caragentsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.ServerTestCase;
import com.poly.caragentsales.caragentsales.page.OrderPage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchOrderActivityTest extends ServerTestCase {

    /**
     * orderResults is cleared first so the waitFor counts that follow see only this search's rows,
     * not those left from the previous search; the search runs from IME_ACTION_SEARCH, as from the
     * keyboard.
     */
    private static void search(SearchOrderActivity activity, String keyWords) {
        activity.orderResults.clear();
        activity.<EditText>findViewById(R.id.et_order_search).setText(keyWords);
        activity.<EditText>findViewById(R.id.et_order_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> history(SearchOrderActivity activity) {
        // The last position is left out because the history list counts one row beyond the saved
        // entries: three saved keywords give a count of 4 and three items, and an emptied history
        // gives a count of 1 and an empty list.
        String[] items = new String[activity.historyList.getCount() - 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = (String) activity.historyList.getItemAtPosition(i);
        }
        return Arrays.asList(items);
    }

    /**
     * Builds the row anew from the adapter instead of using a laid-out child, so clicking the
     * returned view runs whatever listener the adapter attached to it.
     */
    private static View historyRow(SearchOrderActivity activity, int position, int id) {
        return activity.historyList.getAdapter().getView(position, null, activity.historyList).findViewById(id);
    }

    @Test
    public void searchesListOrdersAndKeepTheirHistory() {
        MainActivity main = signIn("sale01", "123456").get();
        page(main, OrderPage.class).rightIcon.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchOrderActivity.class.getName(), intent.getComponent().getClassName());
        SearchOrderActivity activity = Robolectric.buildActivity(SearchOrderActivity.class, intent).setup().get();

        // The test server matches a keyword as a substring of an order's code, car, client or
        // agent, so "李强" finds four orders and "DD2016001" finds three rather than a single code.
        search(activity, "李强");
        waitFor(() -> activity.orderResults.size() == 4);
        assertEquals(View.VISIBLE, activity.orderList.getVisibility());
        assertEquals(View.GONE, activity.historyList.getVisibility());
        assertTrue(rowText(activity.orderList, 3).contains("经纪人: 李强"));
        // Tapping a result row starts the order detail for a result, with the order's code in the
        // "orderCode" extra.
        activity.orderList.getAdapter().getView(0, null, activity.orderList).performClick();
        assertEquals("DD20160001", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("orderCode"));
        search(activity, "DD2016001");
        waitFor(() -> activity.orderResults.size() == 3);
        search(activity, "李强");
        waitFor(() -> activity.orderResults.size() == 4);
        // A keyword that matches nothing makes the server send an empty-string dataList, which
        // ends in the warning toast and an empty list.
        search(activity, "不存在");
        waitForToast(activity.getString(R.string.warning_no_order));
        assertEquals(0, activity.orderList.getCount());
        // Each keyword is kept once, in the order first used: "李强" was searched again after
        // "DD2016001" but stays first.
        assertEquals(Arrays.asList("李强", "DD2016001", "不存在"), history(activity));

        // Back from the results returns to the history instead of finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.historyList.getVisibility());
        assertEquals(View.GONE, activity.orderList.getVisibility());

        // A new activity from the same intent sees the same three entries, so the history is
        // stored beyond a single activity.
        SearchOrderActivity again = Robolectric.buildActivity(SearchOrderActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("李强", "DD2016001", "不存在"), history(again));
        EditText againInput = again.findViewById(R.id.et_order_search);
        // Row 1 is "DD2016001"; tapping its name puts it in the input and runs the search again.
        historyRow(again, 1, R.id.txt_customer_name).performClick();
        waitFor(() -> again.orderResults.size() == 3);
        assertEquals("DD2016001", againInput.getText().toString());
        // img_close empties the input and brings the history back in place of the results.
        again.findViewById(R.id.img_close).performClick();
        assertEquals("", againInput.getText().toString());
        assertEquals(View.VISIBLE, again.historyList.getVisibility());
        historyRow(again, 0, R.id.txt_customer_name).performClick();
        waitFor(() -> again.orderResults.size() == 4);
        // Focusing the input while results are showing also switches back to the history.
        againInput.requestFocus();
        assertEquals(View.VISIBLE, again.historyList.getVisibility());
        assertEquals(View.GONE, again.orderList.getVisibility());

        // img_delete removes only its own row, here "李强".
        historyRow(again, 0, R.id.img_delete).performClick();
        assertEquals(Arrays.asList("DD2016001", "不存在"), history(again));
        View footer = field(again, "footerView");
        // The footer holds the clear button; it is shown while there is history and becomes
        // INVISIBLE, not GONE, once the history is empty.
        assertEquals(View.VISIBLE, footer.getVisibility());
        footer.findViewById(R.id.btn_clear).performClick();
        assertEquals(Arrays.asList(), history(again));
        assertEquals(View.INVISIBLE, footer.getVisibility());
        again.findViewById(R.id.txt_cancel).performClick();
        assertTrue(again.isFinishing());
    }
}
