// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.common.component.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A title bar: back on the left, a title in the middle, a text and an icon on the right. */
public class PageTitleBar extends RelativeLayout {

    public enum POSITION {
        LEFT,
        CENTER,
        RIGHT
    }

    private final TextView leftTitle;
    private final TextView centerTitle;
    private final TextView rightTitle;
    private final ImageView rightIcon;
    private final LinearLayout leftGroup;
    private final LinearLayout rightGroup;

    public PageTitleBar(Context context) {
        this(context, null);
    }

    public PageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = dp(48);
        setMinimumHeight(h);
        setBackgroundColor(Color.WHITE);

        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftGroup.setPadding(dp(12), 0, dp(12), 0);
        leftTitle = text(context, 15);
        leftTitle.setText("〈");
        leftGroup.addView(leftTitle);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftGroup, lp);

        centerTitle = text(context, 17);
        centerTitle.setSingleLine(true);
        LayoutParams cp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        cp.addRule(CENTER_IN_PARENT);
        addView(centerTitle, cp);

        rightGroup = new LinearLayout(context);
        rightGroup.setGravity(Gravity.CENTER_VERTICAL);
        rightGroup.setPadding(dp(12), 0, dp(12), 0);
        rightTitle = text(context, 15);
        rightGroup.addView(rightTitle);
        rightIcon = new ImageView(context);
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(Color.parseColor("#3D7EF2"));
        icon.setSize(dp(24), dp(24));
        rightIcon.setImageDrawable(icon);
        rightGroup.addView(rightIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
        rp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightGroup, rp);
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    public void setTitle(String title, POSITION position) {
        switch (position) {
            case LEFT:
                leftTitle.setText(title);
                break;
            case RIGHT:
                rightTitle.setText(title);
                break;
            default:
                centerTitle.setText(title);
                break;
        }
    }

    public TextView getMiddleTitle() {
        return centerTitle;
    }

    public ImageView getRightIcon() {
        return rightIcon;
    }

    public void setLeftClick(OnClickListener listener) {
        leftGroup.setOnClickListener(listener);
    }

    public void setRightClick(OnClickListener listener) {
        rightGroup.setOnClickListener(listener);
    }
}
