/*
 * Butter Knife binding that finds the toolbar back button, the list and the title view of
 * FragOrganizeHome in the inflated layout and stores them in its fields, then sets those fields
 * back to null on unbind.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragOrganizeHome_ViewBinding implements Unbinder {
  private FragOrganizeHome target;

  @UiThread
  public FragOrganizeHome_ViewBinding(FragOrganizeHome target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted name appears in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragOrganizeHome target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.list = null;
    target.titleTv = null;
  }
}
