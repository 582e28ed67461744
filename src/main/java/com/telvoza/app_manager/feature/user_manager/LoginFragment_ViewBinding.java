/*
 * Binds the login screen's views into LoginFragment fields and routes clicks on five of them to
 * onViewClicked. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind nulls every bound field, removes the five listeners, and throws if called a
 * second time.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * The five view fields hold the clickable views only so unbind can remove their listeners; the
   * fragment fields alone would not be enough, since they are nulled first.
   */
  private View view2131297050;

  private View view2131297755;

  private View view2131296751;

  private View view2131297135;

  private View view2131296500;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view: one findRequiredView lookup serves both the
    // cast into the field and the listener registration.
    View view;
    target.loginTelNum = Utils.findRequiredViewAsType(source, R.id.login_tel_num, "field 'loginTelNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_forget_password, "field 'loginForgetPassword' and method 'onViewClicked'");
    target.loginForgetPassword = Utils.castView(view, R.id.login_forget_password, "field 'loginForgetPassword'", TextView.class);
    view2131297050 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a double tap on next does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same handler, which tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPasswordNum = Utils.findRequiredViewAsType(source, R.id.login_password_num, "field 'loginPasswordNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_code_iv, "field 'verifyCodeIv' and method 'onViewClicked'");
    target.verifyCodeIv = Utils.castView(view, R.id.verify_code_iv, "field 'verifyCodeIv'", ImageView.class);
    view2131297755 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyCodeContent = Utils.findRequiredViewAsType(source, R.id.verify_code_content, "field 'verifyCodeContent'", EditText.class);
    target.verigyLayout = Utils.findRequiredViewAsType(source, R.id.verigy_layout, "field 'verigyLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.go_register, "field 'goRegister' and method 'onViewClicked'");
    target.goRegister = Utils.castView(view, R.id.go_register, "field 'goRegister'", TextView.class);
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131296500 = view;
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
    LoginFragment target = this.target;
    // A second unbind fails here because the first one already cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTelNum = null;
    target.loginForgetPassword = null;
    target.nextBtn = null;
    target.loginPasswordNum = null;
    target.verifyCodeIv = null;
    target.verifyCodeContent = null;
    target.verigyLayout = null;
    target.goRegister = null;
    target.close = null;

    // Listeners are detached before the references are dropped, so the views stop calling back
    // into the fragment once it is unbound.
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297755.setOnClickListener(null);
    view2131297755 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
