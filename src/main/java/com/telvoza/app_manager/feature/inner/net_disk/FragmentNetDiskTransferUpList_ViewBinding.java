/*
 * Binds the upload-list fragment's ListView: the constructor looks up R.id.transfer_list in source
 * and stores it in the fragment's transferList field, failing if the view is absent or not a
 * ListView, and unbind clears that field.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentNetDiskTransferUpList_ViewBinding implements Unbinder {
  private FragmentNetDiskTransferUpList target;

  @UiThread
  public FragmentNetDiskTransferUpList_ViewBinding(FragmentNetDiskTransferUpList target,
      View source) {
    this.target = target;

    target.transferList = Utils.findRequiredViewAsType(source, R.id.transfer_list, "field 'transferList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNetDiskTransferUpList target = this.target;
    // Once unbind has cleared target, a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferList = null;
  }
}
