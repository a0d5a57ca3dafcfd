/*
 * Runs on the cancel screen's handler after a successful cancel: it starts MainActivity with an
 * orderStatus extra of "0", then hides the soft keyboard for that activity.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Intent;

import com.rl01.lib.util.KeyboardHelper;

/* package */ class CancelOrderRedirect implements Runnable {
    final OrderCancelCallback callback;

    /* package */ CancelOrderRedirect(OrderCancelCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        intent.putExtra("orderStatus", "0");
        callback.activity.startActivity(intent);
        KeyboardHelper.hideKeyboard(callback.activity);
    }
}
