/*
 * Connects FragAuthHome's four view fields to its layout and sends clicks on the toolbar back
 * button to onViewClicked. The submit button gets no listener here, because FragAuthHome sets its
 * own in initViews. unbind clears the fields and the listener, and it can run only once.
 */
package com.telvoza.app_manager.feature.main_layout.me.real_name_auth;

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

public class FragAuthHome_ViewBinding implements Unbinder {
  private FragAuthHome target;

  private View toolbarLeftBtnView;

  @UiThread
  public FragAuthHome_ViewBinding(final FragAuthHome target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the quoted string
    // naming the field.
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", TextView.class);
    target.idCode = Utils.findRequiredViewAsType(source, R.id.id_code, "field 'idCode'", EditText.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'nextBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    // Kept only so unbind can remove the listener.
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
    FragAuthHome target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realName = null;
    target.idCode = null;
    target.nextBtn = null;
    target.back = null;

    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
  }
}
