/*
 * Connects the fragment's annotated fields to the views found under the given root view, and sends
 * clicks on seven of those views to onViewClicked; unbind reverses this. The constructor looks up
 * each id as a required view and casts it to the field's type. A missing view or a wrong type
 * therefore fails at bind time, and the error message names the quoted field. Views that get a
 * click listener are also kept in their own fields, so unbind can detach those listeners.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragMailCommonPage_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private FragMailCommonPage target;

  /**
   * The seven clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297566;

  private View view2131297352;

  private View view2131297572;

  private View view2131297568;

  private View view2131296483;

  private View view2131296455;

  private View view2131296615;

  /**
   * Must run on the UI thread, because it touches views and sets their listeners.
   */
  @UiThread
  public FragMailCommonPage_ViewBinding(final FragMailCommonPage target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    // The debouncing listener sends clicks to onViewClicked, which tells the buttons apart by view
    // id. All seven clickable views use this same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", LinearLayout.class);
    view2131297352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fileList = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'fileList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTV' and method 'onViewClicked'");
    target.rightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTV'", TextView.class);
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'leftTV' and method 'onViewClicked'");
    target.leftTV = Utils.castView(view, R.id.toolbar_left_tv, "field 'leftTV'", TextView.class);
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomOper = Utils.findRequiredViewAsType(source, R.id.bottom_oper, "field 'bottomOper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check, "field 'check' and method 'onViewClicked'");
    target.check = Utils.castView(view, R.id.check, "field 'check'", FrameLayout.class);
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_check, "field 'cancelCheck' and method 'onViewClicked'");
    target.cancelCheck = Utils.castView(view, R.id.cancel_check, "field 'cancelCheck'", FrameLayout.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", FrameLayout.class);
    view2131296615 = view;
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
    FragMailCommonPage target = this.target;
    // Throws if unbind runs twice, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's views become null after this, which is why the fragment's late network
    // callbacks check refreshLayout for null.
    target.back = null;
    target.title = null;
    target.search = null;
    target.fileList = null;
    target.refreshLayout = null;
    target.rightTV = null;
    target.leftTV = null;
    target.bottomOper = null;
    target.check = null;
    target.cancelCheck = null;
    target.delete = null;

    // Each listener holds the fragment as its target. Clearing the listeners ends those references
    // from the views.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297352.setOnClickListener(null);
    view2131297352 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
