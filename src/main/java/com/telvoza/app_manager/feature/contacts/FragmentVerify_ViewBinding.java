/*
 * Binds FragmentVerify's back, send and clear buttons and its remark field from a layout root, and
 * sends clicks on the three buttons to onViewClicked through debouncing listeners that ignore
 * rapid repeats. Each clickable view is also kept in a field here so unbind can remove its
 * listener. unbind may be called once, and a second call throws.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentVerify_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FragmentVerify target;

  private View view2131297566;

  private View view2131297572;

  private View view2131296493;

  @UiThread
  public FragmentVerify_ViewBinding(final FragmentVerify target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong class, throws an exception that quotes the field
    // description.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.toolbar_right_tv, "field 'send'", TextView.class);
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // remark has no listener, so it is the only bound view not kept in a field here.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentVerify target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.send = null;
    target.clear = null;
    target.remark = null;

    // Removing the listeners stops the three views from keeping the fragment reachable through
    // them.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
