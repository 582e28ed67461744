/*
 * Shows one service provider's profile, tags, registration details and list of apps, and lets the
 * user add each app or request access to it. getUrl builds two request URLs from isvId, and
 * initData reads the two responses in that same order to fill the views, the tag layout, the app
 * list adapter and two dialogs. The arguments read in onCreateView set isvId and isAdmain, which
 * both the URLs and the button logic depend on. Each app row's button label comes from
 * getContrlStr. A tap on it goes through dealAppStatus to a local notice, another screen, or the
 * POST requests in openFreeApp and getAppToUser, which lock the button as added on a 200 code.
 */
package com.telvoza.app_manager.feature.app_center.isv;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseLoadingFragment;
import com.telvoza.app_manager.custom_view.CustomPopWindow;
import com.telvoza.app_manager.custom_view.CustomToolBar;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.ISVDetailBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.TagBean;
import com.telvoza.app_manager.feature.app_center.ApplyOpenActivity;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.feature.app_center.newModel.IsvAppBeanDetail;
import com.telvoza.app_manager.feature.app_center.newModel.IsvAppList;
import com.telvoza.app_manager.feature.app_center.newModel.Userinfomsg;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.utils.GlideRoundTransform;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.StringUtil;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.tencent.qcloud.uikit.common.utils.UIUtils;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ISVDetailFragment extends BaseLoadingFragment {

  @BindView(R.id.toolbar_left_btn) ImageView fanhui;
  @BindView(R.id.toolbar_title_tv) TextView title;
  @BindView(R.id.isv_detail_layout) CustomToolBar layout;
  @BindView(R.id.isv_icon) ImageView isvIcon;
  @BindView(R.id.isv_name) TextView isvName;

  @BindView(R.id.business) TextView business;
  @BindView(R.id.position) TextView position;
  @BindView(R.id.decs) TextView decs;

  @BindView(R.id.business_title) TextView businessTitle;
  @BindView(R.id.position_title) TextView positionTitle;
  @BindView(R.id.desc_title) TextView descTitle;

  @BindView(R.id.desc_more) TextView descMore;
  @BindView(R.id.flow_tag) TagFlowLayout flowTag;
  @BindView(R.id.check_info) TextView checkInfo;

  @BindView(R.id.info_title) TextView infoTitle;
  @BindView(R.id.position_detail) TextView positionDetail;
  @BindView(R.id.zhucezijin) TextView zhucezijin;
  @BindView(R.id.riqi) TextView riqi;
  @BindView(R.id.zhuangtai) TextView zhuangtai;
  @BindView(R.id.dizhi) TextView dizhi;
  @BindView(R.id.shuihao) TextView shuihao;
  @BindView(R.id.fanwei) TextView fanwei;

  @BindView(R.id.product_title) TextView productTitle;
  @BindView(R.id.product_num) TextView productNum;
  @BindView(R.id.product_list) ExpandListView productList;

  @BindView(R.id.isv_detail_container) ScrollView isvDetailContainer;
  @BindView(R.id.capital) TextView capital;
  @BindView(R.id.date) TextView date;
  @BindView(R.id.state) TextView state;
  @BindView(R.id.register_address) TextView registerAddress;
  @BindView(R.id.duty) TextView duty;
  @BindView(R.id.scope) TextView scope;
  @BindView(R.id.diqu) TextView diqu;
  @BindView(R.id.isv_detail_IV) ImageView isvDetailIV;
  @BindView(R.id.contact) TextView contact;
  @BindView(R.id.declaration) TextView declaration;

  /**
   * Admin flag from the arguments. It makes the phone row visible and changes which label
   * getContrlStr picks for paid apps.
   */
  boolean isAdmain = false;
  /**
   * Provider id from the arguments, concatenated as-is into both URLs built by getUrl.
   */
  String isvId;
  TextView tv;
  CustomPopWindow popWindow;
  TagAdapter<String> tagAdapter;
  ISVDetailBean isvDetailBean;
  Dialog dialog;
  Dialog declareDialog;
  IsvAppList isvAppList;
  /**
   * Per-user info from the app list response. When it is null every row hides its action button;
   * dealAppStatus reads its departments, type and pay-admin flag.
   */
  private Userinfomsg userinfomsg;
  /**
   * Tag names gathered in initData. Entries are appended, so a second initData call on the same
   * instance would list each tag twice.
   */
  List<String> tags = new ArrayList<>();

  @BindView(R.id.layout_isv_phone)
  LinearLayout isvPhone;
  @BindView(R.id.tv_isv_phone)
  TextView isvPhoneTv;
  @BindView(R.id.layout_isv_web)
  LinearLayout isvWeb;

  /**
   * Reads isvId and isAdmain before delegating to the base class. With no arguments both keep
   * their defaults, so isvId stays null and string concatenation in getUrl puts the text "null"
   * into the URLs.
   */
  @Override @Nullable public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    if (getArguments() != null) {
      isvId = getArguments().getString("isvId");
      isAdmain = getArguments().getBoolean("isAdmain");
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @OnClick({R.id.toolbar_left_btn, R.id.desc_more, R.id.check_info, R.id.contact, R.id.declaration,
      R.id.layout_isv_phone, R.id.layout_isv_web})
  public void onViewClicked(View view) {
    // The cast is used only by switchFragment in the check_info case, and it assumes the host is
    // ISVDetailActivity.
    ISVDetailActivity activity = ((ISVDetailActivity) getActivity());
    switch (view.getId()) {
      case R.id.toolbar_left_btn:
        getActivity().onBackPressed();
        break;
      case R.id.desc_more:
        // Hides the more link and replaces the truncated text set in initData with the full
        // introduction.
        descMore.setVisibility(View.GONE);
        decs.setText(isvDetailBean.getIntroduce());
        break;
      case R.id.check_info:
        // Hands the already parsed bean to the full info fragment instead of requesting it again.
        ISVDetailFullInfoFragment isvDetailFullInfoFragment = new ISVDetailFullInfoFragment();
        isvDetailFullInfoFragment.setIsvDetailBean(isvDetailBean);
        activity.switchFragment(ISVDetailFragment.this, isvDetailFullInfoFragment,
            "ISVDetailFullInfoFragment", R.id.activiy_container);
        break;
      case R.id.contact:
        // Both dialogs are built at the end of initData, so these two cases rely on the data
        // having loaded.
        dialog.show();
        break;
      case R.id.declaration:
        declareDialog.show();
        break;
      case R.id.layout_isv_phone:
        // Asks for confirmation first; the call can only start from the dialog's positive button.
        SelectDialog
            .show(getActivity(), "是否拨打服务商电话？", "电话号码："
                + isvPhoneTv.getText(), "拨打", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                // Without CALL_PHONE the tap only requests the permission with request code 1 and
                // places no call, so the user has to tap again after granting it.
                if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                  //先判断有没有权限 ，没有就在这里进行权限的申请
                  ActivityCompat.requestPermissions(getActivity(),
                      new String[] { Manifest.permission.CALL_PHONE }, 1);

                } else {
                  // The text is empty when the provider has no tel value, because initData sets it
                  // only for a non-empty tel.
                  if (!TextUtils.isEmpty(isvPhoneTv.getText().toString())) {
                    //说明已经获取到权限
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + isvPhoneTv.getText());
                    intent.setData(data);
                    startActivity(intent);
                  }else{
                    UIUtils.toastShortMessage("该服务商未设置电话");
                  }
                }
              }
            });
        break;
      case R.id.layout_isv_web:
        // Opens the provider website inside the app's own container screen, passing the URL and a
        // fixed title.
        Intent intent = new Intent(getActivity(), AppContainerActivity.class);
        intent.putExtra("appUrl", isvDetailBean.getWebSite());
        intent.putExtra("appName", "服务商网站");
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_isv_detail;
  }

  @Override public void initTitle() {
  }

  /**
   * The order matters: initData reads index 0 as the provider details and index 1 as the app list.
   * The list URL also passes the current user id and runStatus=1.
   */
  @Override public List<String> getUrl() {
    List<String> strUrl = new ArrayList<String>();
    //服务商具体信息
    String isvInfoUrl =
        App.getInstance().getIP() + "/appcenter/isvprovider/querybyid?isvId=" + isvId;
    //服务商应用列表
    String isvListUrl =
        App.getInstance().getIP() + "/appcenter/appitem/querybyisv?isvId=" + isvId + "&userId="
            + App.getInstance().getUserId_2() + "&runStatus=1";
    strUrl.add(isvInfoUrl);
    strUrl.add(isvListUrl);

    return strUrl;
  }

  @Override public void initData(List<String> response) {
    // Both responses are first unwrapped as ResponseBean, then their data fields are parsed into
    // the detail bean and the app list.
    ResponseBean responseBean = JsonParseUtil.getBean(response.get(0), ResponseBean.class);
    ResponseBean responseBean2 = JsonParseUtil.getBean(response.get(1), ResponseBean.class);
    //服务商具体信息
    isvDetailBean = JsonParseUtil.parseBean(responseBean.getData(), ISVDetailBean.class);
    //完整列表
    isvAppList = JsonParseUtil.getBean(responseBean2.getData(), IsvAppList.class);
    // Starts as an empty list so that the count and the adapter still work when the list response
    // does not parse.
    List<IsvAppBeanDetail> apps = new ArrayList<>();
    if (isvAppList != null) {
      apps = isvAppList.getApps();
      userinfomsg = isvAppList.getUserInfoMsg();
    }

    Log.e("ISVDetailBean==", response.get(1));
    // Fallback: if the first response yields no detail, the second response's data is parsed as
    // the detail bean.
    if (isvDetailBean == null) {
      isvDetailBean = JsonParseUtil.getBean(responseBean2.getData(), ISVDetailBean.class);
    }

    // A null tag list throws inside the try and is only printed. The tag layout stays empty and
    // the rest of initData still runs.
    try {
      List<TagBean> tagBeanList = isvDetailBean.getTags();
      for (int i = 0; i < tagBeanList.size(); i++) {
        tags.add(tagBeanList.get(i).getName());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // 标签列表
    tagAdapter = new TagAdapter<String>(tags) {
      @Override public View getView(FlowLayout parent, int position, String t) {
        tv = new TextView(getContext());
        tv.setTextSize(12);
        tv.setPadding(34, 18, 34, 18);
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv.setBackgroundResource(R.drawable.tag_selector);
        tv.setText(t);
        return tv;
      }
    };

    flowTag.setAdapter(tagAdapter);      // 自定义Adapter

    // Returning true consumes tag taps, so tapping a tag does nothing.
    flowTag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override public boolean onTagClick(View view, int position, FlowLayout parent) {

        return true;
      }
    });

    title.setText(isvDetailBean.getName());
    // Icon paths are relative, so the server address from App is put in front; the ad image and
    // the app icons are loaded the same way.
    GlideApp.with(getActivity())
        .load(App.getInstance().getIP() + isvDetailBean.getIcon())
        .transform(new GlideRoundTransform(getActivity(), 5))
        .into(isvIcon);

    // The ad image is loaded only when its URL is set; otherwise isvDetailIV keeps what the layout
    // gives it.
    if (!TextUtils.isEmpty(isvDetailBean.getIsvAdUrl())) {
      GlideApp.with(getContext())
          .load(App.getInstance().getIP() + isvDetailBean.getIsvAdUrl())
          .centerCrop()
          .fitCenter()
          .into(isvDetailIV);
    }

    isvName.setText(isvDetailBean.getName().toString());
    business.setText(isvDetailBean.getIndustry().toString());
    position.setText(isvDetailBean.getRegion().toString());

    // Truncation: w is the introduction's drawn width measured in screen widths. Above 2.5 the
    // text is cut by character count to about 2.4 screen widths and the more link appears. For
    // example, 300 characters measuring w = 3.0 keep 300 / (3.0 / 2.4) = 240 characters plus
    // "...". An empty introduction leaves both views as the layout sets them.
    if (!TextUtils.isEmpty(isvDetailBean.getIntroduce())) {
      decs.setText(isvDetailBean.getIntroduce());
      double w =
          decs.getPaint().measureText(isvDetailBean.getIntroduce()) / getResources().getDisplayMetrics().widthPixels;
      if (w > 2.5) {
        decs.setText(isvDetailBean.getIntroduce()
                .substring(0, (int) (isvDetailBean.getIntroduce().length() / (w / 2.4)))
            + "...");
        decs.setVisibility(View.VISIBLE);
        descMore.setVisibility(View.VISIBLE);
      } else {
        decs.setVisibility(View.VISIBLE);
        descMore.setVisibility(View.GONE);
      }
    }
    position.setText(isvDetailBean.getRegion().toString());
    positionDetail.setText(isvDetailBean.getRegion().toString());
    // The capital is shown with the 万 unit appended.
    capital.setText(isvDetailBean.getRegisterCapital() + "万");
    // Keeps only the first ten characters of the date's string form; a shorter string throws
    // StringIndexOutOfBoundsException.
    date.setText(isvDetailBean.getRegistrationDate().toString().substring(0, 10));
    // The operating state is optional; when it is null the view keeps its layout text.
    if (isvDetailBean.getOperateState() != null) {
      state.setText(isvDetailBean.getOperateState().toString());
    }
    registerAddress.setText(isvDetailBean.getAddress().toString());
    duty.setText(isvDetailBean.getDutyParagraph().toString());
    scope.setText(isvDetailBean.getOperateScope().toString());
    // The count is shown in parentheses, for example "(3)" for three apps, or "(0)" when the list
    // could not be parsed.
    productNum.setText("(" + apps.size() + ")");

    productList.setAdapter(new ISVAppAdapter(apps));

    //注：如果是管理员的话 显示联系电话
    if (isAdmain) {
      // The phone row is made visible only for admins; otherwise it stays as the layout defines
      // it.
      isvPhone.setVisibility(View.VISIBLE);
    }
    // Only the first number of a comma-separated tel is shown, so "111,222" shows "111"; the
    // contact dialog below still shows the full string.
    if(!TextUtils.isEmpty(isvDetailBean.getTel())){
      String phones[]=isvDetailBean.getTel().split(",");
      isvPhoneTv.setText(phones[0]);
    }

    //底部弹出一个dialog
    View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_contact, null);
    // Bottom sheet showing the full tel and mail; tapping either row only dismisses it.
    dialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
    TextView tel = (TextView) view.findViewById(R.id.tel);
    tel.setText(isvDetailBean.getTel());
    TextView mail = (TextView) view.findViewById(R.id.mail);
    RelativeLayout tellayout = (RelativeLayout) view.findViewById(R.id.tel_layout);
    RelativeLayout maillayout = (RelativeLayout) view.findViewById(R.id.mail_layout);
    mail.setText(isvDetailBean.getMail());
    tellayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
    maillayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
      }
    });
    dialog.setContentView(view);
    // Anchors the sheet at the bottom, offset 20 pixels by the y attribute.
    Window dialogWindow = dialog.getWindow();
    dialogWindow.setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.y = 20;
    dialogWindow.setAttributes(lp);

    //申报窗口
    View declare = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_declare, null);
    // Centered declaration dialog whose confirm button only dismisses it.
    declareDialog = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
    TextView declareconfirm = (TextView) declare.findViewById(R.id.declare_confirm);
    declareconfirm.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        declareDialog.dismiss();
      }
    });
    declareDialog.setContentView(declare);
    Window dialogWindow2 = declareDialog.getWindow();
    dialogWindow2.setGravity(Gravity.CENTER);
    WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
    lp2.y = 20;
    dialogWindow2.setAttributes(lp2);
  }

  /**
   * Adapter over the provider's apps. When binding each row it reads the fragment's userinfomsg,
   * and isAdmain through getContrlStr.
   */
  private class ISVAppAdapter extends BaseAdapter {

    List<IsvAppBeanDetail> apps;

    public ISVAppAdapter(List<IsvAppBeanDetail> apps) {
      this.apps = apps;
    }

    @Override public int getCount() {
      return apps.size();
    }

    @Override public Object getItem(int i) {
      return apps.get(i);
    }

    @Override public long getItemId(int i) {
      // The row position is used as the id.
      return i;
    }

    @Override public View getView(int position, View view, ViewGroup viewGroup) {
      ViewHolder viewHolder;
      // Holder reuse: a recycled row keeps its looked-up views in its tag, so findViewById runs
      // only for newly inflated rows.
      if (view == null) {
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_isv_app_list, null);
        viewHolder = new ViewHolder();
        viewHolder.icon = view.findViewById(R.id.icon);
        viewHolder.name = view.findViewById(R.id.name);
        viewHolder.desc = view.findViewById(R.id.item_desc);
        viewHolder.contrlTv = view.findViewById(R.id.item_contrl);
        viewHolder.contnetLayout = view.findViewById(R.id.layout_content);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) view.getTag();
      }

      GlideApp.with(getActivity().getApplicationContext())
          .load(App.getInstance().getIP() + apps.get(position).getIcon())
          .transform(new GlideRoundTransform(getActivity().getApplicationContext(), 5))
          .into(viewHolder.icon);
      viewHolder.name.setText(apps.get(position).getName());
      if (apps.get(position).getAppDescription() != null) {
        // Descriptions longer than ten characters are cut to their first ten, with no ellipsis.
        if (apps.get(position).getAppDescription().length() > 10) {
          viewHolder.desc.setText(apps.get(position).getAppDescription().substring(0, 10));
        } else {
          viewHolder.desc.setText(apps.get(position).getAppDescription());
        }
      }

      //判断用户信息是否为空 如果为空 则隐藏按钮
      if (userinfomsg == null) {
        // Without user info the action button is hidden, while the row body stays tappable.
        viewHolder.contrlTv.setVisibility(View.GONE);
      } else {
        // The gray, clickable style is reset first because a recycled row may still carry the blue
        // added style.
        viewHolder.contrlTv.setBackgroundResource(R.drawable.shape_border_corner_gray);
        viewHolder.contrlTv.setClickable(true);
        viewHolder.contrlTv.setText(getContrlStr(apps.get(position)));
        if (getContrlStr(apps.get(position)).equals("已添加")) {
          viewHolder.contrlTv.setBackgroundResource(R.drawable.shape_button_light_blue);
          viewHolder.contrlTv.setClickable(false);
        }
        // Tap routing: a free app not yet added goes to code 1. A paid, payed app goes to code 5
        // if not usable, otherwise to code 1 unless it is already added. An unpaid paid app goes
        // to code 4 for pay admins and to code 5 for others. An app with addStatus 1 that needs
        // nothing else causes no call.
        viewHolder.contrlTv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            //如果不收费且未添加
            if (!apps.get(position).isFee()) {
              if (apps.get(position).getAddStatus() != 1) {
                dealAppStatus(viewHolder.contrlTv, 1, apps.get(position));
              }
              //如果付费
            } else {
              if (apps.get(position).isPayed()) {
                if (!apps.get(position).isUsableStatus()) {
                  dealAppStatus(viewHolder.contrlTv, 5, apps.get(position));
                } else {
                  if (apps.get(position).getAddStatus() != 1) {
                    dealAppStatus(viewHolder.contrlTv, 1, apps.get(position));
                  }
                }
                //如果未支付
              } else
              //付费管理员提示前往PC端支付，否则申请开通
              {
                if (userinfomsg != null) {
                  if (userinfomsg.isPayAdminOrNot()) {
                    dealAppStatus(viewHolder.contrlTv, 4, apps.get(position));
                  } else {
                    dealAppStatus(viewHolder.contrlTv, 5, apps.get(position));
                  }
                }
              }
            }
          }
        });
        // Needed after setOnClickListener, which makes a view clickable again; this keeps an added
        // app's button inert.
        viewHolder.contrlTv.setClickable(!getContrlStr(apps.get(position)).equals("已添加"));
      }
      // Tapping the row body opens OpenUpActivity with the app id, whatever state the button is
      // in.
      viewHolder.contnetLayout.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          Intent intent = new Intent(getActivity(), OpenUpActivity.class);
          //通过appId去获取数据,在新的页面里面重新刷新
          intent.putExtra("appId", apps.get(position).getId());
          startActivity(intent);
        }
      });
      return view;
    }
  }

  /**
   * Holds one row's views and is stored as the row view's tag.
   */
  static class ViewHolder {
    TextView contrlTv;
    ImageView icon;
    TextView name;
    TextView desc;
    LinearLayout contnetLayout;
  }

  /**
   * 根据使用状态 来
   * 判断前端元素
   */
  private String getContrlStr(IsvAppBeanDetail isvAppBeanDetail) {
    //如果收费
    if (isvAppBeanDetail.isFee()) {
      // For paid apps, a payed app that a non-admin cannot use gives index 1. Other payed apps
      // give index 3 when addStatus is 1 and index 2 otherwise. An unpaid app gives 4 for admins
      // and 1 for others. Free apps go straight to the 3 or 2 test below.
      if (isvAppBeanDetail.isPayed()) {
        //已支付但不可使用且不是管理员
        if (!isvAppBeanDetail.isUsableStatus() && !isAdmain) {
          index=1;
        } else //可以使用
        {
          if (isvAppBeanDetail.getAddStatus() == 1) {
            index=3;
          } else {
            index=2;
          }
        }
      } else
      //没支付
      {
        if (isAdmain) //可以支付
        {
          index=4;
        } else {
          //从开通页显示提示，是否可以开通
          index=1;
        }
      }
    } else
    //不收费  直接添加
    {
      if (isvAppBeanDetail.getAddStatus() == 1) {
        index=3;
      } else {
        index=2;
      }
    }

    // Each branch sets index to a value from 1 to 4 first, so the field's earlier value never
    // reaches this lookup.
    return arrStr[index];
  }

  /**
   * Labels indexed by getContrlStr. The adapter compares against the "已添加" entry at index 3 to
   * lock a button.
   */
  String[] arrStr = { "异常", "申请开通", "添加", "已添加", "付费开通" };
  /**
   * Scratch value written on each getContrlStr call; it carries no state from one call to the
   * next.
   */
  int index = 0;

  /**
   * 对Item内部按钮控制
   */
  private void dealAppStatus(TextView textView, int indexStr,
      IsvAppBeanDetail application) {
    // Codes: 2 adds the app directly, 4 shows a pay-on-PC notice, 1 runs openFreeApp, 5 opens the
    // apply screen, and 3 only restyles the button. Any other value does nothing, and the adapter
    // passes only 1, 4 and 5.
    if (indexStr == 2) {
      //改变Item显示状态
      getAppToUser(textView, application.getId());
    } else if (indexStr == 4) {
      MessageDialog
          .show(getActivity(), "提示", "很抱歉因移动端暂不支持支付功能请您前往PC端进行支付，给您"
              + "造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);
    } else if (indexStr == 1) {
      openFreeApp(textView, application.getId());
    } else if (indexStr == 5) {
      // StringUtil decides per app id whether an application may be sent, with a second argument
      // of 1 for payed apps and 0 otherwise. When it refuses, a notice says repeat requests within
      // 24 hours are not allowed.
      boolean isSendApply = application.isPayed() ? StringUtil.getIsSendApply(application.getId(),
          1) : StringUtil.getIsSendApply(application.getId(), 0);
      if (isSendApply) {
        Intent intent = new Intent(getActivity(), ApplyOpenActivity.class);
        intent.putExtra("iconUrl", application.getIcon());
        intent.putExtra("appName", application.getName());
        intent.putExtra("provider", application.getIsvProvider().getName());
        // The hint to contact the admin is passed only for a payed, unusable app when the user is
        // not a pay admin; otherwise remarks is empty.
        intent.putExtra("remarks", ((application.isPayed() && !userinfomsg
            .isPayAdminOrNot()) && !application.isUsableStatus())
            ? "请联系管理员将你添加到可使用范围内" : "");
        // userinfomsg is dereferenced here; the adapter wires the button only when it is non-null.
        intent.putStringArrayListExtra("depts", userinfomsg.getDeptName());
        intent.putExtra("appID", application.getId());
        intent.putExtra("type", userinfomsg.getType());
        startActivity(intent);
      } else {
        MessageDialog.show(getActivity(), "提示", "很抱歉24小时内不支持重复提交开通申请，给您造成的"
                + "不便我们深表歉意，感谢您对平台的大力支持！", "我知道了",
            null);
      }
    } else if (indexStr == 3) {
      //改变Item显示状态
      textView.setText("已添加");
      textView.setClickable(false);
      textView.setBackgroundResource(R.drawable.shape_button_light_blue);
    }
  }

  /**
   * 通过appId 请求添加应用权限/appcenter/appitem/adduser
   */
  private void openFreeApp(TextView textView, long appId) {
    // Two-step add: this POST sends appId and userId as form parameters from getParams. On code
    // 200 it broadcasts "isUpdateApp" over EventBus and then calls getAppToUser, which registers
    // the app and restyles the button.
    String url = App.getInstance().getIP() + "/appcenter/appitem/adduser";
    App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url,
        new CustomResonse<String>() {
          @Override public void onCustomResponse(String response) {
            // A non-200 code ends the flow without touching the button.
            if (JsonParseUtil.parseBean(response, ResponseBean.class).getCode() == 200) {
              EventBus.getDefault().post("isUpdateApp");
              getAppToUser(textView, appId);
            }
          }
        }, new CustomErrorListener() {
      // Errors are ignored, so a failed request leaves the button as it was.
      @Override public void onCustomErrorResponse(VolleyError error) {

      }
    }) {
      @Override protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("appId", String.valueOf(appId));
        params.put("userId", App.getInstance().getUserId_2());
        LogUtils.e(params);
        return params;
      }
    });
  }

  /**
   * 通过appId 刷新当前Item状态请求
   * /appcenter/appitem/addAppForUser
   */
  private void getAppToUser(TextView textView, long appId) {
    // Unlike openFreeApp, this request carries its parameters in the query string of the POST URL.
    String url = App.getInstance().getIP() + "/appcenter/appitem/addAppForUser?appId=" + appId
        + "&userId=" + App.getInstance().getUserId_2();
    App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url,
        new CustomResonse<String>() {
          @Override public void onCustomResponse(String response) {
            LogUtils.w(response);
            // Only a 200 code turns the button into the locked, blue "已添加" state; other codes and
            // errors leave it unchanged.
            if (JsonParseUtil.getBean(response, ResponseBean.class).getCode() == 200) {
              textView.setText("已添加");
              textView.setClickable(false);
              textView.setBackgroundResource(R.drawable.shape_button_light_blue);
            }
          }
        }, new CustomErrorListener() {
      @Override public void onCustomErrorResponse(VolleyError error) {

      }
    }));
  }
}
