/*
 * Connects an ISVDetailFragment to the views of its inflated layout through Butter Knife. The
 * constructor looks up each required view by id, stores it in the matching fragment field and
 * attaches a click listener to seven of them; unbind() reverses this. All seven listeners forward
 * to the same target.onViewClicked(View), so the passed view is the only thing that tells the
 * sources apart. Between the two calls the binding holds the fragment and the seven clickable
 * views in its own fields, and unbind() can succeed only once.
 */
package com.telvoza.app_manager.feature.app_center.isv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.CustomToolBar;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ISVDetailFragment_ViewBinding implements Unbinder {
  private ISVDetailFragment target;

  /**
   * Each of these view fields keeps one clickable view so that unbind() can remove its listener
   * after the fragment's fields are nulled. They are assigned only in the constructor and cleared
   * only in unbind().
   */
  private View view7f0904d0;

  private View view7f090448;

  private View view7f090260;

  private View view7f0902d1;

  private View view7f0902da;

  private View view7f0902f9;

  private View view7f0902f2;

  @UiThread
  public ISVDetailFragment_ViewBinding(final ISVDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // not under source. A layout change that drops the toolbar button therefore fails here, not
    // later as a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'fanhui' and method 'onViewClicked'");
    // castView checks the found view against ImageView and fails with a message naming the field
    // if the layout declares another type.
    target.fanhui = Utils.castView(view, R.id.toolbar_left_btn, "field 'fanhui'", ImageView.class);
    view7f0904d0 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // finished, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and type
    // check in one call and needs no local.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    // The layout field is typed as the project's CustomToolBar, so the view with id
    // isv_detail_layout must be that class or a subclass.
    target.layout = Utils.findRequiredViewAsType(source, R.id.isv_detail_layout, "field 'layout'", CustomToolBar.class);
    view = Utils.findRequiredView(source, R.id.desc_more, "field 'descMore' and method 'onViewClicked'");
    target.descMore = Utils.castView(view, R.id.desc_more, "field 'descMore'", TextView.class);
    view7f090448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_info, "field 'checkInfo' and method 'onViewClicked'");
    target.checkInfo = Utils.castView(view, R.id.check_info, "field 'checkInfo'", TextView.class);
    view7f090260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
    target.contact = Utils.castView(view, R.id.contact, "field 'contact'", TextView.class);
    view7f0902d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.declaration, "field 'declaration' and method 'onViewClicked'");
    target.declaration = Utils.castView(view, R.id.declaration, "field 'declaration'", TextView.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.isvDetailIV = Utils.findRequiredViewAsType(source, R.id.isv_detail_IV, "field 'isvDetailIV'", ImageView.class);
    target.isvIcon = Utils.findRequiredViewAsType(source, R.id.isv_icon, "field 'isvIcon'", ImageView.class);
    target.businessTitle = Utils.findRequiredViewAsType(source, R.id.business_title, "field 'businessTitle'", TextView.class);
    target.business = Utils.findRequiredViewAsType(source, R.id.business, "field 'business'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.positionTitle = Utils.findRequiredViewAsType(source, R.id.position_title, "field 'positionTitle'", TextView.class);
    target.descTitle = Utils.findRequiredViewAsType(source, R.id.desc_title, "field 'descTitle'", TextView.class);
    target.decs = Utils.findRequiredViewAsType(source, R.id.decs, "field 'decs'", TextView.class);
    // flowTag and productList are checked against their widget classes, so swapping either widget
    // in the layout also requires changing the fragment field type.
    target.flowTag = Utils.findRequiredViewAsType(source, R.id.flow_tag, "field 'flowTag'", TagFlowLayout.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", ExpandListView.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'infoTitle'", TextView.class);
    target.zhucezijin = Utils.findRequiredViewAsType(source, R.id.zhucezijin, "field 'zhucezijin'", TextView.class);
    target.capital = Utils.findRequiredViewAsType(source, R.id.capital, "field 'capital'", TextView.class);
    target.riqi = Utils.findRequiredViewAsType(source, R.id.riqi, "field 'riqi'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.zhuangtai = Utils.findRequiredViewAsType(source, R.id.zhuangtai, "field 'zhuangtai'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.diqu = Utils.findRequiredViewAsType(source, R.id.diqu, "field 'diqu'", TextView.class);
    target.positionDetail = Utils.findRequiredViewAsType(source, R.id.position_detail, "field 'positionDetail'", TextView.class);
    target.shuihao = Utils.findRequiredViewAsType(source, R.id.shuihao, "field 'shuihao'", TextView.class);
    target.duty = Utils.findRequiredViewAsType(source, R.id.duty, "field 'duty'", TextView.class);
    target.dizhi = Utils.findRequiredViewAsType(source, R.id.dizhi, "field 'dizhi'", TextView.class);
    target.registerAddress = Utils.findRequiredViewAsType(source, R.id.register_address, "field 'registerAddress'", TextView.class);
    target.fanwei = Utils.findRequiredViewAsType(source, R.id.fanwei, "field 'fanwei'", TextView.class);
    target.scope = Utils.findRequiredViewAsType(source, R.id.scope, "field 'scope'", TextView.class);
    target.isvDetailContainer = Utils.findRequiredViewAsType(source, R.id.isv_detail_container, "field 'isvDetailContainer'", ScrollView.class);
    target.isvName = Utils.findRequiredViewAsType(source, R.id.isv_name, "field 'isvName'", TextView.class);
    target.productNum = Utils.findRequiredViewAsType(source, R.id.product_num, "field 'productNum'", TextView.class);
    // The web and phone entries bind the whole LinearLayout row, so a tap anywhere in the row
    // reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_isv_web, "field 'isvWeb' and method 'onViewClicked'");
    target.isvWeb = Utils.castView(view, R.id.layout_isv_web, "field 'isvWeb'", LinearLayout.class);
    view7f0902f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_isv_phone, "field 'isvPhone' and method 'onViewClicked'");
    target.isvPhone = Utils.castView(view, R.id.layout_isv_phone, "field 'isvPhone'", LinearLayout.class);
    view7f0902f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone text inside that row is bound separately with no listener of its own.
    target.isvPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_isv_phone, "field 'isvPhoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ISVDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first keeps the guard above effective even if a later line
    // throws.
    this.target = null;

    // Nulling every bound field lets the old view tree be collected while the fragment instance
    // lives on. Any late use of a field then fails with a NullPointerException instead of touching
    // stale views.
    target.fanhui = null;
    target.title = null;
    target.layout = null;
    target.descMore = null;
    target.checkInfo = null;
    target.contact = null;
    target.declaration = null;
    target.isvDetailIV = null;
    target.isvIcon = null;
    target.businessTitle = null;
    target.business = null;
    target.position = null;
    target.positionTitle = null;
    target.descTitle = null;
    target.decs = null;
    target.flowTag = null;
    target.productTitle = null;
    target.productList = null;
    target.infoTitle = null;
    target.zhucezijin = null;
    target.capital = null;
    target.riqi = null;
    target.date = null;
    target.zhuangtai = null;
    target.state = null;
    target.diqu = null;
    target.positionDetail = null;
    target.shuihao = null;
    target.duty = null;
    target.dizhi = null;
    target.registerAddress = null;
    target.fanwei = null;
    target.scope = null;
    target.isvDetailContainer = null;
    target.isvName = null;
    target.productNum = null;
    target.isvWeb = null;
    target.isvPhone = null;
    target.isvPhoneTv = null;

    // Each anonymous listener captured the final target parameter. Removing the listeners stops
    // any view that outlives this binding from keeping the fragment reachable.
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
    view7f090448.setOnClickListener(null);
    view7f090448 = null;
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
    view7f0902d1.setOnClickListener(null);
    view7f0902d1 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902f9.setOnClickListener(null);
    view7f0902f9 = null;
    view7f0902f2.setOnClickListener(null);
    view7f0902f2 = null;
  }
}
