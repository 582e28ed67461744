/*
 * Binds the views of an evaluation screen to fields of a FragAppEvaluation and sends clicks on
 * three of them to its onViewClicked. The constructor finds each required view under the given
 * root and keeps the clickable ones, so that unbind can later clear the target's fields and detach
 * their listeners. unbind works once per binding; a second call throws because the target
 * reference is already null.
 */
package com.telvoza.app_manager.feature.app_center;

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

import com.hedgehog.ratingbar.RatingBar;
import com.telvoza.app_manager.R;

public class FragAppEvaluation_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks the binding as
   * cleared.
   */
  private FragAppEvaluation target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131230964;

  private View view2131231406;

  private View view2131231774;

  @UiThread
  public FragAppEvaluation_ViewBinding(final FragAppEvaluation target, View source) {
    this.target = target;

    View view;
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
    target.itemRating = Utils.findRequiredViewAsType(source, R.id.item_rating, "field 'itemRating'", RatingBar.class);
    // One lookup serves both the field and the listener, and the description names both, so an
    // error for a missing view points at both uses.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230964 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'remarkEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before anything is cleared, so a repeated call
    // stops at the guard.
    FragAppEvaluation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputText = null;
    target.itemRating = null;
    target.btnLogin = null;
    target.back = null;
    target.rightTv = null;
    target.remarkEt = null;

    // Removing the listener drops the anonymous class, which captures the target, from the view.
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
  }
}
