/*
 * Binds ActivityAboutUs's five view fields to the views with matching ids and clears them again on
 * unbind. Each lookup passes a field description that findRequiredViewAsType can use in its error
 * if the id is missing or the view has another type.
 */
package com.telvoza.app_manager.feature.main_layout.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class ActivityAboutUs_ViewBinding implements Unbinder {
  private ActivityAboutUs target;

  @UiThread
  public ActivityAboutUs_ViewBinding(ActivityAboutUs target) {
    // The one-argument form searches the window's decor view, so every bound id must exist
    // somewhere in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAboutUs_ViewBinding(ActivityAboutUs target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'version'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.toolbar_left_btn, "field 'back'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'content1'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ActivityAboutUs target = this.target;
    // Bindings can be cleared only once, because target is set to null just below and a second
    // call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.version = null;
    target.back = null;
    target.content = null;
    target.content1 = null;
  }
}
