/*
 * ButterKnife view binding for FragmentGroupAddNew: the constructor looks up the six views by id,
 * casts them into the fragment's fields, and routes clicks on the back button and the right
 * toolbar text to onViewClicked. unbind reverses this by nulling the fields and removing both
 * click listeners. A required view that is missing makes the lookup fail with a message that names
 * the field.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.QuickIndexBar;

public class FragmentGroupAddNew_ViewBinding implements Unbinder {
  private FragmentGroupAddNew target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View backClickView;

  private View saveClickView;

  @UiThread
  public FragmentGroupAddNew_ViewBinding(final FragmentGroupAddNew target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    backClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one fast double tap calls
    // onViewClicked only once.
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.toolbar_right_tv, "field 'save'", TextView.class);
    saveClickView = view;
    saveClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listHint = Utils.findRequiredViewAsType(source, R.id.list_hint, "field 'listHint'", TextView.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.currentWord = Utils.findRequiredViewAsType(source, R.id.currentWord, "field 'currentWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGroupAddNew target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.back = null;
    target.save = null;
    target.listHint = null;
    target.contactList = null;
    target.quickIndexBar = null;
    target.currentWord = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
