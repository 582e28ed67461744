// Stand-in for the date/options picker of the Tencent IM UI kit (a copy of Bigkoo Android-PickerView under
// com.tencent.qcloud.uikit.common.component.datepicker): the kit's source is not in this repository and is
// served by no registry here. Built on android.app.Dialog and android.widget.NumberPicker.
package com.tencent.qcloud.uikit.common.component.datepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/** A bottom dialog with a cancel / title / submit bar over a row of wheels. */
public abstract class BasePickerView {
    protected final Context context;
    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    public int titleSize = 18;
    public boolean outSideCancelable = true;
    protected Dialog dialog;
    protected LinearLayout wheels;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** Fills the wheel row; called once, before the first show. */
    protected abstract void buildWheels();

    /** Reports the current selection to the listener. */
    protected abstract void submit();

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView cancel = barText(cancelText);
            TextView title = barText(titleText);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
            title.setGravity(Gravity.CENTER);
            TextView ok = barText(submitText);
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(ok);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                    dialog.dismiss();
                }
            });
            root.addView(bar);
            wheels = new LinearLayout(context);
            wheels.setGravity(Gravity.CENTER);
            root.addView(wheels);
            buildWheels();
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(outSideCancelable);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected NumberPicker addWheel(String label) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (label != null && label.length() > 0) {
            TextView tv = new TextView(context);
            tv.setText(label);
            wheels.addView(tv);
        }
        return p;
    }

    private TextView barText(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
