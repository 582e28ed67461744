/*
 * Butter Knife binding for FragSelectOrganize: it fills the list and back fields from the layout
 * by id, and unbind nulls them, throwing if it is called twice.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragSelectOrganize_ViewBinding implements Unbinder {
  private FragSelectOrganize target;

  @UiThread
  public FragSelectOrganize_ViewBinding(FragSelectOrganize target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the expected type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSelectOrganize target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.back = null;
  }
}
