/*
 * Connects FragmentGroupDetail's view fields to the views inside a layout root and sends clicks on
 * four of them to the fragment's single onViewClicked handler, as a Butter Knife Unbinder. The
 * constructor looks up every view, assigns it to the target's fields, and keeps the four clickable
 * views in its own fields. unbind must run only once; afterwards the target's view fields are null
 * and those four views no longer carry listeners.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentGroupDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings were already released.
   */
  private FragmentGroupDetail target;

  /**
   * Holds the toolbar_right_tv view so unbind can remove the click listener set on it; the other
   * three View fields do the same for toolbar_left_btn, dissolve and add.
   */
  private View view2131297572;

  private View view2131297566;

  private View view2131296652;

  private View view2131296331;

  @UiThread
  public FragmentGroupDetail_ViewBinding(final FragmentGroupDetail target, View source) {
    this.target = target;

    View view;
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.toolbar_right_tv, "field 'edit'", TextView.class);
    view2131297572 = view;
    // The four clickable views share one handler, so onViewClicked must tell them apart by the
    // clicked view's id; the debouncing listener drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'editGroupName'", RelativeLayout.class);
    // hint is looked up without a type check, so any View subclass is accepted here.
    target.hint = Utils.findRequiredView(source, R.id.hint, "field 'hint'");
    target.groupDetailList = Utils.findRequiredViewAsType(source, R.id.group_detail_list, "field 'groupDetailList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.dissolve, "field 'dissolve' and method 'onViewClicked'");
    target.dissolve = Utils.castView(view, R.id.dissolve, "field 'dissolve'", TextView.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGroupDetail target = this.target;
    // The target is cleared before the fields, so a second unbind call fails at this check instead
    // of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.edit = null;
    target.back = null;
    target.title = null;
    target.groupTitle = null;
    target.groupName = null;
    target.editGroupName = null;
    target.hint = null;
    target.groupDetailList = null;
    target.dissolve = null;
    target.add = null;
    target.bottomLayout = null;

    // Removing each listener detaches the anonymous listeners, which capture target, from views
    // that may outlive this binding.
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
  }
}
