/*
 * Binds FragmentBacklog's list, refresh layout and empty view from the given root view in the
 * constructor, and nulls them again in unbind. The fields are assigned directly, so the fragment
 * must declare them with at least package access.
 */
package com.telvoza.app_manager.feature.inner.backlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the list, refresh layout and empty view of FragmentBacklog.
 */
public class FragmentBacklog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a second call to unbind is detected.
   */
  private FragmentBacklog target;

  @UiThread
  public FragmentBacklog_ViewBinding(FragmentBacklog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBacklog target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding no longer holds the fragment.
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    // The fragment must not touch these views after unbind, since they are now null.
    target.empty = null;
  }
}
