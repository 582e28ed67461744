/*
 * Binds FragmentSchedule's rightTv and leftBtn and sends leftBtn clicks to viewsClick through
 * ButterKnife's debouncing listener. unbind detaches that listener, clears both fields and may run
 * only once.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentSchedule_ViewBinding implements Unbinder {
  private FragmentSchedule target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View view2131297566;

  @UiThread
  public FragmentSchedule_ViewBinding(final FragmentSchedule target, View source) {
    this.target = target;

    View view;
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'leftBtn' and method 'viewsClick'");
    target.leftBtn = Utils.castView(view, R.id.toolbar_left_btn, "field 'leftBtn'", ImageView.class);
    view2131297566 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not call viewsClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewsClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSchedule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;
    target.leftBtn = null;

    // Removing the listener drops the view's reference back to the fragment.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
