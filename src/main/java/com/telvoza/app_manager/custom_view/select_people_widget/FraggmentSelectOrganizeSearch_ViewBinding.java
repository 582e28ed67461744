/*
 * Connects a FraggmentSelectOrganizeSearch's fields to views found inside a source view and sends
 * clicks on three of them to the target's onViewClicked. unbind undoes the connection. The
 * constructor runs on the UI thread once the target's layout exists. The three private View fields
 * keep the clickable views so unbind can detach their listeners. unbind works only once: it nulls
 * target, so a second call throws.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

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

public class FraggmentSelectOrganizeSearch_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind throw
   * IllegalStateException.
   */
  private FraggmentSelectOrganizeSearch target;

  private View view7f0d00d4;

  private View view7f0d009b;

  private View view7f0d02ce;

  @UiThread
  public FraggmentSelectOrganizeSearch_ViewBinding(final FraggmentSelectOrganizeSearch target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails loudly when the id is missing from source or the view has
    // another type, so a layout change surfaces here rather than as a later null.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onViewClicked'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    view7f0d00d4 = view;
    // The debouncing listener drops a second click posted before the first one is handled, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler on the target serves all three clickable
        // views.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onViewClicked'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", LinearLayout.class);
    view7f0d009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view7f0d02ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchList'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FraggmentSelectOrganizeSearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later call fails at the check above instead of
    // nulling fields twice.
    this.target = null;

    target.searchEdit = null;
    target.searchCancel = null;
    target.clear = null;
    target.back = null;
    target.searchList = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // fragment reachable.
    view7f0d00d4.setOnClickListener(null);
    view7f0d00d4 = null;
    view7f0d009b.setOnClickListener(null);
    view7f0d009b = null;
    view7f0d02ce.setOnClickListener(null);
    view7f0d02ce = null;
  }
}
