/*
 * Connects AppCenterFragment's four view fields to views found by id in the given layout root, and
 * clears them on unbind. The fragment can use those fields only after the constructor has run, and
 * unbind works once.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;

public class AppCenterFragment_ViewBinding implements Unbinder {
  private AppCenterFragment target;

  @UiThread
  public AppCenterFragment_ViewBinding(AppCenterFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.listAll = Utils.findRequiredViewAsType(source, R.id.product_list_all, "field 'listAll'", ExpandListView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'backIv'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppCenterFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAll = null;
    target.spinner = null;
    target.backIv = null;
    target.emptyLayout = null;
  }
}
