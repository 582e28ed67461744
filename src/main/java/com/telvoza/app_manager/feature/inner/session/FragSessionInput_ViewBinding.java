/*
 * Binds FragSessionInput's five view fields from its inflated layout and clears them again. The
 * constructor looks up each id and casts it to the field's type; unbind nulls the same fields and
 * can run only once, because a second call finds target already null and throws
 * IllegalStateException.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragSessionInput_ViewBinding implements Unbinder {
  private FragSessionInput target;

  @UiThread
  public FragSessionInput_ViewBinding(FragSessionInput target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the layout lacks the id or the view has another
    // type, so a layout change surfaces here rather than later.
    target.hintTV = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hintTV'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTV'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSessionInput target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind is detected by the check
    // above.
    this.target = null;

    target.hintTV = null;
    target.input = null;
    target.titleTV = null;
    target.back = null;
    target.confirm = null;
  }
}
