/*
 * Binds FragmentContactGroup's empty view, list and right toolbar label, and routes clicks on that
 * label and the back button to onViewClicked. The back button is only wired for clicks and is not
 * stored in a field. unbind must run once and releases the fields and both listeners.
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

public class FragmentContactGroup_ViewBinding implements Unbinder {
  private FragmentContactGroup target;

  /**
   * Hold the right label and the back button so unbind can remove their click listeners.
   */
  private View view2131297572;

  private View view2131297566;

  @UiThread
  public FragmentContactGroup_ViewBinding(final FragmentContactGroup target, View source) {
    this.target = target;

    View view;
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
    // Only the method is bound here, because the fragment declares no field for the back button.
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
    FragmentContactGroup target = this.target;
    // Calling unbind twice throws, because the first call clears target.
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
