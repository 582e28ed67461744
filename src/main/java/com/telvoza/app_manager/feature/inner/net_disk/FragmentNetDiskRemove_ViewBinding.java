/*
 * Butter Knife binding that finds the list and the three other required views in the inflated
 * layout and stores them in the fragment's fields. It sends clicks on the two action rows and both
 * toolbar buttons to onViewClicked. unbind reverses this and may run only once.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentNetDiskRemove_ViewBinding implements Unbinder {
  private FragmentNetDiskRemove target;

  /**
   * Each view field keeps one clicked view so unbind can detach its listener later.
   */
  private View view2131297125;

  private View view2131297312;

  private View view2131297566;

  private View view2131297572;

  @UiThread
  public FragmentNetDiskRemove_ViewBinding(final FragmentNetDiskRemove target, View source) {
    this.target = target;

    View view;
    // A required-view lookup throws if the id is missing from the layout or has the wrong type, so
    // a layout change fails at bind time rather than later.
    target.folderList = Utils.findRequiredViewAsType(source, R.id.folder_list, "field 'folderList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.new_folder, "field 'newFolder' and method 'onViewClicked'");
    target.newFolder = Utils.castView(view, R.id.new_folder, "field 'newFolder'", LinearLayout.class);
    view2131297125 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap doesn't fire onViewClicked twice, e.g. posting the move twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove_this_folder, "field 'remove_this_folder' and method 'onViewClicked'");
    target.remove_this_folder = Utils.castView(view, R.id.remove_this_folder, "field 'remove_this_folder'", LinearLayout.class);
    view2131297312 = view;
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
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.toolbar_right_tv, "field 'cancel'", TextView.class);
    view2131297572 = view;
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
    FragmentNetDiskRemove target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderList = null;
    target.newFolder = null;
    target.remove_this_folder = null;
    target.back = null;
    target.cancel = null;

    // Detaching listeners stops the views from keeping references to the fragment after unbinding.
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
  }
}
