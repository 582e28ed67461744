/*
 * Binds a LeaderTaskFragment's view fields to views looked up by id under a source view, using
 * ButterKnife's Utils, and sends clicks on fifteen of those views to the fragment's one
 * onViewClicked handler through debouncing listeners. The constructor does every lookup, cast and
 * listener hookup in a single pass. unbind undoes this: it nulls each bound field on the fragment
 * and detaches the stored listeners. The private View fields exist so unbind can still reach the
 * clickable views after the fragment's own fields are cleared. The constructor runs first, and
 * unbind may run only once.
 */
package com.telvoza.app_manager.feature.leader;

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
import com.telvoza.app_manager.custom_view.ExpandListView;

public class LeaderTaskFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it stays set until unbind, and null afterwards means the
   * bindings are already cleared.
   */
  private LeaderTaskFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment, because unbind nulls the
   * fragment's fields before it removes the listeners from these views.
   */
  private View closeView;
  private View rigthBtnView;
  private View leaderTvView;
  private View executeTvView;
  private View centerTvView;
  private View toNewTaskListTvView;
  private View allTaskTvView;
  private View rapidTaskTvView;
  private View commonTaskTvView;
  private View allLayView;
  private View delayLayView;
  private View contiuneLayView;
  private View overLayView;
  private View centerendLayView;
  private View taskMoreLayView;

  /**
   * source is the root the ids are searched under. The quoted text passed with each lookup is the
   * description ButterKnife puts in its error when an id is missing or the view has the wrong
   * type, so a layout change that drops or retypes one of these ids fails here rather than later.
   */
  @UiThread
  public LeaderTaskFragment_ViewBinding(final LeaderTaskFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view: look it up, cast it into the fragment field,
    // keep it for unbind, then attach the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.toolbar_left_btn, "field 'close'", ImageView.class);
    closeView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // finished dispatching, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view itself, so onViewClicked has to tell the fifteen
        // sources apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'rigthBtn' and method 'onViewClicked'");
    target.rigthBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'rigthBtn'", ImageView.class);
    rigthBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_laeder, "field 'leaderTv' and method 'onViewClicked'");
    target.leaderTv = Utils.castView(view, R.id.tv_laeder, "field 'leaderTv'", TextView.class);
    leaderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_execute, "field 'executeTv' and method 'onViewClicked'");
    target.executeTv = Utils.castView(view, R.id.tv_execute, "field 'executeTv'", TextView.class);
    executeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_center, "field 'centerTv' and method 'onViewClicked'");
    target.centerTv = Utils.castView(view, R.id.tv_center, "field 'centerTv'", TextView.class);
    centerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // layoutNews and newTaskNumTv are bound without a click handler, so they need no stored View
    // field and get no listener cleanup in unbind.
    target.layoutNews = Utils.findRequiredViewAsType(source, R.id.layout_news, "field 'layoutNews'", RelativeLayout.class);
    target.newTaskNumTv = Utils.findRequiredViewAsType(source, R.id.tv_newtask_num, "field 'newTaskNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_newtask_list, "field 'toNewTaskListTv' and method 'onViewClicked'");
    target.toNewTaskListTv = Utils.castView(view, R.id.tv_to_newtask_list, "field 'toNewTaskListTv'", TextView.class);
    toNewTaskListTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_task, "field 'allTaskTv' and method 'onViewClicked'");
    target.allTaskTv = Utils.castView(view, R.id.tv_all_task, "field 'allTaskTv'", TextView.class);
    allTaskTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rapid, "field 'rapidTaskTv' and method 'onViewClicked'");
    target.rapidTaskTv = Utils.castView(view, R.id.tv_rapid, "field 'rapidTaskTv'", TextView.class);
    rapidTaskTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_common, "field 'commonTaskTv' and method 'onViewClicked'");
    target.commonTaskTv = Utils.castView(view, R.id.tv_common, "field 'commonTaskTv'", TextView.class);
    commonTaskTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three border views are bound as plain View, so no cast or type check is done on them.
    target.allBorderView = Utils.findRequiredView(source, R.id.view_all, "field 'allBorderView'");
    target.rapidBorderView = Utils.findRequiredView(source, R.id.view_rapid, "field 'rapidBorderView'");
    target.commonBorderView = Utils.findRequiredView(source, R.id.view_common, "field 'commonBorderView'");
    target.allNumTv = Utils.findRequiredViewAsType(source, R.id.tv_all_task_num, "field 'allNumTv'", TextView.class);
    target.delayNumTv = Utils.findRequiredViewAsType(source, R.id.tv_delay_task_num, "field 'delayNumTv'", TextView.class);
    target.contiuneNumTv = Utils.findRequiredViewAsType(source, R.id.tv_contiune_task_num, "field 'contiuneNumTv'", TextView.class);
    target.overNumTv = Utils.findRequiredViewAsType(source, R.id.tv_over_task_num, "field 'overNumTv'", TextView.class);
    target.centerendNumTv = Utils.findRequiredViewAsType(source, R.id.tv_centerend_task_num, "field 'centerendNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_all, "field 'allLay' and method 'onViewClicked'");
    target.allLay = Utils.castView(view, R.id.layout_all, "field 'allLay'", LinearLayout.class);
    allLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delay, "field 'delayLay' and method 'onViewClicked'");
    target.delayLay = Utils.castView(view, R.id.layout_delay, "field 'delayLay'", LinearLayout.class);
    delayLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_contiune, "field 'contiuneLay' and method 'onViewClicked'");
    target.contiuneLay = Utils.castView(view, R.id.layout_contiune, "field 'contiuneLay'", LinearLayout.class);
    contiuneLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_over, "field 'overLay' and method 'onViewClicked'");
    target.overLay = Utils.castView(view, R.id.layout_over, "field 'overLay'", LinearLayout.class);
    overLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_centerend, "field 'centerendLay' and method 'onViewClicked'");
    target.centerendLay = Utils.castView(view, R.id.layout_centerend, "field 'centerendLay'", LinearLayout.class);
    centerendLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_task_more, "field 'taskMoreLay' and method 'onViewClicked'");
    target.taskMoreLay = Utils.castView(view, R.id.layout_task_more, "field 'taskMoreLay'", LinearLayout.class);
    taskMoreLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list is cast to the app's own ExpandListView, so the layout has to declare that class
    // for this id.
    target.rapidTaskExList = Utils.findRequiredViewAsType(source, R.id.rapid_task_list, "field 'rapidTaskExList'", ExpandListView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_leader, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderTaskFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the rest of the work, so even a call that stops partway counts as
    // done.
    this.target = null;

    // Nulling the fragment's fields lets the fragment outlive its view without holding on to the
    // old view tree.
    target.close = null;
    target.rigthBtn = null;
    target.leaderTv = null;
    target.executeTv = null;
    target.centerTv = null;
    target.layoutNews = null;
    target.newTaskNumTv = null;
    target.toNewTaskListTv = null;
    target.allTaskTv = null;
    target.rapidTaskTv = null;
    target.commonTaskTv = null;
    target.allBorderView = null;
    target.rapidBorderView = null;
    target.commonBorderView = null;
    target.allNumTv = null;
    target.delayNumTv = null;
    target.contiuneNumTv = null;
    target.overNumTv = null;
    target.centerendNumTv = null;
    target.allLay = null;
    target.delayLay = null;
    target.contiuneLay = null;
    target.overLay = null;
    target.centerendLay = null;
    target.taskMoreLay = null;
    target.rapidTaskExList = null;
    target.empty = null;
    target.viewLine = null;

    // Each anonymous listener captures the fragment. Removing the listeners keeps the views and
    // the fragment from referencing each other after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    rigthBtnView.setOnClickListener(null);
    rigthBtnView = null;
    leaderTvView.setOnClickListener(null);
    leaderTvView = null;
    executeTvView.setOnClickListener(null);
    executeTvView = null;
    centerTvView.setOnClickListener(null);
    centerTvView = null;
    toNewTaskListTvView.setOnClickListener(null);
    toNewTaskListTvView = null;
    allTaskTvView.setOnClickListener(null);
    allTaskTvView = null;
    rapidTaskTvView.setOnClickListener(null);
    rapidTaskTvView = null;
    commonTaskTvView.setOnClickListener(null);
    commonTaskTvView = null;
    allLayView.setOnClickListener(null);
    allLayView = null;
    delayLayView.setOnClickListener(null);
    delayLayView = null;
    contiuneLayView.setOnClickListener(null);
    contiuneLayView = null;
    overLayView.setOnClickListener(null);
    overLayView = null;
    centerendLayView.setOnClickListener(null);
    centerendLayView = null;
    taskMoreLayView.setOnClickListener(null);
    taskMoreLayView = null;
  }
}
