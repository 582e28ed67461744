/*
 * Looks up the tab strip and the content pager in an inflated view and writes them into the given
 * fragment's fields. Later, unbind nulls those fields so the fragment no longer holds the views.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.NoSrcollViewPage;

public class AppCenterFragment_ViewBinding implements Unbinder {
  private AppCenterFragment target;

  @UiThread
  public AppCenterFragment_ViewBinding(AppCenterFragment target, View source) {
    this.target = target;

    target.tabTop = Utils.findRequiredViewAsType(source, R.id.tabTop, "field 'tabTop'", TabLayout.class);
    target.viewPagerContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPagerContent'", NoSrcollViewPage.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppCenterFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTop = null;
    target.viewPagerContent = null;
  }
}
