/*
 * Connects FragMailNew's annotated fields to the views under a root view and routes six click
 * sources to its onViewClicked. The constructor binds receiver and copyer as EditTag, theme and
 * content as EditText, attmList as ExpandListView, and several labels and image buttons. It
 * attaches a debouncing listener to receiverPerson, copyerPerson, file, img and the toolbar's left
 * button and right text. unbind clears all fifteen fields and removes those six listeners, and it
 * can succeed only once.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.EditTag;
import com.telvoza.app_manager.custom_view.ExpandListView;

public class FragMailNew_ViewBinding implements Unbinder {
  /**
   * unbind clears this reference. A null value means the bindings are gone, and any further unbind
   * call throws.
   */
  private FragMailNew target;

  /**
   * These six fields hold the views that received listeners. Two of those views have no field on
   * the fragment, so this class is the only place unbind can reach them.
   */
  private View receiverPersonView;
  private View copyerPersonView;
  private View fileView;
  private View imgView;
  private View toolbarLeftBtnView;
  private View toolbarRightTvView;

  @UiThread
  public FragMailNew_ViewBinding(final FragMailNew target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    target.receiverTitle = Utils.findRequiredViewAsType(source, R.id.receiver_title, "field 'receiverTitle'", TextView.class);
    // receiver and copyer must be EditTag views in the layout. findRequiredViewAsType fails at
    // bind time if the id is missing or holds another type, and the description names the field in
    // the error.
    target.receiver = Utils.findRequiredViewAsType(source, R.id.receiver, "field 'receiver'", EditTag.class);
    view = Utils.findRequiredView(source, R.id.receiver_person, "field 'receiverPerson' and method 'onViewClicked'");
    target.receiverPerson = Utils.castView(view, R.id.receiver_person, "field 'receiverPerson'", ImageView.class);
    receiverPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.copyerTitle = Utils.findRequiredViewAsType(source, R.id.copyer_title, "field 'copyerTitle'", TextView.class);
    target.copyer = Utils.findRequiredViewAsType(source, R.id.copyer, "field 'copyer'", EditTag.class);
    view = Utils.findRequiredView(source, R.id.copyer_person, "field 'copyerPerson' and method 'onViewClicked'");
    target.copyerPerson = Utils.castView(view, R.id.copyer_person, "field 'copyerPerson'", ImageView.class);
    copyerPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.themeTitle = Utils.findRequiredViewAsType(source, R.id.theme_title, "field 'themeTitle'", TextView.class);
    target.theme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'theme'", EditText.class);
    // div is bound as a plain View, so any view type at that id is accepted.
    target.div = Utils.findRequiredView(source, R.id.div, "field 'div'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.file, "field 'file' and method 'onViewClicked'");
    target.file = Utils.castView(view, R.id.file, "field 'file'", ImageView.class);
    fileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.attmList = Utils.findRequiredViewAsType(source, R.id.attm_list, "field 'attmList'", ExpandListView.class);
    // The toolbar's left button and right text are click sources only. No field is assigned, so
    // the fragment reaches them solely through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "method 'onViewClicked'");
    toolbarLeftBtnView = view;
    // Every listener forwards the clicked view to the same handler, which is left to tell the six
    // sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onViewClicked'");
    toolbarRightTvView = view;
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
    FragMailNew target = this.target;
    // The target is read into a local and the field nulled first, so a second unbind throws
    // instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.receiverTitle = null;
    target.receiver = null;
    target.receiverPerson = null;
    target.copyerTitle = null;
    target.copyer = null;
    target.copyerPerson = null;
    target.themeTitle = null;
    target.theme = null;
    target.div = null;
    target.content = null;
    target.file = null;
    target.img = null;
    target.bottom = null;
    target.attmList = null;

    // Listeners are detached from the stored views because each anonymous listener holds the
    // fragment. The two toolbar views could not be reached any other way.
    receiverPersonView.setOnClickListener(null);
    receiverPersonView = null;
    copyerPersonView.setOnClickListener(null);
    copyerPersonView = null;
    fileView.setOnClickListener(null);
    fileView = null;
    imgView.setOnClickListener(null);
    imgView = null;
    toolbarLeftBtnView.setOnClickListener(null);
    toolbarLeftBtnView = null;
    toolbarRightTvView.setOnClickListener(null);
    toolbarRightTvView = null;
  }
}
