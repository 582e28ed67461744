/*
 * ButterKnife binding for `FragmentContactsHome`. The constructor looks up each required view in
 * `source`, casts it and assigns it to the fragment's fields. It also routes the add, search and
 * back views to `onViewClicked` through debouncing click listeners. The three numbered fields keep
 * those clickable views so that `unbind` can remove their listeners. `unbind` clears every bound
 * field and listener and can run only once per binding.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.QuickIndexBar;

public class FragmentContactsHome_ViewBinding implements Unbinder {
  private FragmentContactsHome target;

  /**
   * Kept only so that `unbind` can detach the click listener set on this view.
   */
  private View view2131297572;

  private View view2131297566;

  private View view2131297352;

  @UiThread
  public FragmentContactsHome_ViewBinding(final FragmentContactsHome target, View source) {
    this.target = target;

    View view;
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactList'", ListView.class);
    target.quickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'quickIndexBar'", QuickIndexBar.class);
    target.currentWord = Utils.findRequiredViewAsType(source, R.id.currentWord, "field 'currentWord'", TextView.class);
    // A required lookup fails if the id is missing from the layout; the message text names the
    // field and method involved.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.toolbar_right_tv, "field 'add'", TextView.class);
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'searchLayout' and method 'onViewClicked'");
    target.searchLayout = Utils.castView(view, R.id.search, "field 'searchLayout'", RelativeLayout.class);
    view2131297352 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContactsHome target = this.target;
    // A second call throws, because the first call nulls `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactList = null;
    target.quickIndexBar = null;
    target.currentWord = null;
    target.add = null;
    target.searchLayout = null;
    target.back = null;

    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
  }
}
