/*
 * Connects ApplyOpenAppFrag to its inflated layout. The constructor looks up each required view
 * under source and stores it in the fragment's fields. It also hooks the copy layout, the next
 * button and the toolbar back button, so a click on any of the three calls the fragment's single
 * onViewClicked. These three views are kept here as well, because unbind needs them to detach the
 * listeners. unbind must run at most once, after the views are no longer used, and it clears both
 * the fragment's fields and this object's references.
 */
package com.telvoza.app_manager.feature.app_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

public class ApplyOpenAppFrag_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private ApplyOpenAppFrag target;

    /**
     * Each of these three keeps one clickable view so its listener can be removed in unbind:
     * view2131296573 holds the copy layout, view2131297135 the next button and view2131297566 the
     * toolbar back button.
     */
    private View view2131296573;
    private View view2131297135;
    private View view2131297566;

    @UiThread
    public ApplyOpenAppFrag_ViewBinding(final ApplyOpenAppFrag target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an IllegalStateException naming the field when the id is absent from
        // source or the view has another type, so a layout change fails here instead of leaving a
        // null field.
        target.appIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'appIcon'", ImageView.class);
        target.openUpAppName = Utils.findRequiredViewAsType(source, R.id.open_up_app_name, "field 'openUpAppName'", TextView.class);
        target.openUpProvider = Utils.findRequiredViewAsType(source, R.id.open_up_provider, "field 'openUpProvider'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.deptTv = Utils.findRequiredViewAsType(source, R.id.dept_tv, "field 'deptTv'", TextView.class);
        target.deptLl = Utils.findRequiredViewAsType(source, R.id.dept_ll, "field 'deptLl'", LinearLayout.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
        target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", EditText.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.copys1 = Utils.findRequiredViewAsType(source, R.id.copys1, "field 'copys1'", CircleImageView.class);
        target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
        // The copy layout serves both as a field and as a click target, so it is fetched once as a
        // plain View and then cast for the field.
        view = Utils.findRequiredView(source, R.id.copy_layout, "field 'copyLayout' and method 'onViewClicked'");
        target.copyLayout = Utils.castView(view, R.id.copy_layout, "field 'copyLayout'", RelativeLayout.class);
        view2131296573 = view;
        // The debouncing listener forwards a click to onViewClicked and drops rapid repeats; the
        // fragment tells the three sources apart by the view it is passed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        view2131297135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back button gets only a listener and no field on the fragment.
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
        ApplyOpenAppFrag target = this.target;
        // A second unbind fails here rather than dereferencing the cleared view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appIcon = null;
        target.openUpAppName = null;
        target.openUpProvider = null;
        target.nameTv = null;
        target.username = null;
        target.deptTv = null;
        target.deptLl = null;
        target.spinner = null;
        target.reason = null;
        target.tip = null;
        target.tvCopy = null;
        target.copys1 = null;
        target.arrowIv = null;
        target.copyLayout = null;
        target.nextBtn = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // listeners that reach the fragment.
        view2131296573.setOnClickListener(null);
        view2131296573 = null;
        view2131297135.setOnClickListener(null);
        view2131297135 = null;
        view2131297566.setOnClickListener(null);
        view2131297566 = null;
    }
}
