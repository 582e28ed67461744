/*
 * Binds FraggmentSearchContacts to its layout for Butter Knife. The constructor finds each
 * required view by id in source and stores it in the fragment's package-private fields. It gives
 * the cancel, clear and back views debounced click listeners that all call onViewClicked. It keeps
 * its own references to those three clickable views so unbind can detach their listeners before
 * nulling the fragment's fields.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FraggmentSearchContacts_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FraggmentSearchContacts target;

  private View searchCancelView;

  private View clearView;

  private View toolbarLeftBtnView;

  @UiThread
  public FraggmentSearchContacts_ViewBinding(final FraggmentSearchContacts target, View source) {
    this.target = target;

    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    View view;
    // findRequiredView throws with this description if the layout lacks the id, and castView then
    // checks the view's type.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    toolbarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraggmentSearchContacts target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.searchCancel = null;
    target.clear = null;
    target.back = null;
    target.searchList = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // fragment after unbind.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
  }
}
