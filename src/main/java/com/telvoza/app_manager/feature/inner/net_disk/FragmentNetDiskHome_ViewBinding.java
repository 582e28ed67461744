/*
 * Binds the cloud-disk home fragment's five view fields and sends clicks on four of them to its
 * onViewClicked, matching the ids that method switches on. All lookups happen in the constructor,
 * so a missing id or wrong widget type fails at once with IllegalStateException. Unbind reverses
 * this work once and throws if called again.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentNetDiskHome_ViewBinding implements Unbinder {
  private FragmentNetDiskHome target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View view7f0801dd;

  private View view7f080085;

  private View view7f0801ab;

  private View view7f0801a9;

  /**
   * Must be called on the main thread. The listeners capture the final target, so they keep
   * forwarding clicks until unbind detaches them. The debouncing base class drops a click that
   * arrives before the previous one has been handled.
   */
  @UiThread
  public FragmentNetDiskHome_ViewBinding(final FragmentNetDiskHome target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view7f0801dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    view7f080085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_files, "field 'myFiles' and method 'onViewClicked'");
    target.myFiles = Utils.castView(view, R.id.my_files, "field 'myFiles'", RelativeLayout.class);
    view7f0801ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dept_files, "field 'deptFiles' and method 'onViewClicked'");
    target.deptFiles = Utils.castView(view, R.id.dept_files, "field 'deptFiles'", RelativeLayout.class);
    view7f0801a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The size text has no click handler, so it is not stored for unbinding.
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNetDiskHome target = this.target;
    // Because target is nulled first, a second call fails here and never touches the cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.search = null;
    target.myFiles = null;
    target.deptFiles = null;
    target.size = null;

    // Detaching the listeners releases the fragment reference they hold through the view tree.
    view7f0801dd.setOnClickListener(null);
    view7f0801dd = null;
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f0801ab.setOnClickListener(null);
    view7f0801ab = null;
    view7f0801a9.setOnClickListener(null);
    view7f0801a9 = null;
  }
}
