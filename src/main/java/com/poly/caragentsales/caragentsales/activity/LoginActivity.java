/*
 * Login screen that is skipped when a saved token and password both exist, going straight to
 * MainActivity. Otherwise it shows the form, prefills the saved username and sends a config
 * request at once. The login button validates input, Base64-encodes a JSON body and posts it
 * through LoginCallback, remembering the credentials sent. A tag on the button blocks repeat taps
 * while an attempt runs, and requests tied to this activity are cancelled when it is destroyed.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.network.ApiRequest;
import app.network.AppConfig;
import app.network.Base64;
import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.rl01.lib.util.KeyboardHelper;
import config.ConfigManager;
import validation.Validator;

/**
 * 登陆页
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Codes sent along with each request: 0 for the startup config request, 1 for login.
     */
    static final int REQUEST_CONFIG = 0,
            REQUEST_LOGIN = 1;

    // UI references.
    EditText usernameInput;
    EditText passwordInput;
    Button loginButton;
    // The account that the login request in flight was sent for.
    String loginUsername;
    String loginPassword;
    private RelativeLayout loginPageLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either value being empty means no usable saved session, so the form is shown; with both
        // present the user goes straight to the main screen and this screen closes.
        if (ConfigManager.getInstance().getToken().equals("") || ConfigManager.getInstance().getPassword().equals("")) {
            setContentView(R.layout.activity_login);
            loginPageLayout = (RelativeLayout) findViewById(R.id.login_page);
            loginPageLayout.setOnClickListener(this);
            loginButton = (Button) findViewById(R.id.btn_login);
            usernameInput = (EditText) findViewById(R.id.et_user);
            passwordInput = (EditText) findViewById(R.id.et_pwd);
            usernameInput.setText(ConfigManager.getInstance().getUsername());
            postRequest(AppConfig.BASE_URL, null, REQUEST_CONFIG);
            loginButton.setOnClickListener(this);
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_page) {
            KeyboardHelper.hideKeyboard(this);
        } else if (v.getId() == R.id.btn_login) {
            // The tag is null before the first tap, so that tap passes; setTag(false) autoboxes to
            // the cached Boolean.FALSE, so this identity check stops every later tap until the tag
            // is set back to true.
            if(v.getTag(R.id.tag_bool) == Boolean.FALSE){
                return;
            }
            v.setTag(R.id.tag_bool, false);
            attemptLogin();
        }
    }

    private void attemptLogin() {

        // Store values at the time of the login attempt.
        String username = usernameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        // A username is accepted only if it is non-empty and passes either the user-code or the
        // phone-number check.
        if(username == null || "".equals(username) || (!Validator.isUserCode(username) && !Validator.isPhoneNumber(username))){
            // Re-enables the button, since no request will be sent for this attempt.
            loginButton.setTag(R.id.tag_bool, true);
            Toast.makeText(this, getString(R.string.hint_empty_username), Toast.LENGTH_SHORT).show();
            return;
        }

        if(password == null || "".equals(password)){
            loginButton.setTag(R.id.tag_bool, true);
            Toast.makeText(this, getString(R.string.hint_empty_password), Toast.LENGTH_SHORT).show();
            return;
        }

        JsonObject params = new JsonObject();
        params.addProperty("usercodeOrphone", username);
        params.addProperty("password", password);
        // For example username "u1" and password "p" give {"usercodeOrphone":"u1","password":"p"},
        // which is Base64-encoded as the request body.
        String data = Base64.encodeUtf8(params.toString());
        loginUsername = username;
        loginPassword = password;

        postRequest(AppConfig.getConfigString(AppConfig.LOGIN_METHOD), data, REQUEST_LOGIN);
    }

    private void postRequest(String uri, String data, int requestCode) {
        new LoginCallback(this, this, uri, data, requestCode).start();
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests registered for this activity so their responses are not handled
        // after it is gone.
        ApiRequest.cancelRequests(this);
        super.onDestroy();
    }
}
