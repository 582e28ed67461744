/*
 * Binds the password screen's views into PasswordFragment fields and wires four clickable views to
 * its click handlers. The constructor looks each view up by id under the root, casts it where the
 * field is typed, and keeps each clickable view in a private field. unbind nulls all bound fields
 * and then detaches the four listeners; it runs once, and a second call throws.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  /**
   * The four view fields hold the clickable views only so unbind can still reach them to remove
   * their listeners.
   */
  private View view2131297566;

  private View view2131297751;

  private View view2131297135;

  private View view2131297198;

  @UiThread
  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    // The toolbar's left button is bound as backBtn and routed to the same onViewClicked handler
    // as the other buttons.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.toolbar_left_btn, "field 'backBtn'", ImageView.class);
    view2131297566 = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    target.phoneNumText = Utils.findRequiredViewAsType(source, R.id.phone_num_text, "field 'phoneNumText'", TextView.class);
    target.telNum = Utils.findRequiredViewAsType(source, R.id.tel_num, "field 'telNum'", EditText.class);
    target.verifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'verifyCodeEdit'", EditText.class);
    // Bound as a plain View, so no cast is done and any view type with this id is accepted.
    target.verifyCodeDevider = Utils.findRequiredView(source, R.id.verify_code_devider, "field 'verifyCodeDevider'");
    view = Utils.findRequiredView(source, R.id.verify_code_btn, "field 'verifyCodeBtn' and method 'onViewClicked'");
    target.verifyCodeBtn = Utils.castView(view, R.id.verify_code_btn, "field 'verifyCodeBtn'", Button.class);
    view2131297751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyCodeText = Utils.findRequiredViewAsType(source, R.id.verify_code_text, "field 'verifyCodeText'", TextView.class);
    target.passTitle = Utils.findRequiredViewAsType(source, R.id.pass_title, "field 'passTitle'", TextView.class);
    target.passConfirmTitle = Utils.findRequiredViewAsType(source, R.id.pass_confirm_title, "field 'passConfirmTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.warningTv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warningTv'", TextView.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
    target.passwordTelNum = Utils.findRequiredViewAsType(source, R.id.password_tel_num, "field 'passwordTelNum'", EditText.class);
    target.passwordVerifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.password_verify_code_edit, "field 'passwordVerifyCodeEdit'", EditText.class);
    target.passwordWarningTv = Utils.findRequiredViewAsType(source, R.id.password_warning_tv, "field 'passwordWarningTv'", TextView.class);
    // The lookup is done once; the same view then becomes the typed field, is stored for unbind,
    // and gets the listener.
    view = Utils.findRequiredView(source, R.id.password_next_btn, "field 'passwordNextBtn', method 'onViewClicked', and method 'onViewClicked'");
    target.passwordNextBtn = Utils.castView(view, R.id.password_next_btn, "field 'passwordNextBtn'", Button.class);
    view2131297198 = view;
    // A click on this button runs two handlers on the target in a fixed order: first the one
    // taking the clicked view, then the one with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
    // The field named phone is bound from the tel_num_tv id, unlike telNum, which is bound from
    // tel_num.
    target.phone = Utils.findRequiredViewAsType(source, R.id.tel_num_tv, "field 'phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordFragment target = this.target;
    // A second unbind fails here because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.title = null;
    target.phoneNumText = null;
    target.telNum = null;
    target.verifyCodeEdit = null;
    target.verifyCodeDevider = null;
    target.verifyCodeBtn = null;
    target.verifyCodeText = null;
    target.passTitle = null;
    target.passConfirmTitle = null;
    target.nextBtn = null;
    target.warningTv = null;
    target.verifyLayout = null;
    target.passwordTelNum = null;
    target.passwordVerifyCodeEdit = null;
    target.passwordWarningTv = null;
    target.passwordNextBtn = null;
    target.passwordLayout = null;
    target.phone = null;

    // Each listener is removed before its reference is dropped, so none of the four views can call
    // back into the fragment after unbind.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297751.setOnClickListener(null);
    view2131297751 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
  }
}
