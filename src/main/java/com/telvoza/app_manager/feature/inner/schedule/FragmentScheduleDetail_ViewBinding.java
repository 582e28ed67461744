/*
 * Binds FragmentScheduleDetail's annotated view fields to views found by id under the given root
 * view, and clears them again on unbind. Each field's quoted description is what ButterKnife
 * reports if that view is missing or has the wrong type. unbind may run only once per binding; a
 * second call throws IllegalStateException.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentScheduleDetail_ViewBinding implements Unbinder {
  private FragmentScheduleDetail target;

  @UiThread
  public FragmentScheduleDetail_ViewBinding(FragmentScheduleDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source, so the layout must contain
    // every view listed here.
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'more'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // remarkHint and copyHint are declared as plain View, so no cast is needed.
    target.remarkHint = Utils.findRequiredView(source, R.id.remark_hint, "field 'remarkHint'");
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    target.remind = Utils.findRequiredViewAsType(source, R.id.remind, "field 'remind'", TextView.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.remind_layout, "field 'remindLayout'", LinearLayout.class);
    target.copyHint = Utils.findRequiredView(source, R.id.copy_hint, "field 'copyHint'");
    target.again = Utils.findRequiredViewAsType(source, R.id.again, "field 'again'", TextView.class);
    target.againLayout = Utils.findRequiredViewAsType(source, R.id.again_layout, "field 'againLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and then nulling the field is what makes a second unbind fail fast
    // instead of clearing the fields twice.
    FragmentScheduleDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from keeping references to views it no longer shows.
    target.back = null;
    target.more = null;
    target.content = null;
    target.startDate = null;
    target.startTime = null;
    target.startLayout = null;
    target.remark = null;
    target.remarkHint = null;
    target.endDate = null;
    target.endTime = null;
    target.endLayout = null;
    target.remind = null;
    target.remindLayout = null;
    target.copyHint = null;
    target.again = null;
    target.againLayout = null;
  }
}
