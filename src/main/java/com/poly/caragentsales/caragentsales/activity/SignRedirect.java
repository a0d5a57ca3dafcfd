/*
 * Posted by OrderDetailCallback after a sign response succeeds: it starts MainActivity from the
 * detail activity with an orderStatus extra of "3".
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Intent;

class SignRedirect implements Runnable {
    final OrderDetailCallback callback;

    /* package */ SignRedirect(OrderDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        intent.putExtra("orderStatus", "3");
        callback.activity.startActivity(intent);
    }
}
