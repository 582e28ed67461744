/*
 * Wires FragmentNetDiskTransfer's views to its fields. The constructor finds the three title
 * views, the back button, three bar views and the NoScrollViewPager in source and assigns each to
 * the target. The four clickable views all route clicks to target.onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The clickable views are also kept in
 * this binding's own fields, so unbind can null the target's fields and then detach those
 * listeners. unbind may run only once per binding.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.NoScrollViewPager;

public class FragmentNetDiskTransfer_ViewBinding implements Unbinder {
  private FragmentNetDiskTransfer target;

  /**
   * Each view field keeps one clickable view so its listener can be detached in unbind, after the
   * target's fields have been nulled.
   */
  private View view2131296665;

  private View view2131297566;

  private View view2131296663;

  private View view2131297741;

  @UiThread
  public FragmentNetDiskTransfer_ViewBinding(final FragmentNetDiskTransfer target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; castView then checks the type, and the text
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.downloaded_title, "field 'downloaded' and method 'onViewClicked'");
    target.downloaded = Utils.castView(view, R.id.downloaded_title, "field 'downloaded'", TextView.class);
    view2131296665 = view;
    // The listener passes the clicked view on, so the single onViewClicked method serves all four
    // views and must tell them apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_title, "field 'downloadTitle' and method 'onViewClicked'");
    target.downloadTitle = Utils.castView(view, R.id.download_title, "field 'downloadTitle'", TextView.class);
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_title, "field 'uploadTitle' and method 'onViewClicked'");
    target.uploadTitle = Utils.castView(view, R.id.upload_title, "field 'uploadTitle'", TextView.class);
    view2131297741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bars are bound as plain Views and get no click listener.
    target.downloadBar = Utils.findRequiredView(source, R.id.download_bar, "field 'downloadBar'");
    target.uploadBar = Utils.findRequiredView(source, R.id.upload_bar, "field 'uploadBar'");
    target.downloadedBar = Utils.findRequiredView(source, R.id.downloaded_bar, "field 'downloadedBar'");
    // The pager must be a NoScrollViewPager, or the typed lookup fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNetDiskTransfer target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloaded = null;
    target.back = null;
    target.downloadTitle = null;
    target.uploadTitle = null;
    target.downloadBar = null;
    target.uploadBar = null;
    target.downloadedBar = null;
    target.viewPager = null;

    // The anonymous listeners capture target, so removing them drops the last references this
    // binding holds to the fragment.
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131297741.setOnClickListener(null);
    view2131297741 = null;
  }
}
