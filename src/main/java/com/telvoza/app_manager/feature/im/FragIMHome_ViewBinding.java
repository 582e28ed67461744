package com.telvoza.app_manager.feature.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

public class FragIMHome_ViewBinding implements Unbinder {
    private FragIMHome target;

    /**
     * Each clickable view is kept here so unbind can remove its listener after the target's fields
     * are nulled.
     */
    private View view2131297496;
    private View view2131297105;
    private View view2131297500;
    private View view2131297569;

    @UiThread
    public FragIMHome_ViewBinding(final FragIMHome target, View source) {
        this.target = target;

        View view;
        target.sessionPanel = Utils.findRequiredViewAsType(source, R.id.session_panel, "field 'sessionPanel'", SessionPanel.class);
        // plus is both a bound field and a click source. contacts, below, is only a field, because
        // its listener is set in initViews.
        view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'plus' and method 'onViewClicked'");
        target.plus = Utils.castView(view, R.id.toolbar_right_btn, "field 'plus'", ImageView.class);
        view2131297569 = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
        // thread, so a double tap opens only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contacts = Utils.findRequiredViewAsType(source, R.id.toolbar_right_second_btn, "field 'contacts'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
        target.msgNotifyIv = Utils.findRequiredViewAsType(source, R.id.msg_notify_iv, "field 'msgNotifyIv'", ImageView.class);
        target.msgNotifyTv = Utils.findRequiredViewAsType(source, R.id.msg_notify_tv, "field 'msgNotifyTv'", TextView.class);
        target.msgNotifyBubble = Utils.findRequiredViewAsType(source, R.id.msg_notify_bubble, "field 'msgNotifyBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.msg_notify, "field 'msgNotify' and method 'onViewClicked'");
        target.msgNotify = Utils.castView(view, R.id.msg_notify, "field 'msgNotify'", RelativeLayout.class);
        view2131297105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.systemMsgIv = Utils.findRequiredViewAsType(source, R.id.system_msg_iv, "field 'systemMsgIv'", ImageView.class);
        target.systemMsgTv = Utils.findRequiredViewAsType(source, R.id.system_msg_tv, "field 'systemMsgTv'", TextView.class);
        target.systemMsgBubble = Utils.findRequiredViewAsType(source, R.id.system_msg_bubble, "field 'systemMsgBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.system_msg, "field 'systemMsg' and method 'onViewClicked'");
        target.systemMsg = Utils.castView(view, R.id.system_msg, "field 'systemMsg'", RelativeLayout.class);
        view2131297496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.systemPublicIv = Utils.findRequiredViewAsType(source, R.id.system_public_iv, "field 'systemPublicIv'", ImageView.class);
        target.systemPublicTv = Utils.findRequiredViewAsType(source, R.id.system_public_tv, "field 'systemPublicTv'", TextView.class);
        target.systemPublicBubble = Utils.findRequiredViewAsType(source, R.id.system_public_bubble, "field 'systemPublicBubble'", TextView.class);
        view = Utils.findRequiredView(source, R.id.system_public, "field 'systemPublic' and method 'onViewClicked'");
        target.systemPublic = Utils.castView(view, R.id.system_public, "field 'systemPublic'", RelativeLayout.class);
        view2131297500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * A second call throws, because target is cleared first. Subclasses that override this must
     * call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        FragIMHome target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a discarded layout.
        target.sessionPanel = null;
        target.plus = null;
        target.contacts = null;
        target.title = null;
        target.msgNotifyIv = null;
        target.msgNotifyTv = null;
        target.msgNotifyBubble = null;
        target.msgNotify = null;
        target.systemMsgIv = null;
        target.systemMsgTv = null;
        target.systemMsgBubble = null;
        target.systemMsg = null;
        target.systemPublicIv = null;
        target.systemPublicTv = null;
        target.systemPublicBubble = null;
        target.systemPublic = null;

        // Removing the listeners stops the views from holding the fragment through the anonymous
        // click classes.
        view2131297569.setOnClickListener(null);
        view2131297569 = null;
        view2131297105.setOnClickListener(null);
        view2131297105 = null;
        view2131297496.setOnClickListener(null);
        view2131297496 = null;
        view2131297500.setOnClickListener(null);
        view2131297500 = null;
    }
}
