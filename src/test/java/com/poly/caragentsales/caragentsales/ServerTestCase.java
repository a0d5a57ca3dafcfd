/*
 * Gives the UI tests one static BusinessServer plus helpers that drive the app through
 * Robolectric. Helpers poll by idling the main looper until a condition holds, walk from the login
 * screen into MainActivity, post order changes straight to the server, and read views and private
 * fields.
 */
package com.poly.caragentsales.caragentsales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.activity.LoginActivity;
import com.poly.caragentsales.caragentsales.activity.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.network.AppConfig;
import app.network.Base64;
import config.ConfigManager;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import server.BusinessServer;

/**
 * Runs the app against the business server stand-in, started once on the port that the build
 * reserved (or a free one); its data is loaded anew before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static BusinessServer server;

    @Before
    public void resetServer() throws Exception {
        // Static, so the server is started once and kept for later tests; a port property of 0
        // asks for a free port.
        if (server == null) {
            server = new BusinessServer(Integer.getInteger("server.port", 0));
            server.start();
            // Publishes this server's businesser_getAppconfig address under app.configUrl.
            System.setProperty("app.configUrl", "http://127.0.0.1:" + server.getPort() + BusinessServer.PATH + "businesser_getAppconfig");
        }
        server.reset();
    }

    /** Runs the main looper, 10 ms of its clock at a time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The five-second limit is wall-clock time, while each pass moves the looper clock on by
        // 10 ms.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep gives request threads time to answer between passes.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static Intent waitForStartedActivity(Activity activity) {
        Intent[] started = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Also discards the next for-result record, so the two started-activity records stay in
        // step for later calls.
        shadowOf(activity).getNextStartedActivityForResult();
        return started[0];
    }

    protected static LoginActivity startLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginActivity counts as ready once the server config has been saved.
        waitFor(() -> ConfigManager.getInstance().getConfig() != null);
        return login;
    }

    protected static void typeAndLogin(LoginActivity login, String username, String password) {
        ((TextView) login.findViewById(R.id.et_user)).setText(username);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Signs in through the login screen and opens MainActivity as the login screen asks. */
    protected static ActivityController<MainActivity> signIn(String username, String password) {
        LoginActivity login = startLogin();
        typeAndLogin(login, username, password);
        // MainActivity is built from the intent that LoginActivity started, so it gets whatever
        // extras the login passes.
        return Robolectric.buildActivity(MainActivity.class, waitForStartedActivity(login)).setup();
    }

    /** Changes an order on the server stand-in as another device signed in to the same account would. */
    protected static void changeOnServer(String method, String json) throws IOException {
        // The endpoint is looked up by method name in the loaded config.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.getConfigString(method)).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            // Uses the same form as ApiRequest, with the Base64 of the UTF-8 JSON as content plus
            // the stored token, all URL-encoded; no business id is sent.
            out.write(("content=" + URLEncoder.encode(Base64.encodeUtf8(json), "UTF-8") + "&token="
                    + URLEncoder.encode(ConfigManager.getInstance().getToken(), "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /** The page object behind a title bar of MainActivity's pager: 0 orders, 1 find. */
    @SuppressWarnings("unchecked")
    protected static <T> T page(MainActivity activity, Class<T> type) {
        ViewGroup pager = activity.getIndexPageFragment().viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page object is found as the click listener of the page's txt_left view.
            Object listener = shadowOf((View) pager.getChildAt(i).findViewById(R.id.txt_left)).getOnClickListener();
            if (type.isInstance(listener)) {
                return (T) listener;
            }
        }
        throw new AssertionError("no " + type);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the runtime class, not at its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of a list row, as its adapter makes it, joined by "|". */
    protected static String rowText(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row.
        return texts(list.getAdapter().getView(position, null, list));
    }

    protected static String texts(View view) {
        // Any TextView, including subclasses such as EditText, yields its text without descending.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Each child's text is followed by '|', so a group of TextViews reading A and B gives
            // "A|B|"; a view that is neither kind yields "".
            text.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return text.toString();
    }
}
