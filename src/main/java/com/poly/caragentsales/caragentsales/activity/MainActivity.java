/*
 * Main screen that hosts IndexPageFragment in its content frame under a fixed tag and starts a
 * Umeng update check on any network, not only Wi-Fi. A new intent carrying an orderStatus extra
 * switches the fragment to the matching order tab, and a scan result that returns data shows a
 * no-order warning.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import app.network.ApiRequest;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.fragment.IndexPageFragment;
import com.poly.caragentsales.caragentsales.page.OrderPage;
import com.poly.caragentsales.caragentsales.page.OrderSearchPage;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends FragmentActivity {
    public static final String INDEX_PAGE_TAG = "INDEX_PAGE_FRAGMENT";

    private IndexPageFragment indexPageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        showIndexPage();
    }

    private void showIndexPage() {
        indexPageFragment = new IndexPageFragment();
        // The tag lets getIndexPageFragment find the fragment through the fragment manager instead
        // of the field.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, indexPageFragment, INDEX_PAGE_TAG).commit();
    }

    public IndexPageFragment getIndexPageFragment() {
        return (IndexPageFragment) getSupportFragmentManager().findFragmentByTag(INDEX_PAGE_TAG);
    }

    @Override
    protected void onDestroy() {
        ApiRequest.cancelRequests(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no data are ignored for every request code.
        if(data == null){
            return;
        }
        switch(requestCode){
            case OrderSearchPage.REQUEST_CODE_SCAN:
                Toast.makeText(this, getString(R.string.warning_no_order), Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Codes follow the orderState values in OrderDictionary: "3" opens the signed tab, "4" the
        // picked-up tab and "0" all orders, each on page 0; any other value, or no extra, leaves
        // the view as it is.
        String orderStatus = intent.getStringExtra("orderStatus");
        if("3".equals(orderStatus)){
            indexPageFragment.selectOrderState(0, OrderPage.TAB_SIGNED);
        }
        else if("4".equals(orderStatus)){
            indexPageFragment.selectOrderState(0, OrderPage.TAB_PICKED);
        }
        else if("0".equals(orderStatus)){
            indexPageFragment.selectOrderState(0, OrderPage.TAB_ALL);
        }
    }
}
