/*
 * Connects the fragment's annotated fields and its click handler to the views of an inflated
 * layout, and later disconnects them. The constructor finds each required id in the source view,
 * casts it to the field's type and assigns it to the target. For the five clickable views it also
 * keeps the view and installs a listener that forwards to onViewClicked. unbind reverses all of
 * this and may run only once per binding.
 */
package com.telvoza.app_manager.feature.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentFriendDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FragmentFriendDetail target;

  /**
   * Kept only so unbind can remove the click listeners these views hold.
   */
  private View moreView;
  private View backView;
  private View sendMsgView;
  private View dialView;
  private View sendMailView;

  /**
   * Must run on the UI thread; each description string names the field or method in the error
   * thrown when an id is missing or has the wrong view type.
   */
  @UiThread
  public FragmentFriendDetail_ViewBinding(final FragmentFriendDetail target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.toolbar_right_btn, "field 'more'", ImageView.class);
    moreView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler need only one typed lookup and no saved reference.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendMsg, "field 'sendMsg' and method 'onViewClicked'");
    target.sendMsg = Utils.castView(view, R.id.sendMsg, "field 'sendMsg'", LinearLayout.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dial, "field 'dial' and method 'onViewClicked'");
    target.dial = Utils.castView(view, R.id.dial, "field 'dial'", LinearLayout.class);
    dialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendMail, "field 'sendMail' and method 'onViewClicked'");
    target.sendMail = Utils.castView(view, R.id.sendMail, "field 'sendMail'", LinearLayout.class);
    sendMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondPhoneLayout = Utils.findRequiredViewAsType(source, R.id.second_phone_layout, "field 'secondPhoneLayout'", RelativeLayout.class);
    // The dividers are declared as plain View, so they are assigned without a cast.
    target.secondViewDivider = Utils.findRequiredView(source, R.id.second_phone_divier, "field 'secondViewDivider'");
    target.secondPhone = Utils.findRequiredViewAsType(source, R.id.second_phone, "field 'secondPhone'", TextView.class);
    target.threeOrganieLayout = Utils.findRequiredViewAsType(source, R.id.three_organie_layout, "field 'threeOrganieLayout'", RelativeLayout.class);
    target.threeViewDivider = Utils.findRequiredView(source, R.id.three_organie_divier, "field 'threeViewDivider'");
    target.threeOrganie = Utils.findRequiredViewAsType(source, R.id.three_organie, "field 'threeOrganie'", TextView.class);
    target.deal_ll = Utils.findRequiredViewAsType(source, R.id.deal_ll, "field 'deal_ll'", LinearLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. The fields are
   * cleared so the fragment stops holding the destroyed layout's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentFriendDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more = null;
    target.back = null;
    target.name = null;
    target.ivSex = null;
    target.ivHeader = null;
    target.tel = null;
    target.mail = null;
    target.sendMsg = null;
    target.dial = null;
    target.sendMail = null;
    target.secondPhoneLayout = null;
    target.secondViewDivider = null;
    target.secondPhone = null;
    target.threeOrganieLayout = null;
    target.threeViewDivider = null;
    target.threeOrganie = null;
    target.deal_ll = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // forwarding handler.
    moreView.setOnClickListener(null);
    moreView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    dialView.setOnClickListener(null);
    dialView = null;
    sendMailView.setOnClickListener(null);
    sendMailView = null;
  }
}
