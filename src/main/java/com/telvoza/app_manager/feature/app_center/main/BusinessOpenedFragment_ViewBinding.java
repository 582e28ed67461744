/*
 * Binds the opened-apps list and its empty-state layout from the inflated view into the fragment's
 * fields, failing if either id is absent, and nulls both on unbind.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class BusinessOpenedFragment_ViewBinding implements Unbinder {
  private BusinessOpenedFragment target;

  @UiThread
  public BusinessOpenedFragment_ViewBinding(BusinessOpenedFragment target, View source) {
    this.target = target;

    target.openedList = Utils.findRequiredViewAsType(source, R.id.business_opened_list, "field 'openedList'", ListView.class);
    target.emptyOpened = Utils.findRequiredViewAsType(source, R.id.empty_opened, "field 'emptyOpened'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessOpenedFragment target = this.target;
    // unbind clears target before nulling the fields, so calling it a second time throws here
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openedList = null;
    target.emptyOpened = null;
  }
}
