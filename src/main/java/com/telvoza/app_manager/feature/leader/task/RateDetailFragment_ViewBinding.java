/*
 * Binds RateDetailFragment's views from an inflated layout root and routes clicks on the back
 * label and the "next" label to its onViewClicked. The constructor looks up each required id,
 * casts it to the field's type and assigns it on the target. unbind may run once: it clears the
 * target's view fields and detaches both click listeners.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.MyGridView;

public class RateDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private RateDetailFragment target;

  /**
   * These two clickable views are kept so that unbind can remove their listeners.
   */
  private View leftTvView;
  private View nextTvView;

  @UiThread
  public RateDetailFragment_ViewBinding(final RateDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'leftTv' and method 'onViewClicked'");
    target.leftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'leftTv'", TextView.class);
    leftTvView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // pending, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGrid = Utils.findRequiredViewAsType(source, R.id.gv_imgs, "field 'imgGrid'", MyGridView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.titmeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'titmeTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.tv_next, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nextContentTv = Utils.findRequiredViewAsType(source, R.id.tv_next_content, "field 'nextContentTv'", TextView.class);
    target.nextLayout = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'nextLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateDetailFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTv = null;
    target.imgGrid = null;
    target.titleTv = null;
    target.titmeTv = null;
    target.contentTv = null;
    target.nextTv = null;
    target.nextContentTv = null;
    target.nextLayout = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    leftTvView.setOnClickListener(null);
    leftTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
