/*
 * Tests sign-in against the test BusinessServer. It covers the app config fetched at the login
 * screen, the toast shown when the server cannot be reached, and the hints for refused input with
 * the login button left usable. It also checks that a successful login stores the account so that
 * a later login screen forwards straight to MainActivity, and the exit dialog's cancel,
 * outside-tap and sign-out paths. The test that stops the server builds a new one on the same port
 * in a finally block, so that the address the app was configured with still answers.
 */
package com.poly.caragentsales.caragentsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.ServerTestCase;
import com.poly.caragentsales.caragentsales.page.OrderPage;

import app.network.AppConfig;
import config.ConfigManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.BusinessServer;

public class SignInTest extends ServerTestCase {

    @Test
    public void configIsLoadedAndStoredAtTheLoginScreen() {
        startLogin();
        // The in-memory config is replaced by an empty object, so the URL read next must come from
        // what the login screen stored, not from that object.
        AppConfig.setConfig(new JsonObject());
        assertTrue(AppConfig.getConfigString("salesman_order_find").endsWith(BusinessServer.PATH + "salesman_order_find"));
    }

    @Test
    public void unreachableConfigAddressShowsTheServerToast() throws Exception {
        // The port is kept so that the replacement server listens at the address the app already
        // has.
        int port = server.getPort();
        server.stop();
        try {
            Robolectric.buildActivity(LoginActivity.class).setup();
            waitForToast("服务器正在偷懒，请稍后再试...");
        } finally {
            // A stopped HttpServer cannot be started again, so a new BusinessServer is built; its
            // constructor reloads the data file and starts with no signed-in tokens.
            server = new BusinessServer(port);
            server.start();
        }
    }

    @Test
    public void refusalsShowTheirHintsAndLeaveTheButtonWorking() {
        LoginActivity login = startLogin();
        // Each row holds a username, a password and the expected toast. "sale-01" gets the app's
        // own empty-username hint, so it is refused before any login reply. The quote and
        // backslash in the last password must reach the server intact for it to answer with its
        // own 1001 message.
        String[][] cases = {
                {"", "123456", login.getString(R.string.hint_empty_username)},
                {"sale-01", "123456", login.getString(R.string.hint_empty_username)},
                {"sale01", "", login.getString(R.string.hint_empty_password)},
                {"13800138001", "wr\"ong\\", "用户名或密码错误"}};
        for (String[] c : cases) {
            // Resetting the toasts makes the wait below see this case's toast rather than the
            // previous case's.
            ShadowToast.reset();
            typeAndLogin(login, c[0], c[1]);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // tag_bool set to TRUE marks the login button as usable again after each refusal.
            assertEquals(Boolean.TRUE, login.loginButton.getTag(R.id.tag_bool));
        }
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signInStoresTheAccountAndLaterStartsGoStraightToMainActivity() {
        LoginActivity login = startLogin();
        // A phone number works as the username because the server matches either usercode or
        // phone.
        typeAndLogin(login, "13800138001", "123456");
        Intent started = waitForStartedActivity(login);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(login.isFinishing());
        ConfigManager configManager = ConfigManager.getInstance();
        assertEquals("13800138001", configManager.getUsername());
        assertEquals("B001", configManager.getBusinessId());
        assertEquals("123456", configManager.getPassword());
        // The server gives every login a fresh random UUID token, so only non-emptiness can be
        // checked.
        assertFalse(configManager.getToken().isEmpty());

        // With an account stored, a new login screen starts MainActivity at once and finishes
        // itself.
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void exitDialogCancelsOrSignsOut() {
        MainActivity main = signIn("sale01", "123456").get();
        OrderPage orderPage = page(main, OrderPage.class);
        orderPage.leftButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // cancle and exist_dialog_outside both close the dialog without signing out.
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        orderPage.leftButton.performClick();
        dialog.findViewById(R.id.exist_dialog_outside).performClick();
        assertFalse(dialog.isShowing());

        orderPage.leftButton.performClick();
        // exit signs out: the token becomes "", LoginActivity starts and MainActivity finishes.
        dialog.findViewById(R.id.exit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", ConfigManager.getInstance().getToken());
        // After sign-out the login screen stays open, and its username field is empty.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.isFinishing());
        assertEquals("", login.usernameInput.getText().toString());
    }
}
