/*
 * Connects LeaderEvalListActivity's bound fields and its click method to views in the activity's
 * layout. The constructor looks up the toolbar back button, the title text and the empty view, and
 * the lookups fail if any of them is missing. Clicks on the back button go to onViewClicked
 * through a debouncing listener. unbind clears these fields and the listener, and can run only
 * once.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class LeaderEvalListActivity_ViewBinding implements Unbinder {
  private LeaderEvalListActivity target;

  /**
   * Keeps the back button so unbind can detach its click listener.
   */
  private View view7f09051e;

  @UiThread
  public LeaderEvalListActivity_ViewBinding(LeaderEvalListActivity target) {
    // With one argument, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderEvalListActivity_ViewBinding(final LeaderEvalListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.toolbar_left_btn, "field 'close'", ImageView.class);
    view7f09051e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderEvalListActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.titleTv = null;
    target.empty = null;

    // Detaching the listener drops the reference the button held to the activity.
    view7f09051e.setOnClickListener(null);
    view7f09051e = null;
  }
}
