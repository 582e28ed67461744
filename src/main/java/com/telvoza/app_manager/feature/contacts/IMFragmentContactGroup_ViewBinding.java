/*
 * Connects IMFragmentContactGroup to its layout with ButterKnife. The constructor looks up the
 * required views in source, stores them in the fragment's fields, and routes clicks on the right
 * toolbar text and the left toolbar button to onViewClicked through debouncing listeners. unbind
 * clears those fields and listeners and can run only once.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class IMFragmentContactGroup_ViewBinding implements Unbinder {
  private IMFragmentContactGroup target;

  /**
   * The two view fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view2131297572;

  private View view2131297566;

  @UiThread
  public IMFragmentContactGroup_ViewBinding(final IMFragmentContactGroup target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from source.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rigthTv' and method 'onViewClicked'");
    target.rigthTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rigthTv'", TextView.class);
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
    view2131297566 = view;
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
    IMFragmentContactGroup target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.groupList = null;
    target.rigthTv = null;

    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
