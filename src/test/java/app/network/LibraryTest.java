/*
 * Checks the network and library helpers under Robolectric: Base64 encoding and strict decoding,
 * hex digests from Md5Hasher, AppConfig's fallback to the stored server config, GsonRequest
 * parsing, resource lookup by name, Logger's caller prefix, and DefaultExecutor delivering
 * AsyncTask results on the main thread.
 */
package app.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.AsyncTask;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.rl01.lib.util.Logger;
import com.rl01.lib.util.ResourceLookup;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import app.task.DefaultExecutor;
import config.ConfigManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    @Test
    public void base64EncodesWithPaddingAndDecodesBack() {
        // Pairs of plain text and Base64 that cover zero, one and two padding characters and the
        // unpadded case.
        String[][] vectors = {{"", ""}, {"f", "Zg=="}, {"fo", "Zm8="}, {"foo", "Zm9v"}, {"foobar", "Zm9vYmFy"}};
        for (String[] v : vectors) {
            assertEquals(v[1], Base64.encode(v[0].getBytes(StandardCharsets.US_ASCII)));
            assertArrayEquals(v[0].getBytes(StandardCharsets.US_ASCII), Base64.decode(v[1]));
        }
        byte[] high = {(byte) 0xff, (byte) 0xfe, (byte) 0x80, 0x7f};
        // Bytes with the high bit set are compared against java.util.Base64, so signed-byte
        // handling must match the JDK encoder.
        assertEquals(java.util.Base64.getEncoder().encodeToString(high), Base64.encode(high));
        assertArrayEquals(high, Base64.decode(Base64.encode(high)));
        assertEquals("eyJrZXlXb3JkcyI6IuadjuW8uiJ9", Base64.encodeUtf8("{\"keyWords\":\"李强\"}"));
        // Decoding skips spaces, tabs and line breaks around and inside the data.
        assertArrayEquals("foobar".getBytes(StandardCharsets.US_ASCII), Base64.decode(" Zm9v\r\nYmFy\t"));
    }

    @Test
    public void base64RefusesMalformedInput() {
        // Rejected inputs: a length that is not a multiple of four, a character outside the
        // alphabet, data after padding, padding whose unused bits are not zero, and a character
        // after '='.
        for (String bad : new String[] {"Zm9", "Zm9v!mFy", "Zg==Zm9v", "QR==", "Zm9=", "Zg=v"}) {
            assertNull(bad, Base64.decode(bad));
        }
        // Null in either direction yields null instead of an exception.
        assertNull(Base64.decode(null));
        assertNull(Base64.encode(null));
    }

    @Test
    public void md5AndOtherDigestsGiveLowercaseHex() {
        // The expected values are the lowercase hex digests of "abc" for MD5 and SHA-1.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Hasher.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Md5Hasher.hashWithAlgorithm("SHA-1", "abc"));
        assertNull(Md5Hasher.md5(null));
        // An unknown algorithm name surfaces as an unchecked exception.
        try {
            Md5Hasher.hashWithAlgorithm("NO-SUCH", "abc");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void configStringReloadsTheStoredConfigWhenAKeyIsMissing() {
        JsonObject stored = new JsonObject();
        stored.addProperty("salesman_order_list", "http://127.0.0.1/list");
        // An empty in-memory config forces a miss, which returns "" before the config is stored.
        AppConfig.setConfig(new JsonObject());
        assertEquals("", AppConfig.getConfigString("salesman_order_list"));
        ConfigManager.getInstance().saveServerConfig(stored);
        // After saving, the same miss reloads from ConfigManager and finds the key; a key that is
        // absent there too still yields "".
        assertEquals("http://127.0.0.1/list", AppConfig.getConfigString("salesman_order_list"));
        assertEquals("", AppConfig.getConfigString("salesman_order_find"));
    }

    @Test
    public void gsonRequestParsesJsonAndReportsBadBodies() {
        GsonRequest<JsonObject> request = new GsonRequest<JsonObject>("http://127.0.0.1/", JsonObject.class, null, null);
        Response<JsonObject> ok = request.parseNetworkResponse(new NetworkResponse("{\"code\":\"0000\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals("0000", ok.result.get("code").getAsString());
        Response<JsonObject> bad = request.parseNetworkResponse(new NetworkResponse("{\"code\":".getBytes(StandardCharsets.UTF_8)));
        // A truncated body comes back as a Response carrying a ParseError, not as a thrown
        // exception.
        assertTrue(bad.error instanceof ParseError);
    }

    @Test
    public void resourcesLoggerAndExecutorServeTheApp() throws Exception {
        ResourceLookup lookup = ResourceLookup.getInstance();
        assertEquals(R.string.app_name, lookup.getStringId("app_name"));
        assertEquals(R.layout.order_item, lookup.getLayoutId("order_item"));
        // Unknown names map to 0.
        assertEquals(0, lookup.getStringId("no_such_string"));

        Logger.debug("started");
        String logged = ShadowLog.getLogsForTag("[rebirth]").get(0).msg;
        // Logged under the tag [rebirth] with a prefix naming the calling file and line, then " -
        // " and the message.
        assertTrue(logged, logged.contains("LibraryTest.java:") && logged.endsWith(" - started"));

        // A one-slot array lets the anonymous task write its result.
        final String[] result = new String[1];
        new DefaultExecutor().execute(new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... args) {
                return args[0] + args[1];
            }

            @Override
            protected void onPostExecute(String value) {
                result[0] = value;
            }
        }, "a", "b");
        // Polls up to 500 times, about 2.5 seconds of sleep, idling the main looper so
        // onPostExecute can run there.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        }
        assertEquals("ab", result[0]);
    }
}
