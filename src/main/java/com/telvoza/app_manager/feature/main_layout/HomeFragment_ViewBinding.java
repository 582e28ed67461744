/*
 * Binds HomeFragment's seventeen view fields to views found by id in a layout root and routes
 * clicks from eight of them to HomeFragment.onViewClicked. Views that are both a field and a click
 * source are found once, cast to their field type, and kept in a private reference. unbind then
 * nulls every field and uses those references to detach the listeners. Each click passes the
 * clicked view along, so onViewClicked has to tell the sources apart itself. The constructor runs
 * on the UI thread, and unbind works only once.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.custom_view.xmarqueeview.XMarqueeView;
import com.telvoza.app_manager.utils.MyGridView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listeners from exactly the views that received them.
   */
  private View shenpiView;
  private View mailView;
  private View yunpanView;
  private View common3View;
  private View common1View;
  private View newsLayoutView;
  private View newsAllLayoutView;
  private View addAppTvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused as a temporary for every clickable view, so each view is stored in its own field
    // before the next lookup overwrites it.
    View view;
    target.contacts = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'contacts'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
    // Clickable views are looked up and cast in two steps, because the uncast view is also needed
    // to attach the listener and keep the reference.
    view = Utils.findRequiredView(source, R.id.shenpi, "field 'shenpi' and method 'onViewClicked'");
    target.shenpi = Utils.castView(view, R.id.shenpi, "field 'shenpi'", LinearLayout.class);
    shenpiView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and forwards the clicked view
    // so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mail, "field 'mail' and method 'onViewClicked'");
    target.mail = Utils.castView(view, R.id.mail, "field 'mail'", LinearLayout.class);
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yunpan, "field 'yunpan' and method 'onViewClicked'");
    target.yunpan = Utils.castView(view, R.id.yunpan, "field 'yunpan'", LinearLayout.class);
    yunpanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common3, "field 'common3' and method 'onViewClicked'");
    target.common3 = Utils.castView(view, R.id.common3, "field 'common3'", LinearLayout.class);
    common3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common1, "field 'common1' and method 'onViewClicked'");
    target.common1 = Utils.castView(view, R.id.common1, "field 'common1'", LinearLayout.class);
    common1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", LinearLayout.class);
    // The quoted text only appears in the error message; the value goes into the banner field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'homeBanner'", Banner.class);
    target.ivHeadline = Utils.findRequiredViewAsType(source, R.id.iv_headline, "field 'ivHeadline'", ImageView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", XMarqueeView.class);
    view = Utils.findRequiredView(source, R.id.news_layout, "field 'newsLayout' and method 'onViewClicked'");
    target.newsLayout = Utils.castView(view, R.id.news_layout, "field 'newsLayout'", RelativeLayout.class);
    newsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.common_gv = Utils.findRequiredViewAsType(source, R.id.common_gv, "field 'common_gv'", GridView.class);
    target.public_gv = Utils.findRequiredViewAsType(source, R.id.public_gv, "field 'public_gv'", MyGridView.class);
    // The layout id is mews_list, and the field is news_list.
    target.news_list = Utils.findRequiredViewAsType(source, R.id.mews_list, "field 'news_list'", ExpandListView.class);
    view = Utils.findRequiredView(source, R.id.layout_news_more, "field 'newsAllLayout' and method 'onViewClicked'");
    target.newsAllLayout = Utils.castView(view, R.id.layout_news_more, "field 'newsAllLayout'", LinearLayout.class);
    newsAllLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_app, "field 'addAppTv' and method 'onViewClicked'");
    target.addAppTv = Utils.castView(view, R.id.tv_add_app, "field 'addAppTv'", TextView.class);
    addAppTvView = view;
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
    HomeFragment target = this.target;
    // Throws on a second unbind, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the fragment holds no views after unbinding.
    target.contacts = null;
    target.titleTv = null;
    target.shenpi = null;
    target.mail = null;
    target.yunpan = null;
    target.common3 = null;
    target.common1 = null;
    target.tabLayout = null;
    target.banner = null;
    target.ivHeadline = null;
    target.news = null;
    target.newsLayout = null;
    target.common_gv = null;
    target.public_gv = null;
    target.news_list = null;
    target.newsAllLayout = null;
    target.addAppTv = null;

    // The listeners capture target, so they are detached here so that the views no longer keep the
    // fragment reachable.
    shenpiView.setOnClickListener(null);
    shenpiView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    yunpanView.setOnClickListener(null);
    yunpanView = null;
    common3View.setOnClickListener(null);
    common3View = null;
    common1View.setOnClickListener(null);
    common1View = null;
    newsLayoutView.setOnClickListener(null);
    newsLayoutView = null;
    newsAllLayoutView.setOnClickListener(null);
    newsAllLayoutView = null;
    addAppTvView.setOnClickListener(null);
    addAppTvView = null;
  }
}
