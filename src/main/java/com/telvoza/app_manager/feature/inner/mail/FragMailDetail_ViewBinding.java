/*
 * Connects the mail detail screen's views to a FragMailDetail, and later disconnects them. The
 * constructor looks up each required view in the inflated source and stores it in the fragment's
 * field. It also gives nine buttons a debouncing click listener, and every one of those listeners
 * forwards to the single target.onViewClicked. Each clicked view is also kept in a field of this
 * class. unbind reverses both steps once: it clears the fragment's view fields, then removes the
 * stored listeners, so neither side keeps the other reachable.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

import wendu.dsbridge.DWebView;

/**
 * Each view2131... field holds one clicked view so unbind can detach its listener. For the toolbar
 * back button this field is the only reference, because the fragment has no field for it.
 */
public class FragMailDetail_ViewBinding implements Unbinder {
    private FragMailDetail target;
    private View view2131297314;
    private View view2131296742;
    private View view2131297315;
    private View view2131296615;
    private View view2131297316;
    private View view2131297397;
    private View view2131297337;
    private View view2131297287;
    private View view2131297566;

    @UiThread
    public FragMailDetail_ViewBinding(final FragMailDetail target, View source) {
        this.target = target;

        // view is reused for each clickable lookup: it is found once, cast into the fragment's
        // field, saved in its own field here, and then given a listener.
        View view;
        target.theme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'theme'", TextView.class);
        target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", ImageView.class);
        target.sendAccount = Utils.findRequiredViewAsType(source, R.id.send_account, "field 'sendAccount'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", TextView.class);
        target.receiverLayout = Utils.findRequiredViewAsType(source, R.id.receiver_layout, "field 'receiverLayout'", LinearLayout.class);
        target.cc = Utils.findRequiredViewAsType(source, R.id.cc, "field 'cc'", TextView.class);
        target.ccLayout = Utils.findRequiredViewAsType(source, R.id.cc_layout, "field 'ccLayout'", LinearLayout.class);
        target.ccDivider = Utils.findRequiredView(source, R.id.cc_divider, "field 'ccDivider'");
        target.attmList = Utils.findRequiredViewAsType(source, R.id.attm_list, "field 'attmList'", ExpandListView.class);
        target.attmMuchList = Utils.findRequiredViewAsType(source, R.id.attm_much_list, "field 'attmMuchList'", ListView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", DWebView.class);
        target.contentTV = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTV'", TextView.class);
        // The reply button and the seven after it repeat one pattern. All of them call the same
        // onViewClicked with the clicked view, so the fragment must tell the buttons apart from
        // the view passed in.
        view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'onViewClicked'");
        target.reply = Utils.castView(view, R.id.reply, "field 'reply'", FrameLayout.class);
        view2131297314 = view;
        // DebouncingOnClickListener lets only one of a burst of rapid clicks through, so a double
        // tap does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forward, "field 'forward' and method 'onViewClicked'");
        target.forward = Utils.castView(view, R.id.forward, "field 'forward'", FrameLayout.class);
        view2131296742 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reply_all, "field 'replyAll' and method 'onViewClicked'");
        target.replyAll = Utils.castView(view, R.id.reply_all, "field 'replyAll'", FrameLayout.class);
        view2131297315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", FrameLayout.class);
        view2131296615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.resend, "field 'resend' and method 'onViewClicked'");
        target.resend = Utils.castView(view, R.id.resend, "field 'resend'", FrameLayout.class);
        view2131297316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", FrameLayout.class);
        view2131297397 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", FrameLayout.class);
        view2131297337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.redo, "field 'redo' and method 'onViewClicked'");
        target.redo = Utils.castView(view, R.id.redo, "field 'redo'", FrameLayout.class);
        view2131297287 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.bottomOper = Utils.findRequiredViewAsType(source, R.id.bottom_oper, "field 'bottomOper'", LinearLayout.class);
        // The toolbar back button is bound only for its click. The fragment has no field for it,
        // so only view2131297566 keeps hold of it.
        view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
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
        FragMailDetail target = this.target;
        // A second call fails fast. target is cleared before any other work, so every later call
        // meets the same check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to the view tree. Any fragment
        // code that runs after this, such as a late network callback, must check these fields for
        // null.
        target.theme = null;
        target.star = null;
        target.sendAccount = null;
        target.time = null;
        target.receiver = null;
        target.receiverLayout = null;
        target.cc = null;
        target.ccLayout = null;
        target.ccDivider = null;
        target.attmList = null;
        target.attmMuchList = null;
        target.top = null;
        target.content = null;
        target.contentTV = null;
        target.reply = null;
        target.forward = null;
        target.replyAll = null;
        target.delete = null;
        target.resend = null;
        target.send = null;
        target.save = null;
        target.redo = null;
        target.bottomOper = null;

        // Listeners are removed through the fields saved here, because the fragment's own fields
        // are already null and the back button never had one. Each anonymous listener captures
        // target, so a listener left attached would keep the fragment reachable from its view.
        view2131297314.setOnClickListener(null);
        view2131297314 = null;
        view2131296742.setOnClickListener(null);
        view2131296742 = null;
        view2131297315.setOnClickListener(null);
        view2131297315 = null;
        view2131296615.setOnClickListener(null);
        view2131296615 = null;
        view2131297316.setOnClickListener(null);
        view2131297316 = null;
        view2131297397.setOnClickListener(null);
        view2131297397 = null;
        view2131297337.setOnClickListener(null);
        view2131297337 = null;
        view2131297287.setOnClickListener(null);
        view2131297287 = null;
        view2131297566.setOnClickListener(null);
        view2131297566 = null;
    }
}
