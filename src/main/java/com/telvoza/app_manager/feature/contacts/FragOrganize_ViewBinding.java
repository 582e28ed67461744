/*
 * Butter Knife binding for FragOrganize: it finds the department and member lists, the back
 * button, the search bar, the scrolling path strip and its RecyclerView in the inflated layout and
 * assigns them to the fragment's fields. unbind sets those same six fields back to null and drops
 * the target, so it can run only once.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

public class FragOrganize_ViewBinding implements Unbinder {
  private FragOrganize target;

  @UiThread
  public FragOrganize_ViewBinding(FragOrganize target, View source) {
    this.target = target;

    // Both lists are the custom ExpandListView type, so a plain ListView under these ids would
    // fail the type check and throw.
    target.deptList = Utils.findRequiredViewAsType(source, R.id.dept_list, "field 'deptList'", ExpandListView.class);
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", ExpandListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", RelativeLayout.class);
    // The scroll container and the RecyclerView inside it are bound separately under the ids
    // path_layout and path.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.path_layout, "field 'horizontalScrollView'", HorizontalScrollView.class);
    target.pathRL = Utils.findRequiredViewAsType(source, R.id.path, "field 'pathRL'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOrganize target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deptList = null;
    target.memberList = null;
    target.back = null;
    target.search = null;
    target.horizontalScrollView = null;
    target.pathRL = null;
  }
}
