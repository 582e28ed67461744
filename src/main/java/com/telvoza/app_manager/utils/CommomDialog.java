/*
 * Builds a send-confirmation dialog in code, with no layout file. onCreate stacks a bold title, an
 * avatar-and-name row and content clipped to three lines in a padded white vertical layout. The
 * shared showWithButtons then adds cancel and submit buttons, sets the content view and window
 * width, and returns the submit button. Both buttons call this dialog's onClick, which only tells
 * the listener whether submit was pressed, so dismissing is left to the listener. CommomLiveDialog
 * reuses showWithButtons.
 */
package com.telvoza.app_manager.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;

/**
 * Confirms sending something to one contact: title, the contact's avatar and name, the content, and
 * cancel/send buttons that report through OnCloseListener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private final String title;
    private final String content;
    private final String name;
    private final String thumbnail;
    private final OnCloseListener listener;
    /**
     * Assigned in onCreate. onClick compares the clicked view against it by identity, so any other
     * view counts as cancel.
     */
    private Button submit;

    public CommomDialog(Context context, int themeResId, String title, String content, String name, String thumbnail, OnCloseListener listener) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.name = name;
        this.thumbnail = thumbnail;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16dp is the base spacing. At density 2.0 it is 32px, and the person row's vertical
        // padding and the name's left gap use half of it, 16px.
        int pad = CommonUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextSize(17);
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextColor(Color.BLACK);
        root.addView(titleTv);

        LinearLayout person = new LinearLayout(context);
        person.setOrientation(LinearLayout.HORIZONTAL);
        person.setGravity(Gravity.CENTER_VERTICAL);
        person.setPadding(0, pad / 2, 0, pad / 2);
        ImageView icon = new ImageView(context);
        int size = CommonUtils.dip2px(context, 40);
        person.addView(icon, new LinearLayout.LayoutParams(size, size));
        // A null or empty thumbnail shows the bundled icon. Otherwise the thumbnail is appended to
        // App's getIP() to form the URL Glide loads.
        if (TextUtils.isEmpty(thumbnail)) {
            icon.setImageResource(R.mipmap.me_icon);
        } else {
            Glide.with(context).load(App.getInstance().getIP() + thumbnail).into(icon);
        }
        TextView nameTv = new TextView(context);
        nameTv.setText(name);
        nameTv.setTextColor(Color.BLACK);
        nameTv.setPadding(pad / 2, 0, 0, 0);
        person.addView(nameTv);
        root.addView(person);

        TextView contentTv = new TextView(context);
        contentTv.setText(content);
        // Long content is cut to three lines, ending in an ellipsis.
        contentTv.setMaxLines(3);
        contentTv.setEllipsize(TextUtils.TruncateAt.END);
        root.addView(contentTv);

        submit = showWithButtons(this, root, "发送");
    }

    @Override
    public void onClick(View v) {
        // confirm is true only when submit was clicked.
        listener.onClick(this, v == submit);
    }

    /**
     * Adds a cancel and a submit button (the dialog is their click listener) under root, shows root
     * as the dialog's content at 4/5 of the screen's width, and returns the submit button.
     */
    static <D extends Dialog & View.OnClickListener> Button showWithButtons(D dialog, LinearLayout root, String submitText) {
        // D must be both a Dialog and a click listener so the same object can host the view and
        // receive both buttons' clicks.
        Context context = dialog.getContext();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(dialog);
        Button submit = new Button(context);
        submit.setText(submitText);
        submit.setOnClickListener(dialog);
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(buttons);

        dialog.setContentView(root);
        // Width is computed as multiply-then-divide in ints: a 1080px-wide screen gives 1080*4/5 =
        // 864px. Height wraps the content.
        dialog.getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        return submit;
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
