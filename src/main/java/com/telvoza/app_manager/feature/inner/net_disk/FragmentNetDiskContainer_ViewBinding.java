/*
 * Binds the net-disk container fragment's views from a root view into its fields, and sends clicks
 * on seven of them to the fragment's single onViewClicked handler, which tells them apart by the
 * view passed in. The constructor does every lookup at once, so the layout must contain each
 * listed id with the matching widget type. Each clickable view is also kept in a private field so
 * that unbind can detach its listener. Unbind runs once and clears both the fragment's fields and
 * these listeners.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentNetDiskContainer_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. Unbind sets it to null, which is how a second unbind call is detected.
   */
  private FragmentNetDiskContainer target;

  /**
   * Clickable views are kept only so unbind can remove their listeners. Each is assigned in the
   * constructor right after its lookup.
   */
  private View view7f080085;

  private View view7f0801a8;

  private View view7f0801dc;

  private View view7f0801dd;

  private View view7f080084;

  private View view7f0801ef;

  private View view7f0801d5;

  /**
   * Must run on the main thread. findRequiredView throws IllegalStateException naming the field if
   * an id is absent from source. castView throws if the view is not the expected widget class.
   * Either way a layout mismatch fails here, not later as a null field.
   */
  @UiThread
  public FragmentNetDiskContainer_ViewBinding(final FragmentNetDiskContainer target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    view7f080085 = view;
    // The listener holds the final target parameter, not this.target, so it keeps calling the
    // fragment until unbind removes it. The debouncing base class drops a click that arrives while
    // a previous one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, and this binding does not
    // keep them.
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.pathScroll = Utils.findRequiredViewAsType(source, R.id.path_scr, "field 'pathScroll'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.path, "field 'path' and method 'onViewClicked'");
    target.path = Utils.castView(view, R.id.path, "field 'path'", TextView.class);
    view7f0801a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pathBlue = Utils.findRequiredViewAsType(source, R.id.path_blue, "field 'pathBlue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn_bubble, "field 'bubble' and method 'onViewClicked'");
    target.bubble = Utils.castView(view, R.id.toolbar_right_btn_bubble, "field 'bubble'", TextView.class);
    view7f0801dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'bubbleBg' and method 'onViewClicked'");
    target.bubbleBg = Utils.castView(view, R.id.toolbar_right_btn, "field 'bubbleBg'", ImageView.class);
    view7f0801dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.new_folder, "field 'newFolder' and method 'onViewClicked'");
    target.newFolder = Utils.castView(view, R.id.new_folder, "field 'newFolder'", LinearLayout.class);
    view7f0801ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_file, "field 'uploadFile' and method 'onViewClicked'");
    target.uploadFile = Utils.castView(view, R.id.upload_file, "field 'uploadFile'", LinearLayout.class);
    view7f0801d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, since the first call nulls target. Fragment
   * fields are cleared before listeners are removed. The stored views stay in the view hierarchy.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentNetDiskContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.fileList = null;
    target.refreshLayout = null;
    target.pathScroll = null;
    target.path = null;
    target.pathBlue = null;
    target.bubble = null;
    target.bubbleBg = null;
    target.back = null;
    target.title = null;
    target.bottomLayout = null;
    target.newFolder = null;
    target.uploadFile = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the view
    // tree no longer keeps it reachable after unbinding.
    view7f080085.setOnClickListener(null);
    view7f080085 = null;
    view7f0801a8.setOnClickListener(null);
    view7f0801a8 = null;
    view7f0801dc.setOnClickListener(null);
    view7f0801dc = null;
    view7f0801dd.setOnClickListener(null);
    view7f0801dd = null;
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f0801ef.setOnClickListener(null);
    view7f0801ef = null;
    view7f0801d5.setOnClickListener(null);
    view7f0801d5 = null;
  }
}
