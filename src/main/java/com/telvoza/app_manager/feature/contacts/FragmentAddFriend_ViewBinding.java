/*
 * Binds FragmentAddFriend to its layout for Butter Knife. The constructor looks up the back
 * button, search box, cancel button and list by id and stores them in the fragment's fields. It
 * gives back and cancel debounced click listeners that call onViewClicked. unbind detaches those
 * two listeners, nulls the fragment's fields and its own view references, and throws if called a
 * second time.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentAddFriend_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as cleared.
   */
  private FragmentAddFriend target;

  private View toolbarLeftBtnView;

  private View searchCancelView;

  @UiThread
  public FragmentAddFriend_ViewBinding(final FragmentAddFriend target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    toolbarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAddFriend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.searchEdit = null;
    target.searchCancel = null;
    target.searchList = null;

    // The anonymous listeners capture the fragment, so removing them drops that reference from the
    // views.
    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
