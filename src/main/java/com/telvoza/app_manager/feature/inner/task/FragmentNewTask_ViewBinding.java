/*
 * Binds the new-task fragment's form views (task content, executor, start and end times, reminder
 * option, three copy avatars with a count, remark and toolbar) to the fragment's fields by id. Six
 * clickable views, the five option layouts plus the toolbar's left button, all route to the
 * fragment's onViewClicked, which must tell them apart by id. unbind clears every field and
 * detaches all six listeners; a second call throws.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentNewTask_ViewBinding implements Unbinder {
  private FragmentNewTask target;

  /**
   * One field per clickable view, held only so unbind can remove its listener.
   */
  private View view2131296696;

  private View view2131297474;

  private View view2131296683;

  private View view2131296684;

  private View view2131296573;

  private View view2131297566;

  @UiThread
  public FragmentNewTask_ViewBinding(final FragmentNewTask target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing from the
    // source view.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.executor = Utils.findRequiredViewAsType(source, R.id.executor, "field 'executor'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast to its declared type,
    // stored for unbind and given a listener; the cast fails if the layout declares a different
    // view type.
    view = Utils.findRequiredView(source, R.id.executor_layout, "field 'executorLayout' and method 'onViewClicked'");
    target.executorLayout = Utils.castView(view, R.id.executor_layout, "field 'executorLayout'", LinearLayout.class);
    view2131296696 = view;
    // The debouncing listener suppresses rapid repeated clicks before handing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.end_layout, "field 'endLayout' and method 'onViewClicked'");
    target.endLayout = Utils.castView(view, R.id.end_layout, "field 'endLayout'", LinearLayout.class);
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remindOption = Utils.findRequiredViewAsType(source, R.id.remind_option, "field 'remindOption'", TextView.class);
    view = Utils.findRequiredView(source, R.id.end_option_layout, "field 'endOptionLayout' and method 'onViewClicked'");
    target.endOptionLayout = Utils.castView(view, R.id.end_option_layout, "field 'endOptionLayout'", LinearLayout.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    // Exactly three avatar slots plus a count text are bound for the copy row.
    target.copys1 = Utils.findRequiredViewAsType(source, R.id.copys1, "field 'copys1'", CircleImageView.class);
    target.copys2 = Utils.findRequiredViewAsType(source, R.id.copys2, "field 'copys2'", CircleImageView.class);
    target.copys3 = Utils.findRequiredViewAsType(source, R.id.copys3, "field 'copys3'", CircleImageView.class);
    target.copysCount = Utils.findRequiredViewAsType(source, R.id.copys_count, "field 'copysCount'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrow_iv, "field 'arrowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.copy_layout, "field 'copyLayout' and method 'onViewClicked'");
    target.copyLayout = Utils.castView(view, R.id.copy_layout, "field 'copyLayout'", RelativeLayout.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'save'", TextView.class);
    // The back button is bound only for its click; no fragment field holds it, so unbind has no
    // field of its own to clear for it.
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
    // target is read and then nulled before anything else, so any second call to unbind throws.
    FragmentNewTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.executor = null;
    target.executorLayout = null;
    target.startTime = null;
    target.startLayout = null;
    target.endTime = null;
    target.endLayout = null;
    target.remindOption = null;
    target.endOptionLayout = null;
    target.tvCopy = null;
    target.copys1 = null;
    target.copys2 = null;
    target.copys3 = null;
    target.copysCount = null;
    target.arrowIv = null;
    target.copyLayout = null;
    target.remark = null;
    target.title = null;
    target.save = null;

    // Listeners are detached from all six stored views before each reference is dropped.
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
    view2131297474.setOnClickListener(null);
    view2131297474 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
  }
}
