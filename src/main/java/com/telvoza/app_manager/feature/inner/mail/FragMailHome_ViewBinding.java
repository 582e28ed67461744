/*
 * Connects the mail home layout's views to a FragMailHome, and detaches them in unbind. The
 * constructor fills the fragment's fields and fails at once if a required view is missing. It
 * gives the two tab buttons and the toolbar back button debouncing click listeners that all call
 * onViewClicked, and keeps those three views here. unbind runs only once: it clears the fragment's
 * fields, then removes the three listeners.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

/**
 * These three fields keep the clickable views so unbind can remove their listeners after the
 * fragment's own fields are cleared.
 */
public class FragMailHome_ViewBinding implements Unbinder {
    private FragMailHome target;
    private View view2131296395;
    private View view2131296399;
    private View view2131297566;

    @UiThread
    public FragMailHome_ViewBinding(final FragMailHome target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, quoting the field description, if the id is absent or the
        // view is not of the given class. A layout change that breaks a binding therefore shows up
        // here.
        target.businessCategoryContent = Utils.findRequiredViewAsType(source, R.id.business_category_content, "field 'businessCategoryContent'", FrameLayout.class);
        target.inboxIV = Utils.findRequiredViewAsType(source, R.id.inboxIV, "field 'inboxIV'", ImageView.class);
        target.bottomInboxTextView = Utils.findRequiredViewAsType(source, R.id.bottom_inboxTextView, "field 'bottomInboxTextView'", TextView.class);
        // Each tab button and the back button is both a field and a click source. The view is
        // looked up once, cast into the fragment's field, saved here, and given a listener that
        // forwards to onViewClicked, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.bottom_inbox, "field 'bottomInbox' and method 'onViewClicked'");
        target.bottomInbox = Utils.castView(view, R.id.bottom_inbox, "field 'bottomInbox'", FrameLayout.class);
        view2131296395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomMyMailImageView = Utils.findRequiredViewAsType(source, R.id.bottom_my_mail_ImageView, "field 'bottomMyMailImageView'", ImageView.class);
        target.bottomMyMailTextView = Utils.findRequiredViewAsType(source, R.id.bottom_my_mail_TextView, "field 'bottomMyMailTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottom_my_mail, "field 'bottomMyMail' and method 'onViewClicked'");
        target.bottomMyMail = Utils.castView(view, R.id.bottom_my_mail, "field 'bottomMyMail'", FrameLayout.class);
        view2131296399 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
        view2131297566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragMailHome target = this.target;
        // A second unbind throws. Clearing target first makes every later call fail the same
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.businessCategoryContent = null;
        target.inboxIV = null;
        target.bottomInboxTextView = null;
        target.bottomInbox = null;
        target.bottomMyMailImageView = null;
        target.bottomMyMailTextView = null;
        target.bottomMyMail = null;
        target.tabLayout = null;
        target.back = null;

        // Each listener captures target, so removing the listeners stops the views from holding
        // the fragment after unbind.
        view2131296395.setOnClickListener(null);
        view2131296395 = null;
        view2131296399.setOnClickListener(null);
        view2131296399 = null;
        view2131297566.setOnClickListener(null);
        view2131297566 = null;
    }
}
