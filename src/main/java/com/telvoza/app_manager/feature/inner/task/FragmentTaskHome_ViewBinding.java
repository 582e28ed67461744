/*
 * Attaches FragmentTaskHome to its layout. The constructor fills the five view fields from source
 * and throws on a missing id or a wrong type. Only the left toolbar button gets a click listener,
 * which passes clicks to viewsClick. unbind clears the fields and then detaches that listener
 * through a separately kept view reference.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;

public class FragmentTaskHome_ViewBinding implements Unbinder {
    private FragmentTaskHome target;

    /**
     * Kept apart from target.leftBtn so unbind can still remove the listener after nulling that
     * field.
     */
    private View leftBtnListenerView;

    @UiThread
    public FragmentTaskHome_ViewBinding(final FragmentTaskHome target, View source) {
        this.target = target;

        View view;
        target.taskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskList'", ListView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
        // viewsClick is the method named in the fragment's @OnClick, so this listener is the route
        // by which back-button taps reach it.
        view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'leftBtn' and method 'viewsClick'");
        target.leftBtn = Utils.castView(view, R.id.toolbar_left_btn, "field 'leftBtn'", ImageView.class);
        leftBtnListenerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentTaskHome target = this.target;
        // A repeated unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskList = null;
        target.spinner = null;
        target.empty = null;
        target.rightTv = null;
        target.leftBtn = null;

        leftBtnListenerView.setOnClickListener(null);
        leftBtnListenerView = null;
    }
}
