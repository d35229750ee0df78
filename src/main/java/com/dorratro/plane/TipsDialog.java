/*
 * Shows a message in a custom dialog with cancel and confirm buttons and reports the choice
 * through OnCloseListener. The text from the constructor is placed into the layout when the dialog
 * is created. Touching outside does not close it, and each button notifies the listener before
 * dismissing.
 */
package com.dorratro.plane;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorratro.sdk.R;

public class TipsDialog extends AlertDialog implements View.OnClickListener {
    private String _tips="";
    private OnCloseListener mOnCloseListener;

    /**
     * onCloseListener is called on every button click without a null check, so it must be
     * supplied.
     */
    public TipsDialog(Context context, String msgTips, OnCloseListener onCloseListener) {
        super(context, R.style.tips_dialog);
        this._tips = msgTips;
        this.mOnCloseListener = onCloseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tips_dialog_layout);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        TextView dtext = findViewById(R.id.dialog_content);
        // An empty message makes the dialog close itself right after it appears instead of showing
        // an empty box.
        if("".equals(_tips)) {
            // dismissing while the dialog is still being shown does nothing, so wait until it shows
            dtext.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
        dtext.setText(_tips);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_btn_confirm).setOnClickListener(this);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss(), so the dialog is still showing when onCancel or
        // onConfirm is called.
        switch (v.getId()) {
            case R.id.dialog_btn_cancel:
                mOnCloseListener.onCancel(this);
                break;
            case R.id.dialog_btn_confirm:
                mOnCloseListener.onConfirm(this);
                break;
        }
        dismiss();
    }

    /**
     * Each method receives this dialog, which TipsDialog dismisses itself afterwards, so
     * implementations need not close it.
     */
    public interface OnCloseListener{
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
