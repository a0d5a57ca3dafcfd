/*
 * Wraps one private SharedPreferences file named config, reached through BaseApplication, so every
 * accessor needs the Application to be created first. Values are plain strings, with an empty
 * string standing for a missing key. The server config and the search history are kept as JSON
 * text and parsed on each read. ApiRequest reads the token and business id from here for each form
 * POST.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rl01.lib.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stored settings: the server config, the signed-in account and the search history.
 */
public class ConfigManager {
    private static final String PREFS_NAME = "config";
    private static final String KEY_SERVER_CONFIG = "serverConfig";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_BUSINESS_ID = "businessId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_SEARCH_HISTORY = "searchHistory";

    private static final ConfigManager instance = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Looked up on each call, so it always goes through the current BaseApplication instance.
     */
    private SharedPreferences preferences() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // Missing keys come back as "" rather than null, which is why callers compare with "".
        return preferences().getString(key, "");
    }

    private void putString(String key, String value) {
        // commit writes before it returns, so a read right after sees the new value.
        preferences().edit().putString(key, value).commit();
    }

    /**
     * The stored server config, or null when none was saved.
     */
    public JsonObject getConfig() {
        String config = getString(KEY_SERVER_CONFIG);
        // An empty stored value means nothing was saved; any other value must parse as a JSON
        // object.
        return "".equals(config) ? null : JsonParser.parseString(config).getAsJsonObject();
    }

    public void saveServerConfig(JsonObject config) {
        putString(KEY_SERVER_CONFIG, config.toString());
    }

    public String getUsername() {
        return getString(KEY_USERNAME);
    }

    public void setUsername(String username) {
        putString(KEY_USERNAME, username);
    }

    /**
     * Uses the same key as setUsername, so the login account is the stored username.
     */
    public void setLoginAccount(String account) {
        setUsername(account);
    }

    public String getBusinessId() {
        return getString(KEY_BUSINESS_ID);
    }

    public void setBusinessId(String businessId) {
        putString(KEY_BUSINESS_ID, businessId);
    }

    public String getToken() {
        return getString(KEY_TOKEN);
    }

    public void setToken(String token) {
        putString(KEY_TOKEN, token);
    }

    public void setLoginToken(String token) {
        setToken(token);
    }

    public String getPassword() {
        return getString(KEY_PASSWORD);
    }

    public void setPassword(String password) {
        putString(KEY_PASSWORD, password);
    }

    public ArrayList<String> getSearchHistory() {
        ArrayList<String> history = new ArrayList<String>();
        String stored = getString(KEY_SEARCH_HISTORY);
        // Stored as a JSON array of strings; for example ["a","b"] gives a two-item list, and with
        // nothing stored the list is empty.
        if (!"".equals(stored)) {
            for (JsonElement item : JsonParser.parseString(stored).getAsJsonArray()) {
                history.add(item.getAsString());
            }
        }
        return history;
    }

    public void saveSearchHistory(List<String> history) {
        JsonArray items = new JsonArray();
        for (String item : history) {
            items.add(item);
        }
        // Overwrites the whole history. Each read builds a new list, so edits to that list last
        // only after this call.
        putString(KEY_SEARCH_HISTORY, items.toString());
    }
}
