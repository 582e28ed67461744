/*
 * Binds FragmentNetDiskTransferDownloadedList's recyclerView to the view with id transfer_list on
 * construction, and findRequiredViewAsType fails when that view is missing or of another type.
 * unbind clears the field and the stored target, and calling it twice throws
 * IllegalStateException.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentNetDiskTransferDownloadedList_ViewBinding implements Unbinder {
  private FragmentNetDiskTransferDownloadedList target;

  @UiThread
  public FragmentNetDiskTransferDownloadedList_ViewBinding(FragmentNetDiskTransferDownloadedList target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.transfer_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNetDiskTransferDownloadedList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
