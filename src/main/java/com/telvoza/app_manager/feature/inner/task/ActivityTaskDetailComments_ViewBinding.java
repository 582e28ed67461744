/*
 * Binds the comment screen's views by id to the activity's fields and routes clicks on the comment
 * prompt and the submit text to onViewClicked. unbind reverses every binding and may run only once
 * per instance.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class ActivityTaskDetailComments_ViewBinding implements Unbinder {
  private ActivityTaskDetailComments target;

  /**
   * Clickable views are kept in fields so unbind can detach their listeners later.
   */
  private View view2131296512;

  private View view2131296535;

  @UiThread
  public ActivityTaskDetailComments_ViewBinding(ActivityTaskDetailComments target) {
    // The activity form uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTaskDetailComments_ViewBinding(final ActivityTaskDetailComments target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent from the
    // source view.
    target.commentLists = Utils.findRequiredViewAsType(source, R.id.commentLists, "field 'commentLists'", ListView.class);
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'commentTV' and method 'onViewClicked'");
    target.commentTV = Utils.castView(view, R.id.comment_tv, "field 'commentTV'", TextView.class);
    view2131296512 = view;
    // The debouncing listener suppresses rapid repeated clicks and passes the view on; both
    // clickable views share onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conmit, "field 'conmit' and method 'onViewClicked'");
    target.conmit = Utils.castView(view, R.id.conmit, "field 'conmit'", TextView.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityTaskDetailComments target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentLists = null;
    target.commentTV = null;
    target.conmit = null;
    target.back = null;
    target.empty = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
