/*
 * Finds the category and content lists in the inflated view and assigns them to the fragment's
 * fields, then nulls them on unbind. The lookup fails if either id is missing, and a second unbind
 * throws because target is already null.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  @UiThread
  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    target.category = Utils.findRequiredViewAsType(source, R.id.business_category, "field 'category'", ListView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'content'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.category = null;
    target.content = null;
  }
}
