/*
 * Connects FragmentAddGroup's annotated fields to the views in its layout and forwards clicks on
 * the back button and the save button to onViewClicked. The constructor must run on the inflated
 * root before the fragment uses any of those fields. unbind clears everything again and can be
 * called only once.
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
import com.telvoza.app_manager.custom_view.QuickIndexBar;

public class FragmentAddGroup_ViewBinding implements Unbinder {
  private FragmentAddGroup target;

  /**
   * Holds the back button so unbind can detach its click listener; the field below does the same
   * for the save button.
   */
  private View view2131297566;

  private View view2131297337;

  @UiThread
  public FragmentAddGroup_ViewBinding(final FragmentAddGroup target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout. The description string names
    // the field and method involved in that failure.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so one quick double
    // tap cannot trigger two group creations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", EditText.class);
    target.editGroupName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'editGroupName'", RelativeLayout.class);
    target.hint = Utils.findRequiredView(source, R.id.hint, "field 'hint'");
    target.listHint = Utils.findRequiredViewAsType(source, R.id.list_hint, "field 'listHint'", TextView.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.currentWord = Utils.findRequiredViewAsType(source, R.id.currentWord, "field 'currentWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    view2131297337 = view;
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
    FragmentAddGroup target = this.target;
    // A second unbind throws instead of silently doing nothing. This is because the target
    // reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleTv = null;
    target.groupTitle = null;
    target.groupName = null;
    target.editGroupName = null;
    target.hint = null;
    target.listHint = null;
    target.contactList = null;
    target.quickIndexBar = null;
    target.currentWord = null;
    target.save = null;
    target.bottomLayout = null;

    // Detaches the listeners, so the views no longer call back into a fragment whose fields are
    // already null.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
  }
}
