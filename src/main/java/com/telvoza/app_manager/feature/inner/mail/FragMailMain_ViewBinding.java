/*
 * Connects FragMailMain's annotated fields and its click handler to the views under a given root,
 * and later disconnects them. The constructor looks up each view by id, checks its type and stores
 * it in the fragment. Six of those views also get a debouncing click listener that forwards to
 * onViewClicked, and they are kept here so unbind can remove the listeners. unbind may run only
 * once: it clears the target reference first, so a second call throws.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

public class FragMailMain_ViewBinding implements Unbinder {
  /**
   * This reference is null after unbind, and that null is what makes a repeated unbind fail.
   */
  private FragMailMain target;

  /**
   * These references are kept only so unbind can remove the listener from the same view instance
   * after the fragment's fields have been cleared.
   */
  private View newMailView;
  private View inboxView;
  private View sendBoxView;
  private View starMailView;
  private View draftsView;
  private View dustbinView;

  @UiThread
  public FragMailMain_ViewBinding(final FragMailMain target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at bind time, and the quoted description
    // names the field in the error message.
    target.mailTitle = Utils.findRequiredViewAsType(source, R.id.mail_title, "field 'mailTitle'", TextView.class);
    target.mailCount = Utils.findRequiredViewAsType(source, R.id.mail_count, "field 'mailCount'", TextView.class);
    // The view is looked up once and reused for both the typed field and the listener, so the
    // field and the click source are the same instance.
    view = Utils.findRequiredView(source, R.id.new_mail, "field 'newMail' and method 'onViewClicked'");
    target.newMail = Utils.castView(view, R.id.new_mail, "field 'newMail'", RelativeLayout.class);
    newMailView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not switch fragments twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inbox, "field 'inbox' and method 'onViewClicked'");
    target.inbox = Utils.castView(view, R.id.inbox, "field 'inbox'", RelativeLayout.class);
    inboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_box, "field 'sendBox' and method 'onViewClicked'");
    target.sendBox = Utils.castView(view, R.id.send_box, "field 'sendBox'", RelativeLayout.class);
    sendBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.star_mail, "field 'starMail' and method 'onViewClicked'");
    target.starMail = Utils.castView(view, R.id.star_mail, "field 'starMail'", RelativeLayout.class);
    starMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drafts, "field 'drafts' and method 'onViewClicked'");
    target.drafts = Utils.castView(view, R.id.drafts, "field 'drafts'", RelativeLayout.class);
    draftsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dustbin, "field 'dustbin' and method 'onViewClicked'");
    target.dustbin = Utils.castView(view, R.id.dustbin, "field 'dustbin'", RelativeLayout.class);
    dustbinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inboxTV = Utils.findRequiredViewAsType(source, R.id.inbox_tv, "field 'inboxTV'", TextView.class);
    target.draftsTV = Utils.findRequiredViewAsType(source, R.id.drafts_tv, "field 'draftsTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragMailMain target = this.target;
    // The target is read into a local and the field nulled before anything is cleared, so any
    // later call sees null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mailTitle = null;
    target.mailCount = null;
    target.newMail = null;
    target.inbox = null;
    target.sendBox = null;
    target.starMail = null;
    target.drafts = null;
    target.dustbin = null;
    target.inboxTV = null;
    target.draftsTV = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment, which the
    // views would otherwise keep alive.
    newMailView.setOnClickListener(null);
    newMailView = null;
    inboxView.setOnClickListener(null);
    inboxView = null;
    sendBoxView.setOnClickListener(null);
    sendBoxView = null;
    starMailView.setOnClickListener(null);
    starMailView = null;
    draftsView.setOnClickListener(null);
    draftsView = null;
    dustbinView.setOnClickListener(null);
    dustbinView = null;
  }
}
