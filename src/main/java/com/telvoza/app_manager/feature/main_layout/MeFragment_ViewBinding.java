/*
 * Implements Butter Knife's Unbinder for MeFragment. The constructor looks up each required view
 * in the inflated layout and stores it in the fragment's fields. Thirteen of those views also get
 * a debouncing click listener, and every listener forwards to the same target.onViewClicked.
 * unbind reverses this: it clears the target, nulls all twenty-two fragment fields, then detaches
 * each listener through the view references kept in this class. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.telvoza.app_manager.feature.main_layout;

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
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, and that null is how a second unbind
   * call is detected and rejected.
   */
  private MeFragment target;

  /**
   * Each view-numbered field holds one clickable view so unbind can still remove its listener
   * after the fragment's own field for that view has been nulled; there is one such field per
   * listener set in the constructor.
   */
  private View view2131297077;

  private View view2131297139;

  private View view2131296583;

  private View view2131297420;

  private View view2131297735;

  private View view2131297113;

  private View view2131296822;

  private View view2131296715;

  private View view2131297427;

  private View view2131297051;

  private View view2131297292;

  private View view2131296883;

  private View view2131296939;

  /**
   * Must run on the UI thread with source as the inflated layout root; every lookup throws if its
   * id is absent or the view has another type, so the layout must contain every id used here.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Temporary reused for each clickable view: found untyped, cast into the fragment field, kept
    // in its own field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.me_icon, "field 'meIcon' and method 'onViewClicked'");
    target.meIcon = Utils.castView(view, R.id.me_icon, "field 'meIcon'", RoundedImageView.class);
    view2131297077 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick; because every
    // clickable view here calls the same onViewClicked with the clicked view, that method has to
    // branch on which view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nickName is bound as a field only and gets no listener, unlike nickLayout bound next.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nick_layout, "field 'nickLayout' and method 'onViewClicked'");
    target.nickLayout = Utils.castView(view, R.id.nick_layout, "field 'nickLayout'", LinearLayout.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.count_layout, "field 'countLayout' and method 'onViewClicked'");
    target.countLayout = Utils.castView(view, R.id.count_layout, "field 'countLayout'", LinearLayout.class);
    view2131296583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // count and shenpiIv are display-only; clicks for the shenpi row are taken by the
    // RelativeLayout bound next.
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.shenpiIv = Utils.findRequiredViewAsType(source, R.id.shenpi_iv, "field 'shenpiIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shenpi, "field 'shenpi' and method 'onViewClicked'");
    target.shenpi = Utils.castView(view, R.id.shenpi, "field 'shenpi'", RelativeLayout.class);
    view2131297420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", RelativeLayout.class);
    view2131297735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // updateBubble is bound for display and has no listener of its own.
    target.updateBubble = Utils.findRequiredViewAsType(source, R.id.update_bubble, "field 'updateBubble'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_msg, "field 'myMsg' and method 'onViewClicked'");
    target.myMsg = Utils.castView(view, R.id.my_msg, "field 'myMsg'", RelativeLayout.class);
    view2131297113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guanyuwomenIv = Utils.findRequiredViewAsType(source, R.id.guanyuwomen_iv, "field 'guanyuwomenIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.guanyuwomen, "field 'guanyuwomen' and method 'onViewClicked'");
    target.guanyuwomen = Utils.castView(view, R.id.guanyuwomen, "field 'guanyuwomen'", RelativeLayout.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shezhiIv = Utils.findRequiredViewAsType(source, R.id.shezhi_iv, "field 'shezhiIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedBack' and method 'onViewClicked'");
    target.feedBack = Utils.castView(view, R.id.feedback, "field 'feedBack'", RelativeLayout.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shezhi, "field 'shezhi' and method 'onViewClicked'");
    target.shezhi = Utils.castView(view, R.id.shezhi, "field 'shezhi'", RelativeLayout.class);
    view2131297427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_hint, "field 'loginHint' and method 'onViewClicked'");
    target.loginHint = Utils.castView(view, R.id.login_hint, "field 'loginHint'", TextView.class);
    view2131297051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutHint is bound without a listener, while loginHint above and registerHint below each
    // forward clicks to onViewClicked.
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.register_hint, "field 'registerHint' and method 'onViewClicked'");
    target.registerHint = Utils.castView(view, R.id.register_hint, "field 'registerHint'", TextView.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.realNameAuthIV = Utils.findRequiredViewAsType(source, R.id.real_name_auth_iv, "field 'realNameAuthIV'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.info_layout, "field 'info_layout' and method 'onViewClicked'");
    target.info_layout = Utils.castView(view, R.id.info_layout, "field 'info_layout'", LinearLayout.class);
    view2131296883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_info and info_layout both forward to onViewClicked, so the handler receives whichever of
    // the two was tapped.
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'iv_info' and method 'onViewClicked'");
    target.iv_info = Utils.castView(view, R.id.iv_info, "field 'iv_info'", ImageView.class);
    view2131296939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // realAuthTv, like realNameAuthIV, is bound without a listener.
    target.realAuthTv = Utils.findRequiredViewAsType(source, R.id.tv_real_auth, "field 'realAuthTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-two bound fields so the fragment keeps no references to views from its
    // destroyed layout.
    target.meIcon = null;
    target.nickName = null;
    target.nickLayout = null;
    target.countLayout = null;
    target.count = null;
    target.shenpiIv = null;
    target.shenpi = null;
    target.update = null;
    target.updateBubble = null;
    target.myMsg = null;
    target.guanyuwomenIv = null;
    target.guanyuwomen = null;
    target.shezhiIv = null;
    target.feedBack = null;
    target.shezhi = null;
    target.loginHint = null;
    target.layoutHint = null;
    target.registerHint = null;
    target.realNameAuthIV = null;
    target.info_layout = null;
    target.iv_info = null;
    target.realAuthTv = null;

    // Listeners are removed through the stored view fields because the fragment's fields were
    // nulled above; each view loses its listener and then its reference is dropped.
    view2131297077.setOnClickListener(null);
    view2131297077 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131297420.setOnClickListener(null);
    view2131297420 = null;
    view2131297735.setOnClickListener(null);
    view2131297735 = null;
    view2131297113.setOnClickListener(null);
    view2131297113 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131297427.setOnClickListener(null);
    view2131297427 = null;
    view2131297051.setOnClickListener(null);
    view2131297051 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296939.setOnClickListener(null);
    view2131296939 = null;
  }
}
