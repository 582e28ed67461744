/*
 * Connects FragmentSelectPeople's annotated fields to the views of its layout and routes the
 * toolbar's right text and left button to its onViewClicked. The constructor does all the lookups
 * and fails if a required view is missing. unbind reverses the work exactly once.
 */
package com.telvoza.app_manager.feature.inner.task;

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
import com.telvoza.app_manager.custom_view.QuickIndexBar;

public class FragmentSelectPeople_ViewBinding implements Unbinder {
  private FragmentSelectPeople target;

  /**
   * Kept only so that unbind can detach the click listener from the save view.
   */
  private View view2131297572;

  private View view2131297566;

  @UiThread
  public FragmentSelectPeople_ViewBinding(final FragmentSelectPeople target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.toolbar_right_tv, "field 'save'", TextView.class);
    view2131297572 = view;
    // The debouncing listener drops clicks that arrive before the previous click has been
    // dispatched, so a fast double tap on save posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.currentWord = Utils.findRequiredViewAsType(source, R.id.currentWord, "field 'currentWord'", TextView.class);
    target.selfLayout = Utils.findRequiredViewAsType(source, R.id.self_layout, "field 'selfLayout'", LinearLayout.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", CheckBox.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search'", EditText.class);
    // The left button is wired only for clicks; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
    view2131297566 = view;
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
    FragmentSelectPeople target = this.target;
    // A second call throws. The target is cleared first, so a failure later in this method still
    // leaves the binding marked as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.save = null;
    target.contactList = null;
    target.quickIndexBar = null;
    target.currentWord = null;
    target.selfLayout = null;
    target.select = null;
    target.search = null;

    // Removing the listeners stops the views from keeping the fragment reachable after unbind.
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
