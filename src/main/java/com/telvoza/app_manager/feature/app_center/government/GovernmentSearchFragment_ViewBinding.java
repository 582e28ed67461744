/*
 * Binds the views of GovernmentSearchFragment's layout into the fragment's fields by id, and
 * routes clicks on the search box and the three tab views to onViewClicked. unbind reverses this:
 * it clears every bound field and removes the four click listeners. The constructor must have run
 * first, because unbind uses the views it stored.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

public class GovernmentSearchFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards marks the binding as released.
   */
  private GovernmentSearchFragment target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners, since the
   * target's fields are nulled first.
   */
  private View searchView;
  private View personView;
  private View deptView;
  private View companyView;

  @UiThread
  public GovernmentSearchFragment_ViewBinding(final GovernmentSearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout change shows up at bind time.
    target.listAll = Utils.findRequiredViewAsType(source, R.id.government_list_all, "field 'listAll'", GridView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'backIv'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyLayout'", RelativeLayout.class);
    target.searchLay = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLay'", RelativeLayout.class);
    // A clickable view is looked up once and then cast, so the same view object serves as the
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", RelativeLayout.class);
    searchView = view;
    // DebouncingOnClickListener filters clicks that follow one another too closely, across all
    // views that use it, so rapid taps on the tabs start fewer loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_government_person, "field 'personTv' and method 'onViewClicked'");
    target.personTv = Utils.castView(view, R.id.tv_government_person, "field 'personTv'", TextView.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_government_dept, "field 'deptTv' and method 'onViewClicked'");
    target.deptTv = Utils.castView(view, R.id.tv_government_dept, "field 'deptTv'", TextView.class);
    deptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_government_company, "field 'companyTv' and method 'onViewClicked'");
    target.companyTv = Utils.castView(view, R.id.tv_government_company, "field 'companyTv'", TextView.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mainLayout'", LinearLayout.class);
    target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ScrollView.class);
    target.deptListView = Utils.findRequiredViewAsType(source, R.id.government_list_dept, "field 'deptListView'", ExpandListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentSearchFragment target = this.target;
    // A second unbind throws, because the first call nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAll = null;
    target.backIv = null;
    target.emptyLayout = null;
    target.searchLay = null;
    target.search = null;
    target.personTv = null;
    target.deptTv = null;
    target.companyTv = null;
    target.mainLayout = null;
    target.scroll_layout = null;
    target.deptListView = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    personView.setOnClickListener(null);
    personView = null;
    deptView.setOnClickListener(null);
    deptView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
