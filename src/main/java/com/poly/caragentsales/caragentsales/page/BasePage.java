/*
 * Base for the app's title-bar pages. It builds a root view with left and right text buttons, a
 * right icon, two rounded center buttons and a content frame, then routes their clicks to
 * overridable hooks. The constructor calls initViews, initContent and bindListeners in that order,
 * so subclasses add content and extra listeners by overriding those methods. By default, the left
 * button shows a logout confirmation dialog.
 */
package com.poly.caragentsales.caragentsales.page;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.R;
import com.poly.caragentsales.caragentsales.activity.LoginActivity;
import config.ConfigManager;

public class BasePage implements View.OnClickListener
{
	protected Activity activity;
	public View rootView;
	public TextView leftButton; // 左上角按钮
	public TextView rightButton; // 右上角按钮
	protected TextView centerLeftButton; // 左边圆角按钮
	protected TextView centerRightButton; // 右边圆角按钮
	public ImageView rightIcon; // 右上角图标
	public FrameLayout contentLayout; // 内容区域
	private ExitDialog exitDialog; // 退出对话框

	public BasePage(Activity activity)
	{
		this.activity = activity;
		// These calls run inside the superclass constructor, before any subclass field
		// initializers, so overrides see subclass fields that have initializers still at their
		// default values.
		initViews();
		initContent();
		// This call comes last because it needs the views from initViews and any that a subclass
		// creates in initContent, such as OrderSearchPage's search button.
		bindListeners();
	}

	protected void bindListeners()
	{
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		centerLeftButton.setOnClickListener(this);
		centerRightButton.setOnClickListener(this);
	}

	public void initViews()
	{
		rootView = View.inflate(activity, R.layout.base_page, null);
		leftButton = (TextView) rootView.findViewById(R.id.txt_left);
		rightButton = (TextView) rootView.findViewById(R.id.txt_right);
		centerLeftButton = (TextView) rootView.findViewById(R.id.center_left);
		centerRightButton = (TextView) rootView.findViewById(R.id.center_right);
		rightIcon = (ImageView) rootView.findViewById(R.id.img_right);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);
	}

	public void initContent()
	{
		// do nothing
	}

	@Override
	public void onClick(View v)
	{
		// Clicks are dispatched by view id. Other ids fall through to default, so a subclass can
		// handle its own views after calling super.
		switch (v.getId()) {
		case R.id.txt_left:
			onLeftButtonClick();
			break;
		case R.id.txt_right:
			onRightButtonClick();
			break;
		case R.id.img_right:
			onRightIconClick();
			break;
		case R.id.center_left:
			onCenterLeftClick();
			break;
		case R.id.center_right:
			onCenterRightClick();
			break;
		default:
			break;
		}
	}

	protected void onLeftButtonClick()
	{
		// The dialog is created on first use and kept, so repeated taps reuse one dialog.
		if (exitDialog == null) {
			exitDialog = new ExitDialog(activity);
		}
		exitDialog.show();
	}
	
	class ExitDialog extends Dialog implements View.OnClickListener
	{

		public ExitDialog(Context context)
		{
			super(context, R.style.MyDialog);
			setContentView(R.layout.exit_dialog);
			Window window = getWindow();
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Matching the parent in both directions lets the dialog window cover the screen, so
			// the outside-area view in its layout can catch taps that dismiss it.
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.gravity = Gravity.CENTER;
			window.setAttributes(layoutParams);
			setCanceledOnTouchOutside(true);
			findViewById(R.id.exist_dialog_outside).setOnClickListener(this);
			findViewById(R.id.cancle).setOnClickListener(this);
			findViewById(R.id.exit).setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v)
		{
			switch (v.getId()) {
			// Cancel and a tap on the outside area both only dismiss the dialog.
			case R.id.cancle:
			case R.id.exist_dialog_outside:
				dismiss();
				break;
			case R.id.exit:
				// The stored account and token are cleared before the login screen opens. The
				// current activity is then finished so that Back does not return to it.
				ConfigManager.getInstance().setLoginAccount("");
				ConfigManager.getInstance().setLoginToken("");
				activity.startActivity(new Intent(activity, LoginActivity.class));
				dismiss();
				activity.finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * These hooks are empty by default; subclasses override the ones their layout uses.
	 */
	protected void onRightButtonClick()
	{

	}

	protected void onRightIconClick()
	{

	}

	protected void onCenterLeftClick()
	{

	}

	protected void onCenterRightClick()
	{

	}
}
