/*
 * Binds FragmentSessionDetail's layout. The constructor looks up thirty-five views inside source
 * by id and stores each one in a field of the fragment. It also attaches click listeners to the
 * copy layout, the sign-in layout and the toolbar back button, and all three listeners call the
 * fragment's onViewClicked. It keeps the fragment and those three clickable views so that unbind
 * can later clear every field and detach the listeners. The constructor must run on the UI thread
 * after the layout is inflated, and unbind may be called only once per instance.
 */
package com.telvoza.app_manager.feature.inner.session;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentSessionDetail_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call and
   * throws.
   */
  private FragmentSessionDetail target;

  /**
   * Kept only so unbind can remove the listener set on the copy layout; signInLayoutView and
   * backView below serve the same purpose for their views.
   */
  private View copyLayoutView;

  private View signInLayoutView;

  private View backView;

  @UiThread
  public FragmentSessionDetail_ViewBinding(final FragmentSessionDetail target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field if
    // the id is absent from source or the view is not of the given class, so a layout change that
    // drops or retypes one of these views fails here rather than later with a
    // NullPointerException.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.creator = Utils.findRequiredViewAsType(source, R.id.creator, "field 'creator'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.start_layout, "field 'startLayout'", LinearLayout.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", TextView.class);
    target.locateLayout = Utils.findRequiredViewAsType(source, R.id.locate_layout, "field 'locateLayout'", LinearLayout.class);
    target.icCopy = Utils.findRequiredViewAsType(source, R.id.ic_copy, "field 'icCopy'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.copys1 = Utils.findRequiredViewAsType(source, R.id.copys1, "field 'copys1'", CircleImageView.class);
    target.copys2 = Utils.findRequiredViewAsType(source, R.id.copys2, "field 'copys2'", CircleImageView.class);
    target.copys3 = Utils.findRequiredViewAsType(source, R.id.copys3, "field 'copys3'", CircleImageView.class);
    target.copysCount = Utils.findRequiredViewAsType(source, R.id.copys_count, "field 'copysCount'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    // Clickable views are looked up untyped first and cast separately, so the same View object can
    // be both stored in the field and given a listener; the description names the method too, so a
    // missing view's error mentions both.
    view = Utils.findRequiredView(source, R.id.copy_layout, "field 'copyLayout' and method 'onViewClicked'");
    target.copyLayout = Utils.castView(view, R.id.copy_layout, "field 'copyLayout'", RelativeLayout.class);
    copyLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed its
    // re-enable post, so a rapid double tap calls onViewClicked once. All three listeners call the
    // same method, which must tell the views apart by the View it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_layout, "field 'signInLayout' and method 'onViewClicked'");
    target.signInLayout = Utils.castView(view, R.id.sign_in_layout, "field 'signInLayout'", LinearLayout.class);
    signInLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindOption = Utils.findRequiredViewAsType(source, R.id.remind_option, "field 'remindOption'", TextView.class);
    target.endOptionLayout = Utils.findRequiredViewAsType(source, R.id.end_option_layout, "field 'endOptionLayout'", LinearLayout.class);
    target.smsTV = Utils.findRequiredViewAsType(source, R.id.sms_tv, "field 'smsTV'", TextView.class);
    target.processContent = Utils.findRequiredViewAsType(source, R.id.process_content, "field 'processContent'", TextView.class);
    target.processParent = Utils.findRequiredViewAsType(source, R.id.process_parent, "field 'processParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right toolbar button is bound as a field only; no listener is attached here, so any
    // click handling for it must be set up by the fragment.
    target.more = Utils.findRequiredViewAsType(source, R.id.toolbar_right_btn, "field 'more'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.signInDesc = Utils.findRequiredViewAsType(source, R.id.sign_in_desc, "field 'signInDesc'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.bottom_button, "field 'bottomButton'", LinearLayout.class);
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'leftBtn'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'rightBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSessionDetail target = this.target;
    // Clearing this.target before touching the fields means a second unbind fails at this check
    // instead of running on a half-cleared fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding them; fragment code
    // that runs after unbind sees null and must check for it.
    target.title = null;
    target.creator = null;
    target.time = null;
    target.content = null;
    target.topLayout = null;
    target.startDate = null;
    target.startTime = null;
    target.startLayout = null;
    target.endDate = null;
    target.endTime = null;
    target.endLayout = null;
    target.locate = null;
    target.locateLayout = null;
    target.icCopy = null;
    target.tvCopy = null;
    target.copys1 = null;
    target.copys2 = null;
    target.copys3 = null;
    target.copysCount = null;
    target.arrowIv = null;
    target.copyLayout = null;
    target.signInLayout = null;
    target.remindOption = null;
    target.endOptionLayout = null;
    target.smsTV = null;
    target.processContent = null;
    target.processParent = null;
    target.back = null;
    target.more = null;
    target.status = null;
    target.signInDesc = null;
    target.sign = null;
    target.bottomButton = null;
    target.leftBtn = null;
    target.rightBtn = null;

    // The anonymous listeners capture the fragment, so removing them drops the views' reference
    // back to it; clicks after this point do nothing.
    copyLayoutView.setOnClickListener(null);
    copyLayoutView = null;
    signInLayoutView.setOnClickListener(null);
    signInLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
