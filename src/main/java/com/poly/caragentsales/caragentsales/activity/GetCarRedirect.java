/*
 * Posted by OrderDetailCallback once a get-car response reports isSuccess "1": it starts
 * MainActivity from the detail activity with an orderStatus extra of "4".
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Intent;

class GetCarRedirect implements Runnable {
    final OrderDetailCallback callback;

    /* package */ GetCarRedirect(OrderDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(callback.activity, MainActivity.class);
        intent.putExtra("orderStatus", "4");
        callback.activity.startActivity(intent);
    }
}
