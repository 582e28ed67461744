/*
 * Wires the settings screen's views into a SettingActivity and sends their clicks back to it, in
 * the style of ButterKnife bindings. The constructor finds each required view by id under the
 * source view and casts it into the activity's field. For seven of those views it also keeps the
 * view and attaches a debouncing listener that forwards to target.onViewClicked. unbind may run
 * once after construction: it nulls the activity's fields, detaches each stored listener and drops
 * the stored views, so those listeners stop holding the activity.
 */
package com.telvoza.app_manager.feature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can remove those listeners later.
   */
  private View logOutClickView;
  private View backClickView;
  private View modifyPassClickView;
  private View modifyPhoneClickView;
  private View fingerLayoutClickView;
  private View modifyAuthClickView;
  private View clearCacheClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole view
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this description string goes into that
    // error so the failing binding is named.
    view = Utils.findRequiredView(source, R.id.log_out, "field 'logOut' and method 'onViewClicked'");
    target.logOut = Utils.castView(view, R.id.log_out, "field 'logOut'", RelativeLayout.class);
    logOutClickView = view;
    // The debouncing listener suppresses clicks that come in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, and the view passed in tells the activity
        // which control was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_pass, "field 'modifyPass' and method 'onViewClicked'");
    target.modifyPass = Utils.castView(view, R.id.modify_pass, "field 'modifyPass'", RelativeLayout.class);
    modifyPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_phone, "field 'modifyPhone' and method 'onViewClicked'");
    target.modifyPhone = Utils.castView(view, R.id.modify_phone, "field 'modifyPhone'", RelativeLayout.class);
    modifyPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finger_toggle_layout, "field 'fingerLayout' and method 'onViewClicked'");
    target.fingerLayout = Utils.castView(view, R.id.finger_toggle_layout, "field 'fingerLayout'", RelativeLayout.class);
    fingerLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_auth, "field 'modify_auth' and method 'onViewClicked'");
    target.modify_auth = Utils.castView(view, R.id.modify_auth, "field 'modify_auth'", RelativeLayout.class);
    modifyAuthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch and the three text views below are only assigned to fields with no listener, so
    // unbind has nothing to detach for them.
    target.fingerTogger = Utils.findRequiredViewAsType(source, R.id.finger_toggle, "field 'fingerTogger'", Switch.class);
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onViewClicked'");
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", RelativeLayout.class);
    clearCacheClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cacheTv = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'cacheTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
    target.authTv = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'authTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Fails on a repeated unbind instead of dereferencing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logOut = null;
    target.back = null;
    target.modifyPass = null;
    target.modifyPhone = null;
    target.fingerLayout = null;
    target.modify_auth = null;
    target.fingerTogger = null;
    target.clearCache = null;
    target.cacheTv = null;
    target.phoneTv = null;
    target.authTv = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity.
    logOutClickView.setOnClickListener(null);
    logOutClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    modifyPassClickView.setOnClickListener(null);
    modifyPassClickView = null;
    modifyPhoneClickView.setOnClickListener(null);
    modifyPhoneClickView = null;
    fingerLayoutClickView.setOnClickListener(null);
    fingerLayoutClickView = null;
    modifyAuthClickView.setOnClickListener(null);
    modifyAuthClickView = null;
    clearCacheClickView.setOnClickListener(null);
    clearCacheClickView = null;
  }
}
