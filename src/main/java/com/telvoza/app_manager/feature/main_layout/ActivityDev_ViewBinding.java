/*
 * Connects ActivityDev's annotated fields to views found under a root view and routes clicks on
 * the save and environment buttons to onViewClicked. The two button views are kept in
 * view2131297338 and view2131297380 so unbind can detach their listeners. unbind clears every
 * field and listener, and it may run only once.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ActivityDev_ViewBinding implements Unbinder {
  private ActivityDev target;

  private View view2131297338;

  private View view2131297380;

  @UiThread
  public ActivityDev_ViewBinding(ActivityDev target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDev_ViewBinding(final ActivityDev target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is absent or has
    // the wrong view type, so a layout change surfaces here rather than later as a null field.
    target.devLayout = Utils.findRequiredViewAsType(source, R.id.dev_layout, "field 'devLayout'", RelativeLayout.class);
    target.editIp = Utils.findRequiredViewAsType(source, R.id.edit_ip, "field 'editIp'", EditText.class);
    // One lookup serves both the field and the click handler, with the message naming both.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.save_btn, "field 'saveBtn'", Button.class);
    view2131297338 = view;
    // The debouncing listener ignores rapid repeat clicks and passes each accepted click on with
    // the clicked view. onViewClicked then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.devTitle = Utils.findRequiredViewAsType(source, R.id.dev_title, "field 'devTitle'", TextView.class);
    target.ipTitle = Utils.findRequiredViewAsType(source, R.id.ip_title, "field 'ipTitle'", TextView.class);
    target.currentIp = Utils.findRequiredViewAsType(source, R.id.current_ip, "field 'currentIp'", TextView.class);
    target.currentEnvirTV = Utils.findRequiredViewAsType(source, R.id.current_environment, "field 'currentEnvirTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_environment, "field 'selectEnvir' and method 'onViewClicked'");
    target.selectEnvir = Utils.castView(view, R.id.select_environment, "field 'selectEnvir'", Button.class);
    view2131297380 = view;
    // Same forwarding as the save button, so both buttons share the single click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ipHistory = Utils.findRequiredViewAsType(source, R.id.ip_history, "field 'ipHistory'", TagFlowLayout.class);
    target.debugSwitch = Utils.findRequiredViewAsType(source, R.id.debug_switch, "field 'debugSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityDev target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devLayout = null;
    target.editIp = null;
    target.saveBtn = null;
    target.devTitle = null;
    target.ipTitle = null;
    target.currentIp = null;
    target.currentEnvirTV = null;
    target.selectEnvir = null;
    target.ipHistory = null;
    target.debugSwitch = null;

    // Detaching the listeners drops the views' references back to the activity through the click
    // callbacks.
    view2131297338.setOnClickListener(null);
    view2131297338 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
  }
}
