/*
 * Builds a one-message confirmation dialog in code, the same way as CommomDialog. onCreate places
 * the centered content text in a padded white layout. CommomDialog.showWithButtons then adds
 * cancel and OK, sizes the window and returns the OK button. onClick closes the dialog itself only
 * for OK, then reports to the listener.
 */
package com.telvoza.app_manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks to confirm content with cancel/OK buttons that report through OnCloseListener; OK also closes it.
 */
public class CommomLiveDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;
    private Button submit;

    public CommomLiveDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = CommonUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView contentTv = new TextView(context);
        contentTv.setText(content);
        contentTv.setTextSize(16);
        contentTv.setTextColor(Color.BLACK);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setPadding(0, pad, 0, pad);
        root.addView(contentTv);

        submit = CommomDialog.showWithButtons(this, root, "确定");
    }

    @Override
    public void onClick(View v) {
        // The dismiss runs before the listener is called, so on OK the listener sees the dialog
        // already closed. Cancel leaves it open for the listener to handle.
        if (v == submit) {
            dismiss();
        }
        listener.onClick(this, v == submit);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
