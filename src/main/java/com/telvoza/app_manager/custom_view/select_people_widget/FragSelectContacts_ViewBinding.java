/*
 * Connects FragSelectContacts' annotated fields and its click handler to the inflated layout, in
 * ButterKnife's Unbinder form. The constructor looks up each required view in source and fails if
 * a view is missing or of the wrong type. It routes clicks on search, the right toolbar text and
 * the left toolbar button to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners, and works only once.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.QuickIndexBar;

public class FragSelectContacts_ViewBinding implements Unbinder {


    private FragSelectContacts target;

    /**
     * The three views that carry click listeners, kept so unbind can detach them.
     */
    private View view2131297352;
    private View view2131297572;
    private View view2131297566;

    @UiThread
    public FragSelectContacts_ViewBinding(final FragSelectContacts target,View source) {
        this.target = target;

        View view;
        target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", CheckBox.class);
        target.selfLayout = Utils.findRequiredViewAsType(source, R.id.self_layout, "field 'selfLayout'", LinearLayout.class);
        // search is both a bound field and a click source, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", RelativeLayout.class);
        view2131297352 = view;
        // The debouncing listener ignores a click that arrives before the previous one's handling
        // is re-enabled, so a fast double tap on confirm runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
        target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
        target.currentWord = Utils.findRequiredViewAsType(source, R.id.currentWord, "field 'currentWord'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onViewClicked'");
        view2131297572 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
        view2131297566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FragSelectContacts target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.select = null;
        target.selfLayout = null;
        target.search = null;
        target.contactList = null;
        target.quickIndexBar = null;
        target.currentWord = null;
        target.title = null;

        // Detaching the listeners stops clicks from reaching the fragment after its fields are
        // cleared.
        view2131297352.setOnClickListener(null);
        this.view2131297352 = null;
        view2131297572.setOnClickListener(null);
        this.view2131297572 = null;
        view2131297566.setOnClickListener(null);
        this.view2131297566 = null;
    }
}
