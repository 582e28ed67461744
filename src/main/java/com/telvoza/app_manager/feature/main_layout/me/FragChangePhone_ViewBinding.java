/*
 * Connects FragChangePhone to its layout by looking up each field by id in the source view. The
 * back, code and next buttons also get a DebouncingOnClickListener that forwards to onViewClicked,
 * and those three views are kept so unbind can detach their listeners. unbind nulls every bound
 * field and the target. The fragment's null checks on warningTv and verifyCodeBtn rely on this.
 */
package com.telvoza.app_manager.feature.main_layout.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragChangePhone_ViewBinding implements Unbinder {
  private FragChangePhone target;

  /**
   * These three views are held only so that unbind can remove their click listeners.
   */
  private View backBtnView;
  private View verifyCodeBtnView;
  private View nextBtnView;

  @UiThread
  public FragChangePhone_ViewBinding(final FragChangePhone target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same View is also needed to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.toolbar_left_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one fast double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    target.telNum = Utils.findRequiredViewAsType(source, R.id.tel_num, "field 'telNum'", EditText.class);
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'verifyCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn' and method 'onViewClicked'");
    target.verifyCodeBtn = Utils.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'", Button.class);
    verifyCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.warningTv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warningTv'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FragChangePhone target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.title = null;
    target.telNum = null;
    target.verifyCodeEdit = null;
    target.verifyCodeBtn = null;
    target.nextBtn = null;
    target.warningTv = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment through
    // the forwarding listener.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    verifyCodeBtnView.setOnClickListener(null);
    verifyCodeBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
