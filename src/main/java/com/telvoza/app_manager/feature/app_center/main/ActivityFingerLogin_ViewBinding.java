/*
 * Binds ActivityFingerLogin's views and routes its clicks for ButterKnife. The constructor looks
 * up six views by id, stores them in the activity's fields, and attaches a debouncing click
 * listener to the four clickable ones that forwards to onViewClicked. unbind undoes all of this
 * and may be called only once.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityFingerLogin_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where null marks the binding as already released.
   */
  private ActivityFingerLogin target;

  /**
   * The clickable views are kept apart from the activity fields so unbind can still detach their
   * listeners after nulling those fields.
   */
  private View fingerBtnView;
  private View touchLayoutView;
  private View goLoginView;
  private View logoutView;

  @UiThread
  public ActivityFingerLogin_ViewBinding(ActivityFingerLogin target) {
    // Without an explicit root, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityFingerLogin_ViewBinding(final ActivityFingerLogin target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type, and the message
    // names the field.
    target.meIcon = Utils.findRequiredViewAsType(source, R.id.me_icon, "field 'meIcon'", CircleImageView.class);
    target.telNum = Utils.findRequiredViewAsType(source, R.id.tel_num, "field 'telNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finger_btn, "field 'fingerBtn' and method 'onViewClicked'");
    target.fingerBtn = Utils.castView(view, R.id.finger_btn, "field 'fingerBtn'", ImageButton.class);
    fingerBtnView = view;
    // DebouncingOnClickListener drops any click that arrives before its reset, which is posted to
    // the main thread after the previous click, has run; this keeps a rapid double tap from
    // calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.touch_layout, "field 'touchLayout' and method 'onViewClicked'");
    target.touchLayout = Utils.castView(view, R.id.touch_layout, "field 'touchLayout'", LinearLayout.class);
    touchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_login, "field 'goLogin' and method 'onViewClicked'");
    target.goLogin = Utils.castView(view, R.id.go_login, "field 'goLogin'", TextView.class);
    goLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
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
    ActivityFingerLogin target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meIcon = null;
    target.telNum = null;
    target.fingerBtn = null;
    target.touchLayout = null;
    target.goLogin = null;
    target.logout = null;

    // Removing the listeners stops the views from reaching the activity through the anonymous
    // listener classes after unbinding.
    fingerBtnView.setOnClickListener(null);
    fingerBtnView = null;
    touchLayoutView.setOnClickListener(null);
    touchLayoutView = null;
    goLoginView.setOnClickListener(null);
    goLoginView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
