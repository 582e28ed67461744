/*
 * Binds the registration fragment's views to fields on a RegisterFragment and routes the clicks of
 * five of those views to its onViewClicked handler. The constructor finds each view under the
 * given root, stores it in the target's field, and keeps every clickable view in a private field
 * of this object. unbind reverses that: it nulls the target's view fields and removes the
 * listeners from the kept views. The constructor must run first, and unbind may be called once
 * only.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings were
   * already released, which unbind uses to reject a second call.
   */
  private RegisterFragment target;

  /**
   * These five view fields hold only the views that also get a click listener, so unbind can
   * detach exactly those listeners later.
   */
  private View view2131297566;

  private View view2131297751;

  private View view2131297746;

  private View view2131297135;

  private View view2131297198;

  /**
   * Must run on the UI thread. Each lookup under source throws with the quoted description if the
   * view is missing or has the wrong class, so a layout lacking any of these views fails
   * construction instead of leaving a null field.
   */
  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // For clickable views the untyped View is fetched once, cast for the typed field, and kept in
    // the matching view field, so the instance that gets the listener is the one unbind later
    // detaches.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.toolbar_left_btn, "field 'backBtn'", ImageView.class);
    view2131297566 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener; the debouncing base class drops a repeat click that arrives
    // before the previous one has been handled.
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
    // verifyCodeDevider is stored as a plain View, so no cast is done and any view class in the
    // layout is accepted.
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
    target.userAgreementCheck = Utils.findRequiredViewAsType(source, R.id.user_agreement_check, "field 'userAgreementCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.user_agreement_text, "field 'userAgreementText' and method 'onViewClicked'");
    target.userAgreementText = Utils.castView(view, R.id.user_agreement_text, "field 'userAgreementText'", TextView.class);
    view2131297746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userAgreementContent = Utils.findRequiredViewAsType(source, R.id.user_agreement_content, "field 'userAgreementContent'", WebView.class);
    target.warningTv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warningTv'", TextView.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verify_layout, "field 'verifyLayout'", LinearLayout.class);
    target.passwordTelNum = Utils.findRequiredViewAsType(source, R.id.password_tel_num, "field 'passwordTelNum'", EditText.class);
    target.passwordVerifyCodeEdit = Utils.findRequiredViewAsType(source, R.id.password_verify_code_edit, "field 'passwordVerifyCodeEdit'", EditText.class);
    target.passwordWarningTv = Utils.findRequiredViewAsType(source, R.id.password_warning_tv, "field 'passwordWarningTv'", TextView.class);
    // The description names two methods because the listener installed below calls two handlers on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.password_next_btn, "field 'passwordNextBtn', method 'onViewClicked', and method 'onViewClicked'");
    target.passwordNextBtn = Utils.castView(view, R.id.password_next_btn, "field 'passwordNextBtn'", Button.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One click runs the handler that takes the View first and then the no-argument handler,
        // in that order.
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
  }

  /**
   * Clears the target reference before anything else, so a second call throws rather than
   * repeating the work. It then nulls every bound field so the fragment stops holding views, and
   * removes the five listeners so the views stop holding the fragment. Subclasses overriding it
   * must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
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
    target.userAgreementCheck = null;
    target.userAgreementText = null;
    target.userAgreement = null;
    target.nextBtn = null;
    target.userAgreementContent = null;
    target.warningTv = null;
    target.verifyLayout = null;
    target.passwordTelNum = null;
    target.passwordVerifyCodeEdit = null;
    target.passwordWarningTv = null;
    target.passwordNextBtn = null;
    target.passwordLayout = null;

    // Setting each listener to null breaks the reference from the view back to the fragment
    // through the captured target.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297751.setOnClickListener(null);
    view2131297751 = null;
    view2131297746.setOnClickListener(null);
    view2131297746 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
  }
}
