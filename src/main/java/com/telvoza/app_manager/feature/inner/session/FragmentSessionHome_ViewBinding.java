/*
 * Binds FragmentSessionHome's layout by looking up seven views by id into the fragment's fields
 * and routing clicks on the left toolbar button to onViewClicked; unbind reverses this. The
 * fragment is held until unbind, which may run only once, and a second call throws.
 */
package com.telvoza.app_manager.feature.inner.session;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentSessionHome_ViewBinding implements Unbinder {
  private FragmentSessionHome target;

  /**
   * Kept only so unbind can detach the back button's listener.
   */
  private View backView;

  @UiThread
  public FragmentSessionHome_ViewBinding(final FragmentSessionHome target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view has another type.
    target.taskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskList'", ListView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchLayout'", RelativeLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'leftBtn' and method 'onViewClicked'");
    target.leftBtn = Utils.castView(view, R.id.toolbar_left_btn, "field 'leftBtn'", ImageView.class);
    backView = view;
    // The debouncing listener drops a repeat click that arrives before its re-enable runs, so one
    // quick double tap finishes the activity once.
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
    FragmentSessionHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its handler and error listener
    // check refreshLayout and guard the empty view.
    target.taskList = null;
    target.spinner = null;
    target.searchLayout = null;
    target.empty = null;
    target.refreshLayout = null;
    target.rightTv = null;
    target.leftBtn = null;

    // Removing the listener drops the button's reference to the fragment captured by the anonymous
    // listener.
    backView.setOnClickListener(null);
    backView = null;
  }
}
