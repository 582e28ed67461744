/*
 * A SearchView that adds no behaviour. It only forwards each of the platform's four constructors
 * so it can be inflated from XML or built in code.
 */
package com.telvoza.app_manager.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

public class WidgetSearch extends SearchView {

    public WidgetSearch(Context context) {
        super(context);
    }

    public WidgetSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetSearch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The platform added this four-argument SearchView constructor in API 21, so it is usable only
     * on devices running that level or later.
     */
    public WidgetSearch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
