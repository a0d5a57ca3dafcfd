/*
 * Screen where the user types a reason to cancel an order. It reads the order code from the
 * launching intent, puts its form into the base frame, and on submit sends the code and reason as
 * a Base64-encoded JSON body through OrderCancelCallback.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.network.AppConfig;
import app.network.Base64;
import com.google.gson.JsonObject;
import com.poly.caragentsales.caragentsales.R;
import com.rl01.lib.util.KeyboardHelper;
import com.rl01.lib.util.TextHelper;

public class OrderCancelActivity extends BaseActivity {
    static final int REQUEST_CANCEL = 0;

    private EditText reasonInput;
    private TextView submitButton;
    private String orderCode;

    Handler handler = new Handler();

    @Override
    public void initContent() {
        leftText.setText("返回");
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.back_icon);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // own minimum width and height.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        leftText.setCompoundDrawables(leftDrawable, null, null, null);
        titleText.setText("撤单原因");
        View view = View.inflate(this, R.layout.activity_order_cancel, null);
        reasonInput = (EditText) view.findViewById(R.id.reason);
        submitButton = (TextView) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        contentLayout.addView(view);

        // Read once here and sent with every submit from this screen.
        orderCode = getIntent().getStringExtra("orderCode");
    }

    @Override
    public void onClick(View v) {
        // A blank reason only shows a hint; otherwise the body is built, for example
        // {"orderCode":"A1","remark":"x"}, and posted. Other ids go to the base class so the back
        // text still works.
        if (v.getId() == R.id.submit) {
            String reason = reasonInput.getText().toString();
            if (TextHelper.isEmpty(reason)) {
                Toast.makeText(this, getString(R.string.hint_order_cancle), Toast.LENGTH_SHORT).show();
            } else {
                String uri = AppConfig.getConfigString(AppConfig.ORDER_REPEAL_METHOD);
                JsonObject params = new JsonObject();
                params.addProperty("orderCode", orderCode);
                params.addProperty("remark", reason);
                String data = Base64.encodeUtf8(params.toString());
                postRequest(uri, data, REQUEST_CANCEL);
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard so it does not stay up after the form closes.
        KeyboardHelper.hideKeyboard(this);
        super.onBackPressed();
    }

    private void postRequest(String uri, String data, int requestCode) {
        new OrderCancelCallback(this, this, uri, data, requestCode).start();
    }
}
