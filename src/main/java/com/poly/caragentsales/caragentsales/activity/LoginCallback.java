/*
 * Handles the responses to the login screen's two request kinds, chosen by requestType. A config
 * response takes the server URL object from dataList and adds the load-page value to it. The
 * result is both applied to AppConfig and saved through ConfigManager. A login response stores the
 * business id, the token and the activity's loginUsername and loginPassword, then opens
 * MainActivity and finishes the login activity. A failed login request, or any error, sets the
 * login button's tag_bool back to true and shows a toast.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.network.ApiRequest;
import app.network.AppConfig;

import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import config.ConfigManager;

class LoginCallback extends ApiRequest {
    final LoginActivity activity;

    /* package */ LoginCallback(LoginActivity activity, Context context, String url, String content, int requestType) {
        super(context, url, content, requestType);

        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonObject data) {
        switch (requestType) {
            case LoginActivity.REQUEST_CONFIG:
                JsonObject dataList = data.get("dataList").getAsJsonObject();
                String getLoadPage = dataList.get("getLoadPage").getAsString();
                JsonObject urls = dataList.get("getSeverUrl").getAsJsonObject();
                // The load-page value goes into the URL object before setConfig and
                // saveServerConfig, so the live config and the saved copy both carry it.
                urls.addProperty(AppConfig.LOAD_PAGE_METHOD, getLoadPage);
                AppConfig.setConfig(urls);
                ConfigManager.getInstance().saveServerConfig(urls);
                break;
            case LoginActivity.REQUEST_LOGIN:
                String businesserId = data.get("businesserid").getAsString();
                String token = data.get("token").getAsString();
                ConfigManager configManager = ConfigManager.getInstance();
                // The account stored is the one the request was sent for, not what the inputs hold
                // when the response arrives.
                configManager.setUsername(activity.loginUsername);
                configManager.setBusinessId(businesserId);
                configManager.setToken(token);
                configManager.setPassword(activity.loginPassword);
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(JsonObject msgJson) {
        switch (requestType) {
            case LoginActivity.REQUEST_LOGIN:
                activity.loginButton.setTag(R.id.tag_bool, true);
                Toast.makeText(activity, msgJson.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception e) {
        // This runs for every request type, so a failed config request also resets the button and
        // shows this toast.
        activity.loginButton.setTag(R.id.tag_bool, true);
        Toast.makeText(activity, "服务器正在偷懒，请稍后再试...", Toast.LENGTH_SHORT).show();
    }
}
