/*
 * Looks up SiftFragment's banner, RecyclerView and display button in a given view and routes the
 * button's clicks to onViewClicked. unbind clears those fields and removes the click listener
 * again.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.youth.banner.Banner;

public class SiftFragment_ViewBinding implements Unbinder {
  private SiftFragment target;

  /**
   * Keeps the bound button view so unbind can remove the listener from that same view.
   */
  private View view2131296651;

  @UiThread
  public SiftFragment_ViewBinding(final SiftFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.sift_banner, "field 'banner'", Banner.class);
    target.siftRecycleView = Utils.findRequiredViewAsType(source, R.id.sift_recycle_view, "field 'siftRecycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.display_btn, "field 'displayAll' and method 'onViewClicked'");
    target.displayAll = Utils.castView(view, R.id.display_btn, "field 'displayAll'", Button.class);
    view2131296651 = view;
    // DebouncingOnClickListener forwards a click to doClick, which calls the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SiftFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.siftRecycleView = null;
    target.displayAll = null;

    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
