/*
 * Binds UpdateRateFragment's seven view fields to views found under a given root, and routes
 * clicks on the close, submit and checkbox views to the fragment's onViewClicked(View) handler
 * through debounced listeners. Those three views are also kept here, so unbind can remove their
 * listeners after clearing the fragment's fields. Every lookup throws if its id is missing, and
 * unbind throws if called twice.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.MyGridView;

public class UpdateRateFragment_ViewBinding implements Unbinder {
  private UpdateRateFragment target;

  private View closeView;

  private View rightTvView;

  private View checkOverView;

  /**
   * Runs every lookup during construction, so the source view must already contain the fragment's
   * inflated layout.
   */
  @UiThread
  public UpdateRateFragment_ViewBinding(final UpdateRateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.toolbar_left_tv, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.overTaskLayout = Utils.findRequiredViewAsType(source, R.id.layout_over_task, "field 'overTaskLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_check_over, "field 'checkOver' and method 'onViewClicked'");
    target.checkOver = Utils.castView(view, R.id.iv_check_over, "field 'checkOver'", ImageView.class);
    checkOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider is bound as a plain View with no cast, because the fragment only changes its
    // visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
    target.imgGrid = Utils.findRequiredViewAsType(source, R.id.gv_imgs, "field 'imgGrid'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateRateFragment target = this.target;
    // A second call throws instead of failing on the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.rightTv = null;
    target.overTaskLayout = null;
    target.checkOver = null;
    target.viewLine = null;
    target.inputText = null;
    target.imgGrid = null;

    // Each listener holds the fragment, so removing them stops the views from keeping the fragment
    // reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    checkOverView.setOnClickListener(null);
    checkOverView = null;
  }
}
