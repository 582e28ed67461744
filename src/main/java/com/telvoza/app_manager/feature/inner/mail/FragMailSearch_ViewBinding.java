/*
 * Binds FragMailSearch's view fields from an inflated layout and routes clicks on cancel, clear
 * and back to its onViewClicked. The clicks go through debouncing listeners, so rapid repeat taps
 * are dropped. unbind undoes all of this once: it nulls the fragment's fields and detaches the
 * three listeners, and it throws IllegalStateException if it is called again.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragMailSearch_ViewBinding implements Unbinder {
  private FragMailSearch target;

  /**
   * These three fields hold the cancel, clear and back views, so unbind can detach the click
   * listeners set on them.
   */
  private View view2131297358;

  private View view2131296493;

  private View view2131297566;

  @UiThread
  public FragMailSearch_ViewBinding(final FragMailSearch target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when a view is missing or has the wrong type, and the message
    // names the field, so a layout change fails here at bind time.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMailSearch target = this.target;
    // target doubles as the bound flag. It is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdit = null;
    target.searchCancel = null;
    target.clear = null;
    target.back = null;
    target.searchList = null;

    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
