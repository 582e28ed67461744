/*
 * Looks up the new-folder fragment's four views by id in the constructor and clears them in
 * unbind. No click listeners are set here; the fragment attaches its own in initViews.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentNetDiskNewFolder_ViewBinding implements Unbinder {
  private FragmentNetDiskNewFolder target;

  /**
   * Throws IllegalStateException if any id is missing from source or is not the expected widget
   * type.
   */
  @UiThread
  public FragmentNetDiskNewFolder_ViewBinding(FragmentNetDiskNewFolder target, View source) {
    this.target = target;

    target.folderET = Utils.findRequiredViewAsType(source, R.id.remark, "field 'folderET'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNetDiskNewFolder target = this.target;
    // A second unbind call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderET = null;
    target.clear = null;
    target.back = null;
    target.confirm = null;
  }
}
