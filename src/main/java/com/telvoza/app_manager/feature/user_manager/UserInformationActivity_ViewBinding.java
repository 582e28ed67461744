/*
 * Binds the user information screen's views to fields on a UserInformationActivity and sends the
 * clicks of sixteen of them to the activity's onViewClicked handler. Construction finds each view
 * under a root, by default the activity window's decor view, and writes it into the activity's
 * field; each clickable view is also kept in a private field of this object. unbind undoes both
 * steps, nulling the activity's fields and detaching the listeners from the kept views. The
 * constructor must run before unbind, and unbind works only once.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvoza.app_manager.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a second unbind call is
   * detected and rejected.
   */
  private UserInformationActivity target;

  /**
   * Each of the sixteen view fields keeps one clickable view found in the constructor; they exist
   * only so unbind can remove the listener from the same instance that received it.
   */
  private View view2131297572;

  private View view2131297566;

  private View view2131297139;

  private View view2131297591;

  private View view2131297419;

  private View view2131296386;

  private View view2131297062;

  private View view2131297224;

  private View view2131297225;

  private View view2131296337;

  private View view2131297376;

  private View view2131296374;

  private View view2131296521;

  private View view2131296525;

  private View view2131296529;

  private View view2131297254;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole activity window; the activity's content must already be set, or the required lookups
   * throw.
   */
  @UiThread
  public UserInformationActivity_ViewBinding(UserInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of another class
   * throws with the quoted field description, so the layout must contain all of these views for
   * binding to succeed.
   */
  @UiThread
  public UserInformationActivity_ViewBinding(final UserInformationActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are fetched and cast in one step and are not kept in this
    // object, because unbind has no listener to remove from them.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'title'", TextView.class);
    // Clickable views are fetched untyped, cast for the activity's field, then stored in a view
    // field so the listener can be detached in unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "field 'titleRightTV' and method 'onViewClicked'");
    target.titleRightTV = Utils.castView(view, R.id.toolbar_right_tv, "field 'titleRightTV'", TextView.class);
    view2131297572 = view;
    // Each anonymous listener captures the final target, so the view keeps the activity reachable
    // until unbind clears the listener; the debouncing base class suppresses a repeat click that
    // comes before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_left_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.toolbar_left_btn, "field 'backBtn'", ImageView.class);
    view2131297566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CircleImageView comes from a third-party library, so the layout must use that exact class or
    // the typed lookup fails.
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.nickNameBtn = Utils.findRequiredViewAsType(source, R.id.nick_name_btn, "field 'nickNameBtn'", ImageView.class);
    // The clickable element for this row is its LinearLayout, not the text or the icon beside it,
    // so a tap anywhere in the row reaches the handler.
    view = Utils.findRequiredView(source, R.id.nick_layout, "field 'nickLayout' and method 'onViewClicked'");
    target.nickLayout = Utils.castView(view, R.id.nick_layout, "field 'nickLayout'", LinearLayout.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.trueName = Utils.findRequiredViewAsType(source, R.id.true_name, "field 'trueName'", TextView.class);
    target.trueNameBtn = Utils.findRequiredViewAsType(source, R.id.true_name_btn, "field 'trueNameBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.true_name_layout, "field 'trueNameLayout' and method 'onViewClicked'");
    target.trueNameLayout = Utils.castView(view, R.id.true_name_layout, "field 'trueNameLayout'", LinearLayout.class);
    view2131297591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.sexBtn = Utils.findRequiredViewAsType(source, R.id.sex_btn, "field 'sexBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    view2131297419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id has a trailing underscore while the field is named birthday; the field name and the
    // id are independent, and only the id must match the layout.
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday_, "field 'birthday'", TextView.class);
    target.birthdayBtn = Utils.findRequiredViewAsType(source, R.id.birthday_btn, "field 'birthdayBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout' and method 'onViewClicked'");
    target.birthdayLayout = Utils.castView(view, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mail = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mail_layout, "field 'mailLayout' and method 'onViewClicked'");
    target.mailLayout = Utils.castView(view, R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here the TextView itself is clickable, unlike the other rows where only the layout is, so
    // place and placeLayout each get their own listener and either can start the handler.
    view = Utils.findRequiredView(source, R.id.place, "field 'place' and method 'onViewClicked'");
    target.place = Utils.castView(view, R.id.place, "field 'place'", TextView.class);
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both place listeners forward to the same onViewClicked, so the handler must tell the two
    // clicks apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.place_layout, "field 'placeLayout' and method 'onViewClicked'");
    target.placeLayout = Utils.castView(view, R.id.place_layout, "field 'placeLayout'", LinearLayout.class);
    view2131297225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'addressLayout' and method 'onViewClicked'");
    target.addressLayout = Utils.castView(view, R.id.address_layout, "field 'addressLayout'", LinearLayout.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout is bound before its text view here, the reverse of the other rows; the order does
    // not matter because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.second_phone_layout, "field 'secondPhoneLayout' and method 'onViewClicked'");
    target.secondPhoneLayout = Utils.castView(view, R.id.second_phone_layout, "field 'secondPhoneLayout'", LinearLayout.class);
    view2131297376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondPhone = Utils.findRequiredViewAsType(source, R.id.second_phone, "field 'secondPhone'", TextView.class);
    // Only the surrounding layout gets a listener; the switch itself has no click handler bound in
    // this class.
    target.autoAuthorSwitch = Utils.findRequiredViewAsType(source, R.id.auto_author_switch, "field 'autoAuthorSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.auto_author_layout, "field 'autoAuthorLayout' and method 'onViewClicked'");
    target.autoAuthorLayout = Utils.castView(view, R.id.auto_author_layout, "field 'autoAuthorLayout'", LinearLayout.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here down belong to a separate group of editable fields, whose inputs are
    // EditText rather than TextView.
    target.inforMainLayout = Utils.findRequiredViewAsType(source, R.id.infor_main_layout, "field 'inforMainLayout'", LinearLayout.class);
    target.inforModify = Utils.findRequiredViewAsType(source, R.id.infor_modify, "field 'inforModify'", EditText.class);
    // compleSex and completeSex are two different views with different ids and classes; only the
    // LinearLayout one is clickable.
    view = Utils.findRequiredView(source, R.id.comple_sex, "field 'compleSex' and method 'onViewClicked'");
    target.compleSex = Utils.castView(view, R.id.comple_sex, "field 'compleSex'", LinearLayout.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.completeSex = Utils.findRequiredViewAsType(source, R.id.complete_sex, "field 'completeSex'", TextView.class);
    target.completeNickName = Utils.findRequiredViewAsType(source, R.id.complete_nick_name, "field 'completeNickName'", EditText.class);
    target.completeTrueName = Utils.findRequiredViewAsType(source, R.id.complete_true_name, "field 'completeTrueName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.complete_birthday_layout, "field 'completeBirthdayLayout' and method 'onViewClicked'");
    target.completeBirthdayLayout = Utils.castView(view, R.id.complete_birthday_layout, "field 'completeBirthdayLayout'", LinearLayout.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.completeBirthday = Utils.findRequiredViewAsType(source, R.id.complete_birthday, "field 'completeBirthday'", TextView.class);
    target.completeMail = Utils.findRequiredViewAsType(source, R.id.complete_mail, "field 'completeMail'", EditText.class);
    // In this group, place is again chosen through a clickable TextView, while the other text
    // entries are plain EditText fields with no listener.
    view = Utils.findRequiredView(source, R.id.complete_place, "field 'completePlace' and method 'onViewClicked'");
    target.completePlace = Utils.castView(view, R.id.complete_place, "field 'completePlace'", TextView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutComPlace = Utils.findRequiredViewAsType(source, R.id.layout_complate_place, "field 'layoutComPlace'", LinearLayout.class);
    target.completeAddress = Utils.findRequiredViewAsType(source, R.id.complete_address, "field 'completeAddress'", EditText.class);
    target.completeSecondPhone = Utils.findRequiredViewAsType(source, R.id.complete_secondPhone, "field 'completeSecondPhone'", EditText.class);
    target.completeAutoAuthorSwitch = Utils.findRequiredViewAsType(source, R.id.complete_auto_author_switch, "field 'completeAutoAuthorSwitch'", Switch.class);
    target.completeMainLayout = Utils.findRequiredViewAsType(source, R.id.complete_main_layout, "field 'completeMainLayout'", LinearLayout.class);
    // profileLayout is bound late but is still required, so the whole layout must contain it.
    view = Utils.findRequiredView(source, R.id.profile_layout, "field 'profileLayout' and method 'onViewClicked'");
    target.profileLayout = Utils.castView(view, R.id.profile_layout, "field 'profileLayout'", LinearLayout.class);
    view2131297254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tip is the last lookup; if it is missing, the exception comes after every listener above has
    // already been installed on its view.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
  }

  /**
   * Clears target first and throws if it was already null, so unbind runs at most once. Then it
   * nulls all bound fields on the activity and detaches each of the sixteen listeners. Subclasses
   * overriding it must call this implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views, so any later access to them gives
    // null instead of a released view.
    target.title = null;
    target.titleRightTV = null;
    target.backBtn = null;
    target.profile = null;
    target.nickName = null;
    target.nickNameBtn = null;
    target.nickLayout = null;
    target.trueName = null;
    target.trueNameBtn = null;
    target.trueNameLayout = null;
    target.sex = null;
    target.sexBtn = null;
    target.sexLayout = null;
    target.birthday = null;
    target.birthdayBtn = null;
    target.birthdayLayout = null;
    target.mail = null;
    target.mailLayout = null;
    target.place = null;
    target.placeLayout = null;
    target.address = null;
    target.addressLayout = null;
    target.secondPhoneLayout = null;
    target.secondPhone = null;
    target.autoAuthorSwitch = null;
    target.autoAuthorLayout = null;
    target.inforMainLayout = null;
    target.inforModify = null;
    target.compleSex = null;
    target.completeSex = null;
    target.completeNickName = null;
    target.completeTrueName = null;
    target.completeBirthdayLayout = null;
    target.completeBirthday = null;
    target.completeMail = null;
    target.completePlace = null;
    target.layoutComPlace = null;
    target.completeAddress = null;
    target.completeSecondPhone = null;
    target.completeAutoAuthorSwitch = null;
    target.completeMainLayout = null;
    target.profileLayout = null;
    target.tip = null;

    // Removing each listener breaks the captured reference from the view back to the activity;
    // each view field is then nulled so this object no longer holds the views either.
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
    view2131297566.setOnClickListener(null);
    view2131297566 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131297591.setOnClickListener(null);
    view2131297591 = null;
    view2131297419.setOnClickListener(null);
    view2131297419 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131297225.setOnClickListener(null);
    view2131297225 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131297376.setOnClickListener(null);
    view2131297376 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
  }
}
