/*
 * Binds FragmentNewFriend's list, back button, add-friend button and empty view from a layout
 * root, and sends clicks on both toolbar buttons to onViewClicked through debouncing listeners.
 * The two clickable views are kept in fields so that unbind, which may run only once, can remove
 * their listeners after nulling the fragment's fields.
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

public class FragmentNewFriend_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws because of it.
   */
  private FragmentNewFriend target;

  private View view2131297566;

  private View view2131297572;

  @UiThread
  public FragmentNewFriend_ViewBinding(final FragmentNewFriend target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong widget class throws here with an exception naming the field, so the
    // bound layout has to contain all four views.
    target.newFriendList = Utils.findRequiredViewAsType(source, R.id.new_friend_list, "field 'newFriendList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'addFriend' and method 'onViewClicked'");
    target.addFriend = Utils.castView(view, R.id.toolbar_right_tv, "field 'addFriend'", TextView.class);
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewFriend target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newFriendList = null;
    target.back = null;
    target.addFriend = null;
    target.empty = null;

    // Detaching the listeners releases their captured reference to the fragment.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
  }
}
