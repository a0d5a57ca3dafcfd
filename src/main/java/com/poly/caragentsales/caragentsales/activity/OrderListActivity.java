/*
 * Activity whose setup method is empty, so after creation it sets no layout and shows nothing of
 * its own.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.app.Activity;
import android.os.Bundle;

public class OrderListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {

    }
}
