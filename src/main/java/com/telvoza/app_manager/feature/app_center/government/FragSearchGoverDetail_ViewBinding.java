/*
 * Binds FragSearchGoverDetail's annotated view fields: the constructor finds each required view by
 * id in the source view and assigns it to the target, and unbind sets those fields back to null
 * and can run only once.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.ExpandListView;

public class FragSearchGoverDetail_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind sets it to null to mark them as cleared.
   */
  private FragSearchGoverDetail target;

  @UiThread
  public FragSearchGoverDetail_ViewBinding(FragSearchGoverDetail target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing from the
    // source view or the view has the wrong type, so layout and fields must stay in step.
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.applyList = Utils.findRequiredViewAsType(source, R.id.apply_list, "field 'applyList'", ExpandListView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'titleTv'", TextView.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'pointTv'", TextView.class);
    target.pointLayout = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'pointLayout'", LinearLayout.class);
    target.stuffTv = Utils.findRequiredViewAsType(source, R.id.tv_apply_stuff, "field 'stuffTv'", TextView.class);
    target.legaltimeTv = Utils.findRequiredViewAsType(source, R.id.tv_legaltime, "field 'legaltimeTv'", TextView.class);
    target.acceptConditionTv = Utils.findRequiredViewAsType(source, R.id.tv_acceptcondition, "field 'acceptConditionTv'", TextView.class);
    target.handleAddrTv = Utils.findRequiredViewAsType(source, R.id.tv_hanleAddr, "field 'handleAddrTv'", TextView.class);
    target.handleTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_handletime, "field 'handleTimeTv'", TextView.class);
    target.complaintphoneTv = Utils.findRequiredViewAsType(source, R.id.tv_complaintphone, "field 'complaintphoneTv'", TextView.class);
    target.consultphone = Utils.findRequiredViewAsType(source, R.id.tv_iconsultphone, "field 'consultphone'", TextView.class);
    target.isChargeTv = Utils.findRequiredViewAsType(source, R.id.tv_isCharge, "field 'isChargeTv'", TextView.class);
    target.hostdfficesTv = Utils.findRequiredViewAsType(source, R.id.tv_hostdffices, "field 'hostdfficesTv'", TextView.class);
    target.itemtypeTv = Utils.findRequiredViewAsType(source, R.id.tv_itemtype, "field 'itemtypeTv'", TextView.class);
  }

  /**
   * A second call throws because target was already set to null by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragSearchGoverDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields so that any later call hits the state
    // check.
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer in use.
    target.back = null;
    target.applyList = null;
    target.titleTv = null;
    target.pointTv = null;
    target.pointLayout = null;
    target.stuffTv = null;
    target.legaltimeTv = null;
    target.acceptConditionTv = null;
    target.handleAddrTv = null;
    target.handleTimeTv = null;
    target.complaintphoneTv = null;
    target.consultphone = null;
    target.isChargeTv = null;
    target.hostdfficesTv = null;
    target.itemtypeTv = null;
  }
}
