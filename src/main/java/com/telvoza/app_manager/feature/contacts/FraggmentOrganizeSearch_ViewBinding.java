/*
 * Butter Knife binding for FraggmentOrganizeSearch: it finds the search box, result list, cancel
 * text, clear button and back button. The last three get debounced click listeners that all call
 * onViewClicked. References to those three views are kept so unbind can remove their listeners as
 * well as null the fragment's fields.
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

public class FraggmentOrganizeSearch_ViewBinding implements Unbinder {
  private FraggmentOrganizeSearch target;

  /**
   * Kept only so unbind can detach the listeners from these views.
   */
  private View searchCancelView;
  private View clearView;
  private View backView;

  @UiThread
  public FraggmentOrganizeSearch_ViewBinding(final FraggmentOrganizeSearch target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    // The view is found once and then cast, because the same view is both stored in the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    // DebouncingOnClickListener ignores a second click that comes before the first has been
    // handled, so one tap cannot call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The result list has no click binding here; its item clicks are set up by the fragment in
    // initViews.
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FraggmentOrganizeSearch target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.searchCancel = null;
    target.clear = null;
    target.back = null;
    target.searchList = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbind.
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
