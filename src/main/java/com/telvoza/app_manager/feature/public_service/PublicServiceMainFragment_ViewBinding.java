/*
 * Binds four views of the public service screen into fields of PublicServiceMainFragment. The
 * constructor finds each view by id under the given root view and casts it to its declared type,
 * and unbind clears the same fields. unbind works once per binding; after that the stored target
 * is null and a second call throws.
 */
package com.telvoza.app_manager.feature.public_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.MyGridView;

public class PublicServiceMainFragment_ViewBinding implements Unbinder {
  private PublicServiceMainFragment target;

  @UiThread
  public PublicServiceMainFragment_ViewBinding(PublicServiceMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change surfaces here and not later as a null field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
    target.commonUse_gv = Utils.findRequiredViewAsType(source, R.id.common_use_gv, "field 'commonUse_gv'", MyGridView.class);
    target.convenience_gv = Utils.findRequiredViewAsType(source, R.id.convenience_gv, "field 'convenience_gv'", MyGridView.class);
    target.impression_gv = Utils.findRequiredViewAsType(source, R.id.wuqi_impression_gv, "field 'impression_gv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicServiceMainFragment target = this.target;
    // Guards against a second unbind, since the target reference was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.commonUse_gv = null;
    target.convenience_gv = null;
    target.impression_gv = null;
  }
}
