/*
 * Binds the fragment's fields to views in the inflated layout and routes clicks on the search row
 * and both toolbar buttons to onViewClicked. The constructor looks up each required view, casts it
 * and assigns it, and wraps the three clickable views in debouncing listeners that forward to the
 * fragment. unbind reverses this by nulling the fields and detaching the listeners, and it may run
 * only once.
 */
package com.telvoza.app_manager.custom_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class WidgetSelectPersons_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this also guards against a second unbind.
   */
  private WidgetSelectPersons target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View searchView;
  private View toolbarRightTvView;
  private View toolbarLeftBtnView;

  @UiThread
  public WidgetSelectPersons_ViewBinding(final WidgetSelectPersons target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the layout has no such id.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search, "field 'searchLayout'", LinearLayout.class);
    searchView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainPage = Utils.findRequiredViewAsType(source, R.id.widget_select_main, "field 'mainPage'", LinearLayout.class);
    target.searchPage = Utils.findRequiredViewAsType(source, R.id.widget_select_search, "field 'searchPage'", LinearLayout.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", CheckBox.class);
    target.selfLayout = Utils.findRequiredViewAsType(source, R.id.self_layout, "field 'selfLayout'", LinearLayout.class);
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.currentWord = Utils.findRequiredViewAsType(source, R.id.currentWord, "field 'currentWord'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", LinearLayout.class);
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    // The toolbar buttons get no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onViewClicked'");
    toolbarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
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
    WidgetSelectPersons target = this.target;
    // Calling unbind a second time throws here instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to the destroyed view hierarchy.
    target.searchLayout = null;
    target.mainPage = null;
    target.searchPage = null;
    target.select = null;
    target.selfLayout = null;
    target.contactList = null;
    target.quickIndexBar = null;
    target.currentWord = null;
    target.searchEdit = null;
    target.clear = null;
    target.searchCancel = null;
    target.searchResult = null;
    target.title = null;

    // Each stored view has its listener removed so it no longer refers back to the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
  }
}
