/*
 * Binds and clears the container view of UserManagerActivity: the one-argument constructor looks
 * it up from the window's decor view, and unbind nulls the field a single time.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class UserManagerActivity_ViewBinding implements Unbinder {
  private UserManagerActivity target;

  @UiThread
  public UserManagerActivity_ViewBinding(UserManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserManagerActivity_ViewBinding(UserManagerActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.activiy_container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserManagerActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
