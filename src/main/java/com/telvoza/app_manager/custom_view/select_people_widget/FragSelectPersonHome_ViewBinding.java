/*
 * Connects a FragSelectPersonHome to its inflated views. The constructor looks up each required id
 * under source, casts it and stores it in the target's fields. It also gives contact and organize
 * debounced click listeners that call onViewClicked with the clicked view. unbind reverses this by
 * clearing the fields and both listeners, and may run only once.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

/**
 * Binds FragSelectPersonHome's views and routes clicks on contact and organize to onViewClicked.
 */
public class FragSelectPersonHome_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private FragSelectPersonHome target;

  /**
   * The contact and organize views are kept so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View viewContact;

  private View viewOrganize;

  @UiThread
  public FragSelectPersonHome_ViewBinding(final FragSelectPersonHome target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using this description of the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
    target.contact = Utils.castView(view, R.id.contact, "field 'contact'", TextView.class);
    viewContact = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // first one, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.organize, "field 'organize' and method 'onViewClicked'");
    target.organize = Utils.castView(view, R.id.organize, "field 'organize'", TextView.class);
    viewOrganize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectedList = Utils.findRequiredViewAsType(source, R.id.selected_list, "field 'selectedList'", ExpandListView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'confirm'", TextView.class);
    target.selfLayout = Utils.findRequiredViewAsType(source, R.id.self_layout, "field 'selfLayout'", LinearLayout.class);
    target.contactView = Utils.findRequiredView(source, R.id.view_contact, "field 'contactView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragSelectPersonHome target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact = null;
    target.organize = null;
    target.selectedList = null;
    target.back = null;
    target.confirm = null;
    target.selfLayout = null;
    target.contactView = null;

    viewContact.setOnClickListener(null);
    viewContact = null;
    viewOrganize.setOnClickListener(null);
    viewOrganize = null;
  }
}
