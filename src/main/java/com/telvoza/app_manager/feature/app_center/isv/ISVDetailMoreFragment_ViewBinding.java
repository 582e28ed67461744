/*
 * Binds ISVDetailMoreFragment's layout through Butter Knife. The constructor assigns eleven detail
 * text views, the toolbar title and the toolbar back button, and routes debounced clicks on the
 * button to the fragment's no-argument onViewClicked. unbind() nulls those fields and detaches the
 * listener, and may run once.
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

public class ISVDetailMoreFragment_ViewBinding implements Unbinder {
  private ISVDetailMoreFragment target;

  /**
   * Holds the back button so unbind() can clear its listener after the fragment field is nulled.
   */
  private View view7f0904d0;

  @UiThread
  public ISVDetailMoreFragment_ViewBinding(final ISVDetailMoreFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from source or the view is not a TextView, naming
    // the field from the description string.
    target.descTitle = Utils.findRequiredViewAsType(source, R.id.desc_title, "field 'descTitle'", TextView.class);
    target.decs = Utils.findRequiredViewAsType(source, R.id.decs, "field 'decs'", TextView.class);
    target.contatcTitle = Utils.findRequiredViewAsType(source, R.id.contatc_title, "field 'contatcTitle'", TextView.class);
    target.telTitle = Utils.findRequiredViewAsType(source, R.id.tel_title, "field 'telTitle'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.mailTitle = Utils.findRequiredViewAsType(source, R.id.mail_title, "field 'mailTitle'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    target.faxTitle = Utils.findRequiredViewAsType(source, R.id.fax_title, "field 'faxTitle'", TextView.class);
    target.fax = Utils.findRequiredViewAsType(source, R.id.fax, "field 'fax'", TextView.class);
    target.addrTitle = Utils.findRequiredViewAsType(source, R.id.addr_title, "field 'addrTitle'", TextView.class);
    target.addr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'addr'", TextView.class);
    // initViews writes the ISV name into this field, so the layout must include the toolbar title
    // id.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.toolbar_left_btn, "field 'fanhui'", ImageView.class);
    view7f0904d0 = view;
    // Debouncing stops a quick second tap from running onViewClicked again before the first
    // finishes, which avoids a double onBackPressed.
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
    ISVDetailMoreFragment target = this.target;
    // A second call throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTitle = null;
    target.decs = null;
    target.contatcTitle = null;
    target.telTitle = null;
    target.tel = null;
    target.mailTitle = null;
    target.mail = null;
    target.faxTitle = null;
    target.fax = null;
    target.addrTitle = null;
    target.addr = null;
    target.title = null;
    target.fanhui = null;

    // Detaching the listener drops the button's indirect reference to the fragment, held through
    // the anonymous listener.
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
  }
}
