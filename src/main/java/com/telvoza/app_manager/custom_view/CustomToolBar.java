package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Title bar container; screens lay out their own toolbar buttons inside it.
 */
public class CustomToolBar extends LinearLayout {

    public CustomToolBar(Context context) {
        super(context);
    }

    public CustomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
