/*
 * Base screen with a shared title bar (left text and icon, title, right text and icon) above a
 * frame that subclasses fill. onCreate runs a fixed order: find the bar views, an optional hook,
 * the subclass's initContent, then click wiring, so every bar field is ready inside initContent.
 * Subclasses that handle extra views override onClick and pass unknown ids to super.
 */
package com.poly.caragentsales.caragentsales.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.R;
import com.rl01.lib.util.KeyboardHelper;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
    protected TextView leftText;

    protected TextView rightText;

    protected TextView titleText;

    protected ImageView leftIcon;

    protected ImageView rightIcon;

    protected FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first, since initContent uses the bar fields and contentLayout it
        // finds.
        initViews();
        onViewsReady();
        initContent();
        setListeners();
    }

    protected void setListeners(){
        leftText.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
    }

    protected void onViewsReady(){

    }

    /**
     * An override that skips super leaves the bar fields null, and setListeners then fails on
     * them.
     */
    protected void initViews() {
        setContentView(R.layout.activity_base);
        leftText = (TextView) findViewById(R.id.txt_left);
        leftIcon = (ImageView) findViewById(R.id.img_left);
        titleText = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.txt_right);
        rightIcon = (ImageView) findViewById(R.id.img_right);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
    }

    public abstract void initContent();

    @Override
    public void onClick(View v) {
        // The left text always hides the keyboard and closes the screen; the other three bar views
        // call hooks that do nothing unless a subclass overrides them.
        switch (v.getId()) {
            case R.id.txt_left:
                KeyboardHelper.hideKeyboard(this);
                finish();
                break;
            case R.id.img_left:
                onLeftIconClick();
                break;
            case R.id.txt_right:
                onRightTextClick();
                break;
            case R.id.img_right:
                onRightIconClick();
                break;
        }
    }

    protected void onRightTextClick() {

    }

    protected void onRightIconClick() {

    }

    protected void onLeftIconClick() {

    }
}
