/*
 * Detail screen for one order, filled either from a JSON string in the "detail" extra or, when
 * that is empty, from a detail request posted with the order code. bindOrder writes every field
 * and uses the numeric orderState to pick the next step: at state 2 the user enters a contract
 * code, at state 3 an invoice code and may cancel, at state 4 both codes are shown read-only. The
 * confirm button opens ConfirmDialog in mode 0 or 1 with OrderConfirmListener attached; phone
 * numbers dial on tap, and the cancel text opens OrderCancelActivity.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.network.AppConfig;
import app.network.Base64;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.config.OrderDictionary;
import com.poly.caragentsales.caragentsales.util.PhoneDialer;
import com.poly.caragentsales.caragentsales.view.ConfirmDialog;
import com.poly.caragentsales.caragentsales.view.LineTextView;
import com.rl01.lib.util.KeyboardHelper;
import com.rl01.lib.util.TextHelper;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Codes passed to OrderDetailCallback with each request; only REQUEST_DETAIL is sent from this
     * class.
     */
    static final int REQUEST_SIGN = 0,
            REQUEST_DETAIL = 1,
            REQUEST_GET_CAR = 2;

    private SimpleDraweeView carImage;

    private TextView carTitle,
            salePrice,
            marketPrice,
            buyType,
            getCarCity,
            customName,
            customPhone,
            agentName,
            agentPhone,
            orderCodeText,
            orderStatus,
            contractCodeLabel,
            invoiceCode,
            updateTime;

    EditText contractCodeInput;

    private LinearLayout inputBox;

    private Button confirmButton;

    /**
     * Set only by bindOrder, so it stays null until an order is bound; the cancel text that reads
     * it becomes visible only after a state-3 bind has set it.
     */
    String orderCode;
    /**
     * onClick reads this to decide what the confirm button does; it stays 0 until bindOrder
     * reaches the state field.
     */
    private int orderState;

    Handler handler = new Handler();

    ConfirmDialog confirmDialog;

    @Override
    public void initContent() {
        leftText.setText("返回");
        Drawable leftDrawable = getResources().getDrawable(R.mipmap.back_icon);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        leftText.setCompoundDrawables(leftDrawable, null, null, null);
        titleText.setText("订单详情");
        rightText.setText("撤单");
        // Built once per screen and reused for both confirm modes.
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setConfirmListener(new OrderConfirmListener(this));
        View view = View.inflate(this, R.layout.activity_order_detail, null);
        carImage = (SimpleDraweeView) view.findViewById(R.id.img_car);
        carTitle = (TextView) view.findViewById(R.id.txt_car_title);
        salePrice = (TextView) view.findViewById(R.id.txt_sale_price);
        // The market price view is a LineTextView in the layout; the field keeps only its TextView
        // type.
        marketPrice = (LineTextView) view.findViewById(R.id.txt_market_price);
        buyType = (TextView) view.findViewById(R.id.txt_buy_type);
        getCarCity = (TextView) view.findViewById(R.id.txt_get_car_city);
        customName = (TextView) view.findViewById(R.id.custom_name);
        customPhone = (TextView) view.findViewById(R.id.custom_phone);
        agentName = (TextView) view.findViewById(R.id.agent_name);
        agentPhone = (TextView) view.findViewById(R.id.agent_phone);
        orderCodeText = (TextView) view.findViewById(R.id.order_code);
        orderStatus = (TextView) view.findViewById(R.id.order_status);
        contractCodeLabel = (TextView) view.findViewById(R.id.contract_code_label);
        invoiceCode = (TextView) view.findViewById(R.id.invoice_code);
        updateTime = (TextView) view.findViewById(R.id.update_time);
        contractCodeInput = (EditText) view.findViewById(R.id.contract_code);
        confirmButton = (Button) view.findViewById(R.id.order_confirm);
        confirmButton.setOnClickListener(this);
        contentLayout.addView(view);

        inputBox = (LinearLayout) view.findViewById(R.id.input_box);
        // The input box and cancel text start hidden; bindOrder shows them only for the states
        // that need them.
        inputBox.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);

        String detailData = getIntent().getStringExtra("detail");
        // With no detail passed in, the code extra is wrapped, for code A1 as {"orderCode": "A1"},
        // Base64-encoded and posted; the local orderCode here does not set the field.
        if (TextHelper.isEmpty(detailData)) {
            String orderCode = getIntent().getStringExtra("orderCode");
            StringBuffer sb = new StringBuffer();
            sb.append("{\"orderCode\": \"").append(orderCode).append("\"}");
            String data = Base64.encodeUtf8(sb.toString());

            postRequest(AppConfig.getConfigString(AppConfig.ORDER_DETAIL_METHOD), data, REQUEST_DETAIL);
        } else {
            JsonParser jsonParser = new JsonParser();
            // Throws if the extra is not a JSON object, since this parse sits outside bindOrder's
            // try block.
            JsonObject detail = jsonParser.parse(detailData).getAsJsonObject();
            bindOrder(detail);
        }
    }

    final void bindOrder(JsonObject detail) {
        // A missing key, a JSON null read as a string or a bad number throws and is only logged;
        // views bound before the failing field keep their values and later ones stay at their
        // defaults.
        try {

            orderCode = detail.get("orderCode").getAsString();
            carImage.setImageURI(Uri.parse(detail.get("carPhoto").getAsString()));

            carTitle.setText(detail.get("carName").getAsString());

            // A JSON null price shows a no-quote text; otherwise the value is wrapped, so "12.5"
            // becomes "￥12.5万".
            if (detail.get("tmPrice").isJsonNull()) {
                marketPrice.setText("暂无报价");
            } else {
                marketPrice.setText("￥" + detail.get("tmPrice").getAsString() + "万");
            }

            if (detail.get("csPrice").isJsonNull()) {
                salePrice.setText("暂无报价");
            } else {
                salePrice.setText("￥" + detail.get("csPrice").getAsString() + "万");
            }

            int orderType = Integer.parseInt(detail.get("getcarType").getAsString());
            // getcarType is 1-based: "1" maps to carTypeNames[0] and "4" to [3]; anything outside
            // 1 to 4 throws and ends binding here.
            buyType.setText(OrderDictionary.carTypeNames[(orderType - 1)]);

            getCarCity.setText(detail.get("getcarCity").getAsString());

            customName.setText(detail.get("clientName").getAsString());
            String phone = detail.get("clientPhone").getAsString();
            customPhone.setText(phone);
            // The raw number goes in a tag because the agent phone's visible text carries a label
            // and markup; onClick dials from the tag for both phone views.
            customPhone.setTag(R.id.tag_str, phone);
            customPhone.setOnClickListener(this);

            agentName.setText("经纪人: " + detail.get("agentName").getAsString());
            phone = detail.get("agentPhone").getAsString();
            agentPhone.setText(Html.fromHtml("联系方式: <font color='#0f69d7'>" + phone + "</font>"));
            agentPhone.setTag(R.id.tag_str, phone);
            agentPhone.setOnClickListener(this);

            orderCodeText.setText("订单编号: " + detail.get("orderCode").getAsString());

            orderState = Integer.parseInt(detail.get("orderState").getAsString());
            // orderState indexes orderStateNames directly, so only 0 to 4 bind; for example 3
            // shows the fourth name.
            orderStatus.setText(Html.fromHtml(
                    "订单状态: <font color='#fd8a0f'>" + OrderDictionary.orderStateNames[orderState] + "</font>"));

            // States 0 and 1 match no branch and leave the input and cancel text hidden; state 4
            // shows both codes with no input.
            if (orderState == 2) {
                contractCodeInput.setHint(getString(R.string.hint_empty_contract));
                confirmButton.setText(getString(R.string.bt_order_confirm));
                inputBox.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
            } else if (orderState == 3) {
                // State 3 also needs contractCode in the data, or binding stops here before the
                // input box and cancel text are shown.
                contractCodeLabel.setText("合同编号: " + detail.get("contractCode").getAsString());
                contractCodeLabel.setVisibility(View.VISIBLE);
                contractCodeInput.setHint(getString(R.string.hint_empty_invoice));
                confirmButton.setText(getString(R.string.bt_getcar_confirm));
                inputBox.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.VISIBLE);
            } else if (orderState == 4) {
                contractCodeLabel.setText("合同编号: " + detail.get("contractCode").getAsString());
                contractCodeLabel.setVisibility(View.VISIBLE);
                invoiceCode.setText("购车发票编号: " + detail.get("carbillCode").getAsString());
                invoiceCode.setVisibility(View.VISIBLE);
            }

            updateTime.setText("最新变更时间: " + detail.get("updateTime").getAsString());

        } catch (Exception e) {
            Log.e("OrderDetailActivity", e.getMessage(), e);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The confirm button acts only at state 2 or 3; at any other state its id falls through to
        // the base class, which ignores it.
        if (viewId == R.id.order_confirm && orderState == 2) {
            String contractCode = contractCodeInput.getText().toString();
            if (TextHelper.isEmpty(contractCode)) {
                Toast.makeText(this, getString(R.string.hint_empty_contract), Toast.LENGTH_SHORT).show();
            } else {
                KeyboardHelper.hideKeyboard(contractCodeInput);
                // Mode 0 is passed for a contract code and 1 for an invoice code; the typed code
                // is shown enlarged in the dialog for the user to check.
                confirmDialog.showConfirm(Html.fromHtml("请确认合同编号为:<br/><br/><big><font color='#ff490d'>"
                        + contractCode + "</font></big>"), 0);
            }
        } else if (viewId == R.id.order_confirm && orderState == 3) {
            String contractCode = contractCodeInput.getText().toString();
            if (TextHelper.isEmpty(contractCode)) {
                Toast.makeText(this, getString(R.string.hint_empty_invoice), Toast.LENGTH_SHORT).show();
            } else {
                KeyboardHelper.hideKeyboard(contractCodeInput);
                confirmDialog.showConfirm(Html.fromHtml("请确认购车发票编号为:<br/><br/><big><font color='#ff490d'>"
                        + contractCode + "</font></big>"), 1);
            }
        } else if (viewId == R.id.agent_phone || viewId == R.id.custom_phone) {
            // The number comes from the tag_str tag that bindOrder set on both phone views.
            PhoneDialer.dial(this, (String) v.getTag(R.id.tag_str));
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onRightTextClick() {
        Intent intent = new Intent(this, OrderCancelActivity.class);
        intent.putExtra("orderCode", orderCode);
        startActivity(intent);
    }

    /**
     * Package-private and final, so other classes in this package can start requests through it.
     */
    final void postRequest(String uri, String data, int requestCode) {
        new OrderDetailCallback(this, this, uri, data, requestCode).start();
    }
}
