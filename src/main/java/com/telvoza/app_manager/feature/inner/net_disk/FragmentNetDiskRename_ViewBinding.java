/*
 * Butter Knife binding that copies the edit field, the clear row and both toolbar views into the
 * fragment; it adds no click listeners, because the fragment sets its own in initViews. unbind
 * nulls the fields, and a second call throws.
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

public class FragmentNetDiskRename_ViewBinding implements Unbinder {
  private FragmentNetDiskRename target;

  @UiThread
  public FragmentNetDiskRename_ViewBinding(FragmentNetDiskRename target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has the wrong type.
    target.folderET = Utils.findRequiredViewAsType(source, R.id.remark, "field 'folderET'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", LinearLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNetDiskRename target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.folderET = null;
    target.clear = null;
    target.back = null;
    target.confirm = null;
  }
}
