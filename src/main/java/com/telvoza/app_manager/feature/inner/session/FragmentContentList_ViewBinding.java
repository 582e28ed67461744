/*
 * Binds FragmentContentList's single ListView field from its layout and nulls it on unbind; a
 * second unbind throws IllegalStateException because target is already cleared.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentContentList_ViewBinding implements Unbinder {
  private FragmentContentList target;

  @UiThread
  public FragmentContentList_ViewBinding(FragmentContentList target, View source) {
    this.target = target;

    // Fails immediately if content_list is missing from the layout or is not a ListView.
    target.contetnList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contetnList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContentList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contetnList = null;
  }
}
