/*
 * Binds the register and login buttons into LoginRegisterFragment and sends their clicks to
 * onViewClicked. Each button is also kept in a private field so unbind can remove its listener
 * after clearing the fragment fields. unbind works once; a second call throws.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class LoginRegisterFragment_ViewBinding implements Unbinder {
  private LoginRegisterFragment target;

  /**
   * These two fields keep the buttons themselves so their listeners can still be detached after
   * the fragment's fields are nulled.
   */
  private View view2131296426;

  private View view2131296424;

  @UiThread
  public LoginRegisterFragment_ViewBinding(final LoginRegisterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    view2131296426 = view;
    // The debouncing listener ignores a further tap arriving before the first is handled, so one
    // double tap cannot replace the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296424 = view;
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
    LoginRegisterFragment target = this.target;
    // Throws on a repeated unbind, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.btnLogin = null;

    // Removing the listeners stops the buttons from calling back into a fragment that is no longer
    // bound.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296424.setOnClickListener(null);
    view2131296424 = null;
  }
}
