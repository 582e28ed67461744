/*
 * Connects FragmentNetDiskSearch's annotated fields to views found under the given root view and
 * routes clicks on the cancel, clear and back views to its onViewClicked through ButterKnife's
 * DebouncingOnClickListener. The three click views are also kept here, so that unbind can remove
 * their listeners after nulling the fragment's fields.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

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

public class FragmentNetDiskSearch_ViewBinding implements Unbinder {
  private FragmentNetDiskSearch target;

  private View searchCancelView;
  private View clearView;
  private View backView;

  @UiThread
  public FragmentNetDiskSearch_ViewBinding(final FragmentNetDiskSearch target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing or the view has the wrong type, so a
    // layout without any of these ids fails at bind time.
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
    backView = view;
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
    FragmentNetDiskSearch target = this.target;
    // A second call finds target already null and throws. Clearing target first makes that check
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.searchCancel = null;
    target.clear = null;
    target.back = null;
    target.searchList = null;

    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
