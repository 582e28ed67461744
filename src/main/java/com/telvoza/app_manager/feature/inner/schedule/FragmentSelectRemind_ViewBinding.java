/*
 * Connects FragmentSelectRemind's fields and onViewClicked to the views under a root view, and
 * releases them in unbind. The constructor resolves each id under source, checks its type and
 * assigns it to the matching field. The seven tappable views (back button, no-reminder row and
 * five offset rows) each get a listener that forwards to onViewClicked. They are kept in private
 * View fields so unbind can take the listeners off again. unbind may run only once per instance.
 */
package com.telvoza.app_manager.feature.inner.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragmentSelectRemind_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, which uses null to detect a repeated call.
   */
  private FragmentSelectRemind target;

  private View view2131297142;

  private View view2131297300;

  private View view2131297302;

  private View view2131297304;

  private View view2131297306;

  private View view2131297298;

  private View view2131297566;

  /**
   * Annotated UiThread because it touches views and sets listeners. A missing id or a view of
   * another type throws IllegalStateException, with the quoted field and method names in the
   * message.
   */
  @UiThread
  public FragmentSelectRemind_ViewBinding(final FragmentSelectRemind target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    // Each anonymous listener captures the final target parameter, not this.target, so clicks keep
    // reaching the fragment's handler until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checkmark images are looked up with findRequiredViewAsType because no click is bound to
    // them, so no View field is kept for them.
    target.noRemingIv = Utils.findRequiredViewAsType(source, R.id.no_reming_iv, "field 'noRemingIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.no_reming, "field 'noReming' and method 'onViewClicked'");
    target.noReming = Utils.castView(view, R.id.no_reming, "field 'noReming'", LinearLayout.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remind_5, "field 'remind5' and method 'onViewClicked'");
    target.remind5 = Utils.castView(view, R.id.remind_5, "field 'remind5'", LinearLayout.class);
    view2131297302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remind5Check = Utils.findRequiredViewAsType(source, R.id.remind_5_check, "field 'remind5Check'", ImageView.class);
    target.remind15Check = Utils.findRequiredViewAsType(source, R.id.remind_15_check, "field 'remind15Check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remind_15, "field 'remind15' and method 'onViewClicked'");
    target.remind15 = Utils.castView(view, R.id.remind_15, "field 'remind15'", LinearLayout.class);
    // Each tappable view goes into its own field right after lookup. unbind later reads these
    // fields, so one left unassigned would make unbind throw NullPointerException.
    view2131297298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remind30Check = Utils.findRequiredViewAsType(source, R.id.remind_30_check, "field 'remind30Check'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remind_30, "field 'remind30' and method 'onViewClicked'");
    target.remind30 = Utils.castView(view, R.id.remind_30, "field 'remind30'", LinearLayout.class);
    view2131297300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindHourCheck = Utils.findRequiredViewAsType(source, R.id.remind_hour_check, "field 'remindHourCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remind_hour, "field 'remindHour' and method 'onViewClicked'");
    target.remindHour = Utils.castView(view, R.id.remind_hour, "field 'remindHour'", LinearLayout.class);
    view2131297306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindDayCheck = Utils.findRequiredViewAsType(source, R.id.remind_day_check, "field 'remindDayCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.remind_day, "field 'remindDay' and method 'onViewClicked'");
    target.remindDay = Utils.castView(view, R.id.remind_day, "field 'remindDay'", LinearLayout.class);
    view2131297304 = view;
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
    FragmentSelectRemind target = this.target;
    // Guards against a double release: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Order does not matter for these assignments; they only release the fragment's references to
    // views of the layout being torn down.
    target.back = null;
    target.noRemingIv = null;
    target.noReming = null;
    target.remind5 = null;
    target.remind5Check = null;
    target.remind15Check = null;
    target.remind15 = null;
    target.remind30Check = null;
    target.remind30 = null;
    target.remindHourCheck = null;
    target.remindHour = null;
    target.remindDayCheck = null;
    target.remindDay = null;

    // Clearing each listener removes the view's path back to the fragment through the captured
    // target.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297302.setOnClickListener(null);
    view2131297302 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131297300.setOnClickListener(null);
    view2131297300 = null;
    view2131297306.setOnClickListener(null);
    view2131297306 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
  }
}
