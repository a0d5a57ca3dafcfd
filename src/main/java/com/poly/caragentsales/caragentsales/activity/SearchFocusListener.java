/*
 * Switches the search screen to its history list, hiding the result list, whenever the search
 * input gains focus; losing focus changes nothing.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.view.View;

/* package */ class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchOrderActivity activity;

    /* package */ SearchFocusListener(SearchOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.historyList.setVisibility(View.VISIBLE);
            activity.orderList.setVisibility(View.GONE);
        }
    }
}
