/*
 * Binds the five views that SecretaryFragment marks with @BindView to their layout ids, and clears
 * them again in unbind. It attaches no listeners; the fragment sets its own in initViews and
 * initFloatingBtn.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telvoza.app_manager.R;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

public class SecretaryFragment_ViewBinding implements Unbinder {
  private SecretaryFragment target;

  /**
   * Each lookup throws if its id is missing or the view has another type, so the source layout
   * must contain all five ids.
   */
  @UiThread
  public SecretaryFragment_ViewBinding(SecretaryFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.floatingAction = Utils.findRequiredViewAsType(source, R.id.rfab, "field 'floatingAction'", RapidFloatingActionButton.class);
    target.contacts = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'contacts'", ImageView.class);
    target.multipleActions = Utils.findRequiredViewAsType(source, R.id.activity_main_rfal, "field 'multipleActions'", RapidFloatingActionLayout.class);
  }

  /**
   * Clears target first, so a second call throws; afterwards all five view fields on the fragment
   * are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SecretaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewPager = null;
    target.floatingAction = null;
    target.contacts = null;
    target.multipleActions = null;
  }
}
