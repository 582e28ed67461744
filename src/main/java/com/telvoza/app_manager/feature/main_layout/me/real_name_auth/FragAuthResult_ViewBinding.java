/*
 * Connects FragAuthResult's five view fields to its layout and routes clicks on next_btn, back and
 * toolbar_left_btn to the single onViewClicked, which switches on the view id. The constructor
 * binds the fields in a fixed sequence and keeps each clickable view so its listener can be
 * removed later. unbind nulls target first, then clears the fields and listeners, so it can run
 * only once.
 */
package com.telvoza.app_manager.feature.main_layout.me.real_name_auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragAuthResult_ViewBinding implements Unbinder {
  private FragAuthResult target;

  /**
   * The three clickable views are kept separately from the typed fields so unbind can still reach
   * them after the fields are nulled.
   */
  private View nextBtnView;
  private View backBtnView;
  private View toolbarLeftBtnView;

  @UiThread
  public FragAuthResult_ViewBinding(final FragAuthResult target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is the wrong type, and the
    // quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.successLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'successLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", Button.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.failedLayout = Utils.findRequiredViewAsType(source, R.id.failed_layout, "field 'failedLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'backIV' and method 'onViewClicked'");
    target.backIV = Utils.castView(view, R.id.toolbar_left_btn, "field 'backIV'", ImageView.class);
    toolbarLeftBtnView = view;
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
    FragAuthResult target = this.target;
    // After the first call target is null, so a repeated unbind fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextBtn = null;
    target.successLayout = null;
    target.back = null;
    target.failedLayout = null;
    target.backIV = null;

    // Removing the listeners releases the references they hold to the fragment through target.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
  }
}
