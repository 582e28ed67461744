/*
 * Binds the views of ISVDetailFullInfoFragment's layout to its fields through Butter Knife. The
 * constructor finds fifteen text views and the toolbar back button, and wires a debounced click on
 * the button to the fragment's no-argument onViewClicked. unbind() releases the fields and the
 * listener and succeeds only once.
 */
package com.telvoza.app_manager.feature.app_center.isv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class ISVDetailFullInfoFragment_ViewBinding implements Unbinder {
  private ISVDetailFullInfoFragment target;

  /**
   * The back button, kept so unbind() can detach its listener.
   */
  private View view7f0904d0;

  /**
   * Every lookup requires the id to exist under source and to match the field type; otherwise
   * Butter Knife throws, naming the field from the description string.
   */
  @UiThread
  public ISVDetailFullInfoFragment_ViewBinding(final ISVDetailFullInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'infoTitle'", TextView.class);
    target.zhucezijin = Utils.findRequiredViewAsType(source, R.id.zhucezijin, "field 'zhucezijin'", TextView.class);
    target.capital = Utils.findRequiredViewAsType(source, R.id.capital, "field 'capital'", TextView.class);
    target.riqi = Utils.findRequiredViewAsType(source, R.id.riqi, "field 'riqi'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", TextView.class);
    target.positionDetail = Utils.findRequiredViewAsType(source, R.id.position_detail, "field 'positionDetail'", TextView.class);
    target.shuihao = Utils.findRequiredViewAsType(source, R.id.shuihao, "field 'shuihao'", TextView.class);
    target.duty = Utils.findRequiredViewAsType(source, R.id.duty, "field 'duty'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.registerAddress = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'registerAddress'", TextView.class);
    target.fanwei = Utils.findRequiredViewAsType(source, R.id.fanwei, "field 'fanwei'", TextView.class);
    target.scope = Utils.findRequiredViewAsType(source, R.id.scope, "field 'scope'", TextView.class);
    target.faren = Utils.findRequiredViewAsType(source, R.id.faren, "field 'faren'", TextView.class);
    target.xingzhi = Utils.findRequiredViewAsType(source, R.id.xingzhi, "field 'xingzhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.toolbar_left_btn, "field 'fanhui'", ImageView.class);
    view7f0904d0 = view;
    // The listener ignores the clicked view and calls onViewClicked() without arguments, matching
    // that method's empty parameter list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ISVDetailFullInfoFragment target = this.target;
    // A second call throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the inflated views.
    target.infoTitle = null;
    target.zhucezijin = null;
    target.capital = null;
    target.riqi = null;
    target.date = null;
    target.diqu = null;
    target.positionDetail = null;
    target.shuihao = null;
    target.duty = null;
    target.dizhi = null;
    target.registerAddress = null;
    target.fanwei = null;
    target.scope = null;
    target.faren = null;
    target.xingzhi = null;
    target.fanhui = null;

    // Removing the listener breaks the path from the button to the fragment that the listener
    // captured.
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
  }
}
