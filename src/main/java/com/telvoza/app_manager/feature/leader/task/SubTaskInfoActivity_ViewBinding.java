/*
 * Wires SubTaskInfoActivity's view fields to views found by id under a root view, and sends clicks
 * from seven of those views to the activity's one onViewClicked(View) handler, which has to tell
 * them apart by view id. The constructor runs every lookup at once, and each "required" lookup
 * throws if its id is missing from the layout. Each clickable view is also kept in a private field
 * of this binder so that unbind can later remove its listener. unbind clears the activity's fields
 * and those listeners, and it may be called only once.
 */
package com.telvoza.app_manager.feature.leader.task;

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
import com.telvoza.app_manager.utils.MyGridView;

/**
 * The activity itself must declare every field assigned below and an onViewClicked(View) method,
 * because this binder writes and calls them directly.
 */
public class SubTaskInfoActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs, so it doubles as the flag that rejects a second unbind.
   */
  private SubTaskInfoActivity target;

  /**
   * The view fields keep references to the clicked views only so their listeners can be removed in
   * unbind, including the toolbar back button, which has no field on the activity.
   */
  private View rightTvView;

  private View layoutTaskTypeView;

  private View layoutOverTimeView;

  private View layoutExecuteorView;

  private View layoutCenterorView;

  private View layoutLeaderdeptView;

  private View toolbarLeftBtnView;

  @UiThread
  public SubTaskInfoActivity_ViewBinding(SubTaskInfoActivity target) {
    // With no explicit root, the lookups search the activity window's decor view, so the layout
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubTaskInfoActivity_ViewBinding(final SubTaskInfoActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
    // A single lookup serves both the field and the click binding, and the description string
    // names both so that a missing view gives a clear error.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    // A debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'taskTypeTv'", TextView.class);
    target.taskTitleEt = Utils.findRequiredViewAsType(source, R.id.tv_task_title, "field 'taskTitleEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentEt'", EditText.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'endTimeTv'", TextView.class);
    target.executeorTv = Utils.findRequiredViewAsType(source, R.id.tv_executeor, "field 'executeorTv'", TextView.class);
    target.centerorTv = Utils.findRequiredViewAsType(source, R.id.tv_centeror, "field 'centerorTv'", TextView.class);
    target.leaderorTv = Utils.findRequiredViewAsType(source, R.id.tv_leaderor, "field 'leaderorTv'", TextView.class);
    target.leaderdeptTv = Utils.findRequiredViewAsType(source, R.id.tv_leaderdept, "field 'leaderdeptTv'", TextView.class);
    target.imgGrid = Utils.findRequiredViewAsType(source, R.id.gv_newtask_imgs, "field 'imgGrid'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.layout_tasktype, "field 'layoutTaskType' and method 'onViewClicked'");
    target.layoutTaskType = Utils.castView(view, R.id.layout_tasktype, "field 'layoutTaskType'", LinearLayout.class);
    layoutTaskTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_overtime, "field 'layoutOverTime' and method 'onViewClicked'");
    target.layoutOverTime = Utils.castView(view, R.id.layout_overtime, "field 'layoutOverTime'", LinearLayout.class);
    layoutOverTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_executeor, "field 'layoutExecuteor' and method 'onViewClicked'");
    target.layoutExecuteor = Utils.castView(view, R.id.layout_executeor, "field 'layoutExecuteor'", LinearLayout.class);
    layoutExecuteorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_centeror, "field 'layoutCenteror' and method 'onViewClicked'");
    target.layoutCenteror = Utils.castView(view, R.id.layout_centeror, "field 'layoutCenteror'", LinearLayout.class);
    layoutCenterorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is bound as a field only and gets no click listener, so no view reference is kept
    // for it.
    target.layoutLeaderor = Utils.findRequiredViewAsType(source, R.id.layout_leaderor, "field 'layoutLeaderor'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_leaderdept, "field 'layoutLeaderdept' and method 'onViewClicked'");
    target.layoutLeaderdept = Utils.castView(view, R.id.layout_leaderdept, "field 'layoutLeaderdept'", LinearLayout.class);
    layoutLeaderdeptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is bound for its click only and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
    toolbarLeftBtnView = view;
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
    SubTaskInfoActivity target = this.target;
    // A second unbind throws here instead of failing later on the null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so the guard above catches any later
    // call.
    this.target = null;

    target.titleTv = null;
    target.rightTv = null;
    target.taskTypeTv = null;
    target.taskTitleEt = null;
    target.contentEt = null;
    target.endTimeTv = null;
    target.executeorTv = null;
    target.centerorTv = null;
    target.leaderorTv = null;
    target.leaderdeptTv = null;
    target.imgGrid = null;
    target.layoutTaskType = null;
    target.layoutOverTime = null;
    target.layoutExecuteor = null;
    target.layoutCenteror = null;
    target.layoutLeaderor = null;
    target.layoutLeaderdept = null;

    // Each anonymous listener holds the activity, so removing the listeners breaks that link from
    // the views back to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    layoutTaskTypeView.setOnClickListener(null);
    layoutTaskTypeView = null;
    layoutOverTimeView.setOnClickListener(null);
    layoutOverTimeView = null;
    layoutExecuteorView.setOnClickListener(null);
    layoutExecuteorView = null;
    layoutCenterorView.setOnClickListener(null);
    layoutCenterorView = null;
    layoutLeaderdeptView.setOnClickListener(null);
    layoutLeaderdeptView = null;
    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
  }
}
