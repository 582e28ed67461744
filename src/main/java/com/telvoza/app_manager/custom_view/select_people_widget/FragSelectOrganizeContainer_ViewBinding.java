/*
 * Butter Knife binding for FragSelectOrganizeContainer: the constructor looks up each annotated
 * view in the inflated layout by id and stores it in the matching fragment field, and unbind
 * clears those fields so the fragment no longer holds its views.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

public class FragSelectOrganizeContainer_ViewBinding implements Unbinder {
  private FragSelectOrganizeContainer target;

  @UiThread
  public FragSelectOrganizeContainer_ViewBinding(FragSelectOrganizeContainer target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.deptList = Utils.findRequiredViewAsType(source, R.id.dept_list, "field 'deptList'", ExpandListView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", ExpandListView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.path_layout, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.pathRL = Utils.findRequiredViewAsType(source, R.id.path, "field 'pathRL'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSelectOrganizeContainer target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deptList = null;
    target.memberList = null;
    target.hint = null;
    target.confirm = null;
    target.horizontalScrollView = null;
    target.pathRL = null;
    target.search = null;
    target.back = null;
  }
}
