/*
 * Connects LeaderTaskAllListActivity's annotated fields to views under a root view and sends
 * clicks on six of them to onViewClicked. The constructor finds each view by id with
 * findRequiredView, which throws if the id is absent, and casts it to the field's type. For
 * clickable views it also keeps the view in a field so the listener can be removed later. unbind
 * nulls the activity's fields and those listeners, and a second unbind call throws
 * IllegalStateException.
 */
package com.telvoza.app_manager.feature.leader.task;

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

public class LeaderTaskAllListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind so the activity's fields can be cleared; null means the bindings are
     * already gone.
     */
    private LeaderTaskAllListActivity target;

    /**
     * These six fields exist only so unbind can detach the click listeners.
     */
    private View view2131297566;
    private View view2131297569;
    private View view2131297660;
    private View view2131297643;
    private View view2131297609;
    private View view2131296945;

    /**
     * Binds against the window's decor view, so the activity's content must already be set when
     * this runs.
     */
    @UiThread
    public LeaderTaskAllListActivity_ViewBinding(LeaderTaskAllListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaderTaskAllListActivity_ViewBinding(final LeaderTaskAllListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'close' and method 'onViewClicked'");
        target.close = Utils.castView(view, R.id.toolbar_left_btn, "field 'close'", ImageView.class);
        view2131297566 = view;
        // DebouncingOnClickListener ignores further clicks on bound views until the main thread
        // has run its posted reset, so a quick double tap does not, for example, start two
        // activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'rigthBtn' and method 'onViewClicked'");
        target.rigthBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'rigthBtn'", ImageView.class);
        view2131297569 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_laeder, "field 'leaderTv' and method 'onViewClicked'");
        target.leaderTv = Utils.castView(view, R.id.tv_laeder, "field 'leaderTv'", TextView.class);
        view2131297660 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_execute, "field 'executeTv' and method 'onViewClicked'");
        target.executeTv = Utils.castView(view, R.id.tv_execute, "field 'executeTv'", TextView.class);
        view2131297643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_center, "field 'centerTv' and method 'onViewClicked'");
        target.centerTv = Utils.castView(view, R.id.tv_center, "field 'centerTv'", TextView.class);
        view2131297609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // empty and viewLine get no listener, so no view field is kept for them; refreshLayout and
        // list are not bound here at all.
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_leader, "field 'viewLine'");
        view = Utils.findRequiredView(source, R.id.iv_sendtask, "field 'sendIv' and method 'onViewClicked'");
        target.sendIv = Utils.castView(view, R.id.iv_sendtask, "field 'sendIv'", ImageView.class);
        view2131296945 = view;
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
        LeaderTaskAllListActivity target = this.target;
        // A repeated unbind stops here instead of calling through the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.close = null;
        target.rigthBtn = null;
        target.leaderTv = null;
        target.executeTv = null;
        target.centerTv = null;
        target.empty = null;
        target.viewLine = null;
        target.sendIv = null;

        // Clearing each listener drops the view's reference to the anonymous class, which holds
        // target.
        view2131297566.setOnClickListener(null);
        view2131297566 = null;
        view2131297569.setOnClickListener(null);
        view2131297569 = null;
        view2131297660.setOnClickListener(null);
        view2131297660 = null;
        view2131297643.setOnClickListener(null);
        view2131297643 = null;
        view2131297609.setOnClickListener(null);
        view2131297609 = null;
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
    }
}
