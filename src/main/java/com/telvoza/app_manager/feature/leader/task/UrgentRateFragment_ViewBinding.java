/*
 * Binds UrgentRateFragment's views. The constructor finds three views in the inflated source,
 * stores them on the fragment, and routes clicks on the commit and toolbar-back buttons to
 * onViewClicked through debouncing listeners. unbind undoes this by nulling the fields and
 * removing the listeners, and it can run only once for each binding.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class UrgentRateFragment_ViewBinding implements Unbinder {
  private UrgentRateFragment target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners.
   */
  private View btnCommitView;
  private View toolbarLeftBtnView;

  @UiThread
  public UrgentRateFragment_ViewBinding(final UrgentRateFragment target, View source) {
    this.target = target;

    View view;
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
    target.imgGrid = Utils.findRequiredViewAsType(source, R.id.img_grid, "field 'imgGrid'", GridView.class);
    // findRequiredView fails with the given description if the id is not in the layout; the commit
    // button is then cast and stored on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
    toolbarLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UrgentRateFragment target = this.target;
    // A second call throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputText = null;
    target.imgGrid = null;
    target.btnCommit = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
  }
}
