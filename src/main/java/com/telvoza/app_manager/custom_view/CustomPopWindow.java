package com.telvoza.app_manager.custom_view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Focusable popup that closes on an outside touch.
 */
public class CustomPopWindow extends PopupWindow {

    public CustomPopWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setOutsideTouchable(true);
    }
}
