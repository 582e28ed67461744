/*
 * Binds the views of the app detail screen to fields of an OpenUpActivity and routes clicks on
 * fourteen of them to a single onViewClicked. The constructor looks up every view under a root
 * view, either one that is passed in or the window's decor view, casts it to its field type, and
 * keeps each clickable view so that unbind can detach its listener. unbind nulls all thirty-eight
 * bound fields and the fourteen stored views, and it can run only once.
 */
package com.telvoza.app_manager.feature.app_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

public class OpenUpActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; unbind checks it for null to refuse a second call.
   */
  private OpenUpActivity target;

  /**
   * Each of these fields holds one clickable view; they exist only so unbind can call
   * setOnClickListener(null) on the same view later.
   */
  private View view2131232021;

  private View view2131231483;

  private View view2131230990;

  private View view2131230893;

  private View view2131231774;

  private View view2131231564;

  private View view2131231303;

  private View view2131231871;

  private View view2131230957;

  private View view2131232015;

  private View view2131231829;

  private View view2131231627;

  private View view2131232070;

  private View view2131231608;

  @UiThread
  public OpenUpActivity_ViewBinding(OpenUpActivity target) {
    // Searches the whole window, so it must run after the activity has set its content view, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenUpActivity_ViewBinding(final OpenUpActivity target, View source) {
    this.target = target;

    View view;
    // Plain field bindings like this one get no listener and no stored view.
    target.container = Utils.findRequiredViewAsType(source, R.id.open_up_container, "field 'container'", FrameLayout.class);
    // The view is found once, cast into the field, stored for unbind and then given a listener;
    // the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.open_up_provider, "field 'openUpProvider' and method 'onViewClicked'");
    target.openUpProvider = Utils.castView(view, R.id.open_up_provider, "field 'openUpProvider'", TextView.class);
    view2131232021 = view;
    // Debouncing means a second tap that arrives before the first has been handled is dropped, so
    // a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method with the clicked view, so onViewClicked must tell
        // the views apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // The toolbar's left button is bound and clickable like the other click targets.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.toolbar_left_btn, "field 'fanhui'", ImageView.class);
    view2131231483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These header and detail views are display only: found, cast and assigned with no listener.
    target.openUpAppIcon = Utils.findRequiredViewAsType(source, R.id.open_up_app_icon, "field 'openUpAppIcon'", ImageView.class);
    target.openUpAppName = Utils.findRequiredViewAsType(source, R.id.open_up_app_name, "field 'openUpAppName'", TextView.class);
    target.openUpCost = Utils.findRequiredViewAsType(source, R.id.open_up_cost, "field 'openUpCost'", TextView.class);
    target.openUpStar = Utils.findRequiredViewAsType(source, R.id.open_up_star, "field 'openUpStar'", RatingBar.class);
    target.openUpComment = Utils.findRequiredViewAsType(source, R.id.open_up_comment, "field 'openUpComment'", TextView.class);
    target.openUpTabTop = Utils.findRequiredViewAsType(source, R.id.open_up_tabTop, "field 'openUpTabTop'", TabLayout.class);
    target.openUpVpContent = Utils.findRequiredViewAsType(source, R.id.open_up_vp_content, "field 'openUpVpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.open_up_tv, "field 'openUpTv' and method 'onViewClicked'");
    target.openUpTv = Utils.castView(view, R.id.open_up_tv, "field 'openUpTv'", TextView.class);
    view2131230990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_isv, "field 'contactISV' and method 'onViewClicked'");
    target.contactISV = Utils.castView(view, R.id.contact_isv, "field 'contactISV'", TextView.class);
    view2131230893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title is bound without a click handler, while the right-hand toolbar text below has one.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    view2131231774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.companyNametv = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNametv'", TextView.class);
    target.isvPhonetv = Utils.findRequiredViewAsType(source, R.id.tv_isv_phone, "field 'isvPhonetv'", TextView.class);
    // The whole row layouts are clickable here, not only the text views bound just above them.
    view = Utils.findRequiredView(source, R.id.layout_company_name, "field 'companyLayout' and method 'onViewClicked'");
    target.companyLayout = Utils.castView(view, R.id.layout_company_name, "field 'companyLayout'", LinearLayout.class);
    view2131231564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_isv_phone, "field 'isvphoneLayout' and method 'onViewClicked'");
    target.isvphoneLayout = Utils.castView(view, R.id.layout_isv_phone, "field 'isvphoneLayout'", LinearLayout.class);
    view2131231303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_up_app_comment_more, "field 'commentMoreTv' and method 'onViewClicked'");
    target.commentMoreTv = Utils.castView(view, R.id.tv_open_up_app_comment_more, "field 'commentMoreTv'", TextView.class);
    view2131231871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the button inside this layout listens for clicks; the layout itself is just bound.
    target.layoutIsvBtn = Utils.findRequiredViewAsType(source, R.id.layout_isvbtn, "field 'layoutIsvBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_isv, "field 'isvBtn' and method 'onViewClicked'");
    target.isvBtn = Utils.castView(view, R.id.btn_isv, "field 'isvBtn'", Button.class);
    view2131230957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.descDetailTv = Utils.findRequiredViewAsType(source, R.id.open_up_app_desc_detail, "field 'descDetailTv'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.layout_to_comment, "field 'commentLayout'", LinearLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.layout_delete_comment, "field 'deleteLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_comment, "field 'toCommentTv' and method 'onViewClicked'");
    target.toCommentTv = Utils.castView(view, R.id.tv_to_comment, "field 'toCommentTv'", TextView.class);
    view2131232015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType casts to the custom list type, so a layout that declares a different
    // class fails at this line.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.rv_commentlist, "field 'commentList'", ExpandListView.class);
    target.moreComment = Utils.findRequiredViewAsType(source, R.id.layout_more_comment, "field 'moreComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_open_app_detail_more, "field 'descMoreTv' and method 'onViewClicked'");
    target.descMoreTv = Utils.castView(view, R.id.tv_open_app_detail_more, "field 'descMoreTv'", TextView.class);
    view2131231829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.open_up_comment_score, "field 'scoreTv'", TextView.class);
    target.delayTv = Utils.findRequiredViewAsType(source, R.id.open_up_delay_time, "field 'delayTv'", TextView.class);
    target.imagsList = Utils.findRequiredViewAsType(source, R.id.detail_imgs, "field 'imagsList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.iv_delete, "field 'deleteIv'", ImageView.class);
    view2131231627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field type is TextView, so the view with this id must be a TextView or a subclass.
    view = Utils.findRequiredView(source, R.id.delete1, "field 'delete_tv' and method 'onViewClicked'");
    target.delete_tv = Utils.castView(view, R.id.delete1, "field 'delete_tv'", TextView.class);
    view2131232070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'commentTitle'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'commentContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_more, "field 'commentMore' and method 'onViewClicked'");
    target.commentMore = Utils.castView(view, R.id.tv_comment_more, "field 'commentMore'", TextView.class);
    view2131231608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two fields are display only, which brings the total to thirty-eight fields and
    // fourteen click targets.
    target.myCommentRat = Utils.findRequiredViewAsType(source, R.id.comment_ratingbar, "field 'myCommentRat'", RatingBar.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.open_up_comment_num, "field 'commentNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and nulled first; a second call sees null and throws before touching
    // any view.
    OpenUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so nothing may use them
    // after unbind.
    target.container = null;
    target.openUpProvider = null;
    target.fanhui = null;
    target.openUpAppIcon = null;
    target.openUpAppName = null;
    target.openUpCost = null;
    target.openUpStar = null;
    target.openUpComment = null;
    target.openUpTabTop = null;
    target.openUpVpContent = null;
    target.openUpTv = null;
    target.contactISV = null;
    target.title = null;
    target.rightTv = null;
    target.companyNametv = null;
    target.isvPhonetv = null;
    target.companyLayout = null;
    target.isvphoneLayout = null;
    target.commentMoreTv = null;
    target.layoutIsvBtn = null;
    target.isvBtn = null;
    target.descDetailTv = null;
    target.commentLayout = null;
    target.deleteLayout = null;
    target.toCommentTv = null;
    target.commentList = null;
    target.moreComment = null;
    target.descMoreTv = null;
    target.scoreTv = null;
    target.delayTv = null;
    target.imagsList = null;
    target.deleteIv = null;
    target.delete_tv = null;
    target.commentTitle = null;
    target.commentContent = null;
    target.commentMore = null;
    target.myCommentRat = null;
    target.commentNum = null;

    // Each stored view loses its listener, which releases the anonymous class that captures the
    // target.
    view2131232021.setOnClickListener(null);
    view2131232021 = null;
    view2131231483.setOnClickListener(null);
    view2131231483 = null;
    view2131230990.setOnClickListener(null);
    view2131230990 = null;
    view2131230893.setOnClickListener(null);
    view2131230893 = null;
    view2131231774.setOnClickListener(null);
    view2131231774 = null;
    view2131231564.setOnClickListener(null);
    view2131231564 = null;
    view2131231303.setOnClickListener(null);
    view2131231303 = null;
    view2131231871.setOnClickListener(null);
    view2131231871 = null;
    view2131230957.setOnClickListener(null);
    view2131230957 = null;
    view2131232015.setOnClickListener(null);
    view2131232015 = null;
    view2131231829.setOnClickListener(null);
    view2131231829 = null;
    view2131231627.setOnClickListener(null);
    view2131231627 = null;
    view2131232070.setOnClickListener(null);
    view2131232070 = null;
    view2131231608.setOnClickListener(null);
    view2131231608 = null;
  }
}
