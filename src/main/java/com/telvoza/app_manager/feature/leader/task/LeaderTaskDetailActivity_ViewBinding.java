/*
 * Connects LeaderTaskDetailActivity's annotated view fields to views found by id under a root
 * view, and routes clicks on five of them to onViewClicked. The one-argument constructor uses the
 * activity window's decor view as that root. Each required lookup fails with an error naming the
 * field or method when its view is missing or has the wrong type. unbind reverses the work: it
 * clears the fields and detaches the click listeners, and it may be called only once.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.utils.MyGridView;

public class LeaderTaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private LeaderTaskDetailActivity target;

  /**
   * Each of these five fields keeps a view that received a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131297572;

  private View view2131297715;

  private View view2131297641;

  private View view2131297007;

  private View view2131297566;

  @UiThread
  public LeaderTaskDetailActivity_ViewBinding(LeaderTaskDetailActivity target) {
    // Binds against the activity window's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaderTaskDetailActivity_ViewBinding(final LeaderTaskDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
    // A view with both a field and a click binding is looked up once, cast for the field, stored,
    // and given a listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.toolbar_right_tv, "field 'rightTv'", TextView.class);
    view2131297572 = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive before the current one
    // has finished posting, so a rapid double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evalLayout = Utils.findRequiredViewAsType(source, R.id.layout_eval, "field 'evalLayout'", RelativeLayout.class);
    target.taskOverTv = Utils.findRequiredViewAsType(source, R.id.tv_isover, "field 'taskOverTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_eval, "field 'toEvalTv' and method 'onViewClicked'");
    target.toEvalTv = Utils.castView(view, R.id.tv_to_eval, "field 'toEvalTv'", TextView.class);
    view2131297715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'taskTypeTv'", TextView.class);
    target.taskCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_task_code, "field 'taskCodeTv'", TextView.class);
    target.taskLeaderDeptTv = Utils.findRequiredViewAsType(source, R.id.tv_task_leaderdept, "field 'taskLeaderDeptTv'", TextView.class);
    target.taskStartTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_task_starttime, "field 'taskStartTimeTv'", TextView.class);
    target.taskEndTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_task_endtime, "field 'taskEndTimeTv'", TextView.class);
    target.taskExetureDeptTv = Utils.findRequiredViewAsType(source, R.id.tv_task_exeturedept, "field 'taskExetureDeptTv'", TextView.class);
    target.taskCenterDeptTv = Utils.findRequiredViewAsType(source, R.id.tv_task_centerdept, "field 'taskCenterDeptTv'", TextView.class);
    target.taskDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_task_detail, "field 'taskDetailTv'", TextView.class);
    target.taskNameTv = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'taskNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_endtask, "field 'endTaskTv' and method 'onViewClicked'");
    target.endTaskTv = Utils.castView(view, R.id.tv_endtask, "field 'endTaskTv'", TextView.class);
    view2131297641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'taskStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_update_type, "field 'updateTypeLayout' and method 'onViewClicked'");
    target.updateTypeLayout = Utils.castView(view, R.id.layout_update_type, "field 'updateTypeLayout'", LinearLayout.class);
    view2131297007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskRateList = Utils.findRequiredViewAsType(source, R.id.leader_task_list, "field 'taskRateList'", ExpandListView.class);
    target.imgsGv = Utils.findRequiredViewAsType(source, R.id.gv_task_imgs, "field 'imgsGv'", MyGridView.class);
    // The back button has only a click binding, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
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
    LeaderTaskDetailActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.titleTv = null;
    target.rightTv = null;
    target.evalLayout = null;
    target.taskOverTv = null;
    target.toEvalTv = null;
    target.taskTypeTv = null;
    target.taskCodeTv = null;
    target.taskLeaderDeptTv = null;
    target.taskStartTimeTv = null;
    target.taskEndTimeTv = null;
    target.taskExetureDeptTv = null;
    target.taskCenterDeptTv = null;
    target.taskDetailTv = null;
    target.taskNameTv = null;
    target.endTaskTv = null;
    target.taskStatusTv = null;
    target.updateTypeLayout = null;
    target.taskRateList = null;
    target.imgsGv = null;

    // Removing the listeners means the views no longer call back into the activity after
    // unbinding.
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297715.setOnClickListener(null);
    view2131297715 = null;
    view2131297641.setOnClickListener(null);
    view2131297641 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
