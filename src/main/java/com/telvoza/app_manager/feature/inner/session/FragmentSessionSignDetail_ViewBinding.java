/*
 * Connects the four views of FragmentSessionSignDetail to its fields. The constructor looks each
 * view up by id in the given root and casts it to the field's type. unbind clears the fields and
 * the stored target, so it may be called only once per binding.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.telvoza.app_manager.R;

public class FragmentSessionSignDetail_ViewBinding implements Unbinder {
  private FragmentSessionSignDetail target;

  @UiThread
  public FragmentSessionSignDetail_ViewBinding(FragmentSessionSignDetail target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws at once, with the quoted field name in the
    // message.
    target.navigationtabstrip = Utils.findRequiredViewAsType(source, R.id.navigationtabstrip, "field 'navigationtabstrip'", NavigationTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSessionSignDetail target = this.target;
    // A second unbind finds the target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationtabstrip = null;
    target.mViewPager = null;
    target.title = null;
    target.back = null;
  }
}
