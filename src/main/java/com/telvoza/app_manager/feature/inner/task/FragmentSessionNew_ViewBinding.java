/*
 * Connects FragmentSessionNew's fields to the views of its layout: the toolbar, the theme and
 * content inputs, the time and location rows, the copy-recipient avatars, the participant count,
 * the reminder option and the SMS switch. Five of these views also forward clicks to the target's
 * onViewClicked, which tells them apart by view id. The constructor has to run after the layout is
 * inflated, because each lookup is required and fails if the id is absent. unbind nulls every
 * field, detaches the five listeners and can run only once.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentSessionNew_ViewBinding implements Unbinder {
  private FragmentSessionNew target;

  /**
   * Each stored view is one that received a click listener; unbind uses these to detach them.
   */
  private View view2131297566;

  private View view2131297474;

  private View view2131296683;

  private View view2131297513;

  private View view2131296684;

  @UiThread
  public FragmentSessionNew_ViewBinding(final FragmentSessionNew target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    // The confirm text is bound only as a field; its clicks do not go through this binding.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'confirm'", TextView.class);
    target.theme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'theme'", EditText.class);
    target.themeLayout = Utils.findRequiredViewAsType(source, R.id.theme_layout, "field 'themeLayout'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    // Tapping the start row forwards to onViewClicked, where the target handles the start time.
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
    // The end row follows the same pattern as the start row, with its own listener and stored
    // view.
    view = Utils.findRequiredView(source, R.id.end_layout, "field 'endLayout' and method 'onViewClicked'");
    target.endLayout = Utils.castView(view, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", EditText.class);
    target.locateLayout = Utils.findRequiredViewAsType(source, R.id.locate_layout, "field 'locateLayout'", LinearLayout.class);
    target.icCopy = Utils.findRequiredViewAsType(source, R.id.ic_copy, "field 'icCopy'", ImageView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    // Three fixed avatar slots; the fragment decides how many of them to fill.
    target.copys1 = Utils.findRequiredViewAsType(source, R.id.copys1, "field 'copys1'", CircleImageView.class);
    target.copys2 = Utils.findRequiredViewAsType(source, R.id.copys2, "field 'copys2'", CircleImageView.class);
    target.copys3 = Utils.findRequiredViewAsType(source, R.id.copys3, "field 'copys3'", CircleImageView.class);
    target.takeInCount = Utils.findRequiredViewAsType(source, R.id.take_in_count, "field 'takeInCount'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    // The participant row is clickable as a whole; the count and arrow inside it are plain fields.
    view = Utils.findRequiredView(source, R.id.take_in_layout, "field 'takeInLayout' and method 'onViewClicked'");
    target.takeInLayout = Utils.castView(view, R.id.take_in_layout, "field 'takeInLayout'", RelativeLayout.class);
    view2131297513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindOption = Utils.findRequiredViewAsType(source, R.id.remind_option, "field 'remindOption'", TextView.class);
    // The reminder option row forwards its clicks, while the remindOption text inside it stays a
    // plain field.
    view = Utils.findRequiredView(source, R.id.end_option_layout, "field 'endOptionLayout' and method 'onViewClicked'");
    target.endOptionLayout = Utils.castView(view, R.id.end_option_layout, "field 'endOptionLayout'", LinearLayout.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smsLayout = Utils.findRequiredViewAsType(source, R.id.sms_layout, "field 'smsLayout'", LinearLayout.class);
    // The SMS switch gets no listener here; the fragment has to read or observe it itself.
    target.smsSwitch = Utils.findRequiredViewAsType(source, R.id.sms_switch, "field 'smsSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSessionNew target = this.target;
    // Calling unbind twice throws; the target is cleared before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the fragment keeps no views after unbind.
    target.back = null;
    target.title = null;
    target.confirm = null;
    target.theme = null;
    target.themeLayout = null;
    target.content = null;
    target.startTime = null;
    target.startLayout = null;
    target.endTime = null;
    target.endLayout = null;
    target.locate = null;
    target.locateLayout = null;
    target.icCopy = null;
    target.tvCopy = null;
    target.copys1 = null;
    target.copys2 = null;
    target.copys3 = null;
    target.takeInCount = null;
    target.arrowIv = null;
    target.takeInLayout = null;
    target.remindOption = null;
    target.endOptionLayout = null;
    target.smsLayout = null;
    target.smsSwitch = null;

    // The five listeners are detached in the order they were attached, and each stored view is
    // then released.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
  }
}
