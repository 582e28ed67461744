/*
 * Wires FragmentSelectAgain's annotated fields and click handler to the views under a given root
 * view, and undoes that wiring in unbind. The constructor looks up each id under source, casts it
 * to the field's declared type and assigns it on the target. The five clickable views also get a
 * listener that forwards to onViewClicked, and they are kept in private View fields so unbind can
 * detach those listeners.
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

public class FragmentSelectAgain_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  private FragmentSelectAgain target;

  private View view2131296339;

  private View view2131296342;

  private View view2131296345;

  private View view2131297142;

  private View view2131297566;

  @UiThread
  public FragmentSelectAgain_ViewBinding(final FragmentSelectAgain target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method in that error. A layout without the back button therefore fails here,
    // not later with a null field.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the main thread
    // has processed its posted re-enable, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_reming, "field 'noReming' and method 'onViewClicked'");
    target.noReming = Utils.castView(view, R.id.no_reming, "field 'noReming'", LinearLayout.class);
    view2131297142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The checkmark images take no clicks, so they are found and cast in one step and not stored
    // for unbind.
    target.noRemingIV = Utils.findRequiredViewAsType(source, R.id.no_reming_iv, "field 'noRemingIV'", ImageView.class);
    target.againDayCheck = Utils.findRequiredViewAsType(source, R.id.again_day_check, "field 'againDayCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.again_day, "field 'againDay' and method 'onViewClicked'");
    target.againDay = Utils.castView(view, R.id.again_day, "field 'againDay'", LinearLayout.class);
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.againWeekCheck = Utils.findRequiredViewAsType(source, R.id.again_week_check, "field 'againWeekCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.again_week, "field 'againWeek' and method 'onViewClicked'");
    target.againWeek = Utils.castView(view, R.id.again_week, "field 'againWeek'", LinearLayout.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.againMonthCheck = Utils.findRequiredViewAsType(source, R.id.again_month_check, "field 'againMonthCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.again_month, "field 'againMonth' and method 'onViewClicked'");
    target.againMonth = Utils.castView(view, R.id.again_month, "field 'againMonth'", LinearLayout.class);
    view2131296342 = view;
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
    FragmentSelectAgain target = this.target;
    // A second unbind fails here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a torn-down layout. After this,
    // fragment code that touches them, such as resetCheck, would throw NullPointerException.
    target.back = null;
    target.noReming = null;
    target.noRemingIV = null;
    target.againDayCheck = null;
    target.againDay = null;
    target.againWeekCheck = null;
    target.againWeek = null;
    target.againMonthCheck = null;
    target.againMonth = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the fragment.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
