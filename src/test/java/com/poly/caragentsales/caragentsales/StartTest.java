/*
 * Follows the app from launch through login into MainActivity. It checks the Application setup,
 * the prefilled username and the loaded config on the login screen, the tab titles of the order
 * page, and the switch from the order page to the find page.
 */
package com.poly.caragentsales.caragentsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.poly.caragentsales.caragentsales.activity.LoginActivity;
import com.poly.caragentsales.caragentsales.activity.MainActivity;
import com.poly.caragentsales.caragentsales.page.OrderPage;
import com.poly.caragentsales.caragentsales.page.OrderSearchPage;
import com.rl01.lib.BaseApplication;
import com.rl01.lib.util.StorageHelper;

import android.widget.EditText;
import android.widget.TextView;

import app.network.AppConfig;
import config.ConfigManager;
import org.junit.Test;

public class StartTest extends ServerTestCase {

    @Test
    public void appStartsOnLoginScreenThenMainActivityWithItsPages() {
        assertTrue(BaseApplication.getInstance() instanceof MyApplication);
        // StorageHelper.init must already have run during startup for the cache path to match.
        assertEquals(BaseApplication.getInstance().getCacheDir().getAbsolutePath(), StorageHelper.getInstance().getCacheDir());
        assertNotNull(Fresco.getImagePipeline());

        ConfigManager.getInstance().setUsername("sale01");
        LoginActivity login = startLogin();
        // The stored username is shown in the user box before anything is typed.
        assertEquals("sale01", ((EditText) login.findViewById(R.id.et_user)).getText().toString());
        assertTrue(AppConfig.getConfigString("salesman_order_list").endsWith("/salesman_order_list"));

        MainActivity main = signIn("sale01", "123456").get();
        OrderPage orderPage = page(main, OrderPage.class);
        // Child 0 of the indicator is its tab row, so this reads the three tab titles in order.
        assertEquals("全部|已签单|已提车|", texts(((android.view.ViewGroup) main.findViewById(R.id.viewpager_indicator_view)).getChildAt(0)));
        assertEquals(0, main.getIndexPageFragment().viewPager.getCurrentItem());
        // center_right on the order page switches the pager to the find page at index 1.
        orderPage.rootView.findViewById(R.id.center_right).performClick();
        assertEquals(1, main.getIndexPageFragment().viewPager.getCurrentItem());
        assertNotNull(page(main, OrderSearchPage.class));
    }
}
