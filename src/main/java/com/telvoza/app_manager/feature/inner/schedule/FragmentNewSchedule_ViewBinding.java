/*
 * Connects FragmentNewSchedule's annotated fields to views found under the given root view. It
 * sends clicks on the four layouts and on the left toolbar button to onViewClicked through
 * debouncing listeners. The constructor does every lookup at once and fails if a required view is
 * absent. unbind clears the fields and listeners and may be called only once.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentNewSchedule_ViewBinding implements Unbinder {
  private FragmentNewSchedule target;

  /**
   * Each of these fields keeps a clickable view so that unbind can remove its listener later.
   */
  private View view2131297474;

  private View view2131296683;

  private View view2131296684;

  private View view2131296341;

  private View view2131297566;

  @UiThread
  public FragmentNewSchedule_ViewBinding(final FragmentNewSchedule target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    // The view is looked up once and used both as the startLayout field and as the click source,
    // and the same pattern repeats for the other layouts.
    view = Utils.findRequiredView(source, R.id.start_layout, "field 'startLayout' and method 'onViewClicked'");
    target.startLayout = Utils.castView(view, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    view2131297474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_layout, "field 'endLayout' and method 'onViewClicked'");
    target.endLayout = Utils.castView(view, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindOption = Utils.findRequiredViewAsType(source, R.id.remind_option, "field 'remindOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_option_layout, "field 'endOptionLayout' and method 'onViewClicked'");
    target.endOptionLayout = Utils.castView(view, R.id.end_option_layout, "field 'endOptionLayout'", LinearLayout.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.againOption = Utils.findRequiredViewAsType(source, R.id.again_option, "field 'againOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.again_layout, "field 'againLayout' and method 'onViewClicked'");
    target.againLayout = Utils.castView(view, R.id.again_layout, "field 'againLayout'", LinearLayout.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    // The left toolbar button gets only a click listener and is stored in no fragment field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw "Bindings already cleared." instead of running
   * the cleanup twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentNewSchedule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.startTime = null;
    target.startLayout = null;
    target.endTime = null;
    target.endLayout = null;
    target.remindOption = null;
    target.endOptionLayout = null;
    target.againOption = null;
    target.againLayout = null;
    target.remark = null;
    target.rightTv = null;
    target.title = null;

    // The listeners are detached so the views no longer hold the anonymous listeners that
    // reference the fragment.
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
