package com.poly.caragentsales.caragentsales.activity;

import android.content.Intent;

class GetCarRedirect implements Runnable {
    final OrderDetailCallback callback;

    /* package */ GetCarRedirect(OrderDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Returns to MainActivity with orderStatus "4" after car pickup is confirmed.
        Intent intent2 = new Intent(callback.activity, MainActivity.class);
        intent2.putExtra("orderStatus", "4");
        callback.activity.startActivity(intent2);
    }
}
