/*
 * Connects FragLiveMain's annotated fields to views in the inflated layout and routes clicks on
 * the back button, the viewer selector and the next button to onViewClicked. A missing required
 * view fails binding with a message naming the field. unbind nulls every field, detaches the three
 * click listeners, and throws if it is called a second time.
 */
package com.telvoza.app_manager.feature.live.setlive_info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragLiveMain_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is how a repeated unbind is detected.
   */
  private FragLiveMain target;

  /**
   * Each of these three fields keeps a clickable view so that unbind can remove its listener.
   */
  private View view2131297566;

  private View view2131297040;

  private View view2131297135;

  @UiThread
  public FragLiveMain_ViewBinding(final FragLiveMain target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and appears in the error raised when the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    view2131297566 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on
    // next does not create two broadcasts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topicGv = Utils.findRequiredViewAsType(source, R.id.live_center_gv, "field 'topicGv'", GridView.class);
    target.paperGv = Utils.findRequiredViewAsType(source, R.id.gv_live_fron, "field 'paperGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_viewer, "field 'selectViewerll' and method 'onViewClicked'");
    target.selectViewerll = Utils.castView(view, R.id.ll_select_viewer, "field 'selectViewerll'", LinearLayout.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewerNumTv = Utils.findRequiredViewAsType(source, R.id.live_num_tv, "field 'viewerNumTv'", TextView.class);
    target.otherTopicll = Utils.findRequiredViewAsType(source, R.id.ll_other_topic, "field 'otherTopicll'", LinearLayout.class);
    target.otheropicEt = Utils.findRequiredViewAsType(source, R.id.et_live_other_topic, "field 'otheropicEt'", EditText.class);
    // Bound as a plain View with no cast, matching the field's declared type.
    target.bindLineIv = Utils.findRequiredView(source, R.id.live_center_iv, "field 'bindLineIv'");
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.et_live_title, "field 'titleEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleClearIv = Utils.findRequiredViewAsType(source, R.id.iv_live_title_clear, "field 'titleClearIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragLiveMain target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.topicGv = null;
    target.paperGv = null;
    target.selectViewerll = null;
    target.viewerNumTv = null;
    target.otherTopicll = null;
    target.otheropicEt = null;
    target.bindLineIv = null;
    target.titleEt = null;
    target.nextBtn = null;
    target.titleClearIv = null;

    // Removing the listeners stops the views from keeping references to the fragment after
    // unbinding.
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
  }
}
