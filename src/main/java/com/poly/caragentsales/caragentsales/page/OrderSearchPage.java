/*
 * Order lookup page with an order-number field, a search button, a scan icon that opens a QR
 * capture screen, and a center switch back to the orders page. A search click sends orderCode to
 * the find URL, escaped, wrapped in JSON and Base64-encoded, through OrderFindTask. OrderFindTask
 * then opens the detail screen or shows a toast. Results of the scan and detail screens come back
 * to the host activity under the two request codes declared here.
 */
package com.poly.caragentsales.caragentsales.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.network.AppConfig;
import app.network.Base64;

import com.libs.zxing.CaptureActivity;
import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.activity.MainActivity;
import com.poly.caragentsales.caragentsales.fragment.IndexPageFragment;
import com.rl01.lib.util.KeyboardHelper;

public class OrderSearchPage extends BasePage
{
	static final int TYPE_FIND = 0;
	/**
	 * These are result codes for the host activity; TYPE_FIND is only the ApiRequest type and is
	 * separate from them.
	 */
	public static final int REQUEST_CODE_SCAN = 0;
	public static final int REQUEST_CODE_DETAIL = 1;
	private Button searchButton;
	EditText orderCodeInput;
	String orderCode;

	public OrderSearchPage(Activity activity)
	{
		super(activity);
	}

	@Override
	public void initContent()
	{
		centerLeftButton.setTextColor(activity.getResources().getColor(R.color.white));
		centerLeftButton.setBackgroundResource(R.drawable.bg_radius_left_notselected);
		centerRightButton.setTextColor(activity.getResources().getColor(R.color.title_bg));
		centerRightButton.setBackgroundResource(R.drawable.bg_radius_right_selected);
		leftButton.setText("退出");
		rightIcon.setImageResource(R.mipmap.erweimashaomiao);
		View signView = View.inflate(activity, R.layout.sign_vertify_page, null);
		orderCodeInput = (EditText) signView.findViewById(R.id.et_order_no);
		// orderCode starts as the field's initial text, and a text watcher is attached to the
		// field right after.
		orderCode = orderCodeInput.getText().toString();
		orderCodeInput.addTextChangedListener(new OrderCodeTextWatcher(this));
		searchButton = (Button) signView.findViewById(R.id.btn_serach);
		searchButton.setOnClickListener(this);
		contentLayout.removeAllViews();
		contentLayout.addView(signView);
	}

	/**
	 * This runs after initContent in BasePage's constructor, so searchButton is already non-null
	 * here.
	 */
	@Override
	protected void bindListeners()
	{
		super.bindListeners();
		searchButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles title-bar ids first. The search button's id is not among them, so
		// it reaches the switch below.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_serach:
			// An empty code is not filtered out here and is still sent.
			if (orderCode != null) {
				String url = AppConfig.getConfigString(AppConfig.ORDER_FIND_METHOD);
				// Escaping keeps a quote in the code from ending the JSON string; for example,
				// ab"c becomes {"orderCode": "ab\"c"} before encoding.
				String params = Base64.encodeUtf8("{\"orderCode\": \"" + escapeJson(orderCode) + "\"}");
				queryOrder(url, params, TYPE_FIND);
			}
			break;
		default:
			break;
		}
	}

	// 转义输入内容中的反斜杠和引号，避免破坏请求的 JSON 结构
	private static String escapeJson(String value)
	{
		// Backslashes are doubled before quotes are escaped. The other order would double the
		// backslash just added before each quote.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	@Override
	protected void onRightIconClick()
	{
		// 扫二维码
		Intent intent = new Intent(activity, CaptureActivity.class);
		// The scan result comes back to the host activity's onActivityResult with
		// REQUEST_CODE_SCAN.
		activity.startActivityForResult(intent, REQUEST_CODE_SCAN);
	}

	@Override
	protected void onCenterLeftClick()
	{
		super.onCenterLeftClick();
		IndexPageFragment indexPageFragment = ((MainActivity) activity).getIndexPageFragment();
		indexPageFragment.initPager();
		indexPageFragment.viewPager.setCurrentItem(0, false);
		// This hides the soft keyboard that the order field may have left open when leaving this
		// page.
		KeyboardHelper.hideKeyboard(orderCodeInput);
	}

	private void queryOrder(String url, String params, int type)
	{
		// The reply is handled in OrderFindTask.onSuccess, which acts only on TYPE_FIND.
		new OrderFindTask(this, activity, url, params, type).start();
	}
}
