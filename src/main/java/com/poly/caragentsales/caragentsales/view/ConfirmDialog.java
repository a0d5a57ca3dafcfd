/*
 * Shows a message with confirm and cancel buttons, and one onClick handles both. showConfirm
 * stores an int action code along with the message, and a tap on confirm hands that code back
 * through ConfirmListener, so one dialog can serve several actions.
 */
package com.poly.caragentsales.caragentsales.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.poly.caragentsales.caragentsales.R;

/**
 * Asks to confirm an action: confirm hands the action to the listener, cancel closes the dialog.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private final TextView messageText;
    private ConfirmListener confirmListener;
    private int action;

    public interface ConfirmListener {
        void onConfirm(int action);
    }

    public ConfirmDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.confirm_dialog);
        messageText = (TextView) findViewById(R.id.txt_message);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Must be set before the confirm button is tapped, because onClick calls it directly.
     */
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void showConfirm(CharSequence message, int action) {
        this.action = action;
        messageText.setText(message);
        show();
    }

    @Override
    public void onClick(View v) {
        // Only the cancel branch dismisses; after confirm the dialog stays open until the listener
        // closes it.
        if (v.getId() == R.id.btn_confirm) {
            confirmListener.onConfirm(action);
        } else {
            dismiss();
        }
    }
}
