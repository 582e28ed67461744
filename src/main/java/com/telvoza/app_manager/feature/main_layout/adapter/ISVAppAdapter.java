/*
 * Renders the apps of one category as rows with an icon, a name, a shortened description and an
 * action button, and runs the open or add flow when the button is tapped. getView picks the button
 * label through getContrlStr from the app's fee, paid, usable range and add status plus the user
 * info. The click handler routes the same facts into dealAppStatus. That method shows a notice,
 * opens the apply screen, or starts the network chain openFreeApp then getAppToUser, whose success
 * marks the button as added. Each button is tagged with its app id, so a late response only
 * updates a row that still shows that app.
 */
package com.telvoza.app_manager.feature.main_layout.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.ApplyOpenActivity;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.feature.app_center.newModel.AppList;
import com.telvoza.app_manager.feature.app_center.newModel.Userinfomsg;
import com.telvoza.app_manager.utils.GlideRoundTransform;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.StringUtil;
import com.telvoza.app_manager.utils.UIUtils;
import com.kongzue.dialog.v2.MessageDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 云应用单个App的适配器
 */

public class ISVAppAdapter extends BaseAdapter {
    List<AppList> apps;
    Context context;
    private Userinfomsg userinfomsg;
    /**
     * Read once when the adapter is created, and a login state of 0 counts as logged in. A later
     * change of login state is not seen by this adapter.
     */
    private boolean isLogin = App.getInstance().getUserLoginState() == 0;
    /**
     * Scratch value that getContrlStr overwrites on every call, so it only means something inside
     * that call.
     */
    int index = 0;
    /**
     * Button labels indexed by getContrlStr. Index 0 is what remains when no branch sets another.
     */
    String[] arrStr = {"异常", "申请开通", "添加", "已添加", "付费开通"};


    /**
     * Must be set before rows are drawn for unpaid fee apps. Without it those apps keep label
     * index 0 and tapping their button does nothing.
     */
    public void setUserinfomsg(Userinfomsg userinfomsg) {
        this.userinfomsg = userinfomsg;
    }

    public ISVAppAdapter(Context context, List apps) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.item_isv_app_list, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.name = convertView.findViewById(R.id.name);
            viewHolder.desc = convertView.findViewById(R.id.item_desc);
            viewHolder.contrlTv = convertView.findViewById(R.id.item_contrl);
            viewHolder.layoutContent = convertView.findViewById(R.id.layout_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //1.图标
        GlideApp.with(context)
                .load(App.getInstance().getIP() + apps.get(position).getIcon())
                .transform(new GlideRoundTransform(context, 5))
                .into(viewHolder.icon);
        //2.名称
        viewHolder.name.setText(apps.get(position).getName());
        //3.描述
        if (!TextUtils.isEmpty(apps.get(position).getAppDescription())) {
            // Descriptions over 10 characters are cut to the first 10 plus an ellipsis. One of 14
            // characters shows 10 and "...", while one of exactly 10 is shown whole.
            if (apps.get(position).getAppDescription().length() > 10) {
                viewHolder.desc.setText(apps.get(position).getAppDescription().substring(0, 10) + "...");
            } else {
                viewHolder.desc.setText(apps.get(position).getAppDescription());
            }
        } else {
            viewHolder.desc.setText("");
        }
        //4.添加等的操作 处理规则：免费：未添加显示添加、添加后显示已添加（不可点）；付费：未开通显示申请开通或付费开通、已开通但不在使用范围显示申请开通、已开通未添加显示添加、已开通已添加显示已添加（不可点）
        if (!isLogin) {//未登录，直接隐藏添加按钮
            // When not logged in the button is hidden, but the rest of the setup still runs, so
            // the label, tag and click handler are set anyway.
            viewHolder.contrlTv.setVisibility(View.GONE);
        }
        // Background and clickability are reset on each bind because a recycled row may still
        // carry the added look of the app shown there before.
        viewHolder.contrlTv.setBackgroundResource(R.drawable.shape_border_corner_gray);
        viewHolder.contrlTv.setClickable(true);
        // The app id tag lets getAppToUser check, when its response comes back, that this possibly
        // recycled view still shows the same app.
        viewHolder.contrlTv.setTag(Long.valueOf(apps.get(position).getId()));
        viewHolder.contrlTv.setText(getContrlStr(apps.get(position)));
        // Label index 3 turns the button blue and unclickable, the same look that dealAppStatus
        // and getAppToUser set after a successful add.
        if (getContrlStr(apps.get(position)).equals("已添加")) {
            viewHolder.contrlTv.setBackgroundResource(R.drawable.shape_button_light_blue);
            viewHolder.contrlTv.setClickable(false);
        }

        // The status codes passed below are not the arrStr indices. A not-added app goes through
        // status 1, which opens the app and then adds it. Status 5 leads to the apply screen and
        // status 4 to the pay notice. With userinfomsg null, tapping an unpaid fee app, or a paid
        // one outside the usable range, does nothing.
        viewHolder.contrlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apps.get(position).isFee()) {//如果是收费APP
                    if (apps.get(position).isPayed()) {//是否已经开通了该APP
                        if (apps.get(position).isUsableStatus()) {//在使用范围之内
                            if (apps.get(position).getAddStatus() != 1) {//未添加，则添加
                                dealAppStatus(viewHolder.contrlTv, 1, apps.get(position));
                            }
                        } else if (userinfomsg != null) {//不在使用范围之内
                            dealAppStatus(viewHolder.contrlTv, 5, apps.get(position));
                        }
                    } else {//未开通
                        if (userinfomsg != null) {
                            if (userinfomsg.isPayAdminOrNot()) {//付费管理员
                                dealAppStatus(viewHolder.contrlTv, 4, apps.get(position));
                            } else {
                                dealAppStatus(viewHolder.contrlTv, 5, apps.get(position));
                            }
                        }
                    }
                } else {//免费APP
                    if (apps.get(position).getAddStatus() != 1) {//未添加，则添加
                        dealAppStatus(viewHolder.contrlTv, 1, apps.get(position));
                    }
                }
            }
        });

        // Tapping anywhere else in the row opens the detail screen with the app id, whatever the
        // login or fee state.
        viewHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转App详情页
                Intent intent = new Intent(context, OpenUpActivity.class);
                intent.putExtra("appId", apps.get(position).getId());
                context.startActivity(intent);
            }
        });


        return convertView;
    }


    /**
     * Maps an app to a label index. A fee app that is paid but outside the usable range gives 1. A
     * fee app that is paid and usable gives 3 if its add status is 1, else 2. An unpaid fee app
     * gives 4 for a pay admin, 1 for anyone else, and stays 0 when userinfomsg is null. A free app
     * gives 3 if added, else 2, so a free app with add status 0 gets 2.
     */
    private String getContrlStr(AppList list) {
        index = 0;
        if (list.isFee()) {//如果是收费的
            if (list.isPayed()) {//且已经开通
                if (!list.isUsableStatus()) {//但不在使用范围
                    index = 1;//申请开通
                } else {//在使用范围之内
                    if (list.getAddStatus() == 1) {//已添加
                        index = 3;
                    } else {
                        index = 2;
                    }
                }
            } else {//未开通
                if (userinfomsg != null) {
                    if (userinfomsg.isPayAdminOrNot()) {//付费管理员
                        index = 4;
                    } else {
                        index = 1;
                    }
                }
            }
        } else {//免费的情况
            if (list.getAddStatus() == 1) {//已添加
                index = 3;
            } else {
                index = 2;
            }
        }

        return arrStr[index];
    }

    /**
     * Acts on a status code. 2 posts the add directly, 4 shows the pay notice dialog, and 1 runs
     * openFreeApp, which then adds the app. 5 opens the apply screen, 3 sets the added look
     * without any request, and other codes do nothing.
     */
    private void dealAppStatus(TextView textView, int status, AppList list) {
        if (status == 2) {//添加
            getAppToUser(textView, list.getId());
        } else if (status == 4) {//付款开通
            MessageDialog.show(context, "提示", "很抱歉因移动端暂不支持支付功能请您前往PC端进行支付，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);
        } else if (status == 1) {//免费开通
            //添加
            openFreeApp(textView, list.getId());
        } else if (status == 5) {//申请开通
            // Paid and unpaid apps ask StringUtil.getIsSendApply with 1 and 0 respectively. A
            // false result shows the repeat request dialog instead of opening the apply screen.
            if (list.isPayed()) {//已经开通了
                if (StringUtil.getIsSendApply(list.getId(), 1)) {
                    //跳转申请界面
                    Intent intent = new Intent(context, ApplyOpenActivity.class);
                    intent.putExtra("iconUrl", list.getIcon());
                    intent.putExtra("appName", list.getName());
                    intent.putExtra("provider", list.getIsvProvider().getName());
                    // These reads of userinfomsg rely on the click handler, which passes status 5
                    // only after checking it is not null. The remark is filled only for a paid app
                    // outside the usable range when the user is not a pay admin.
                    intent.putExtra("remarks", list.isPayed() && !userinfomsg.isPayAdminOrNot() && !list.isUsableStatus() ? "请联系管理员将你添加到可使用范围内" : "");
                    intent.putStringArrayListExtra("depts", userinfomsg.getDeptName());
                    intent.putExtra("appID", list.getId());
                    intent.putExtra("type", userinfomsg.getType());
                    context.startActivity(intent);
                } else {
                    MessageDialog.show(context, "提示", "很抱歉24小时内不支持重复提交开通申请，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);
                }
            } else {
                if (StringUtil.getIsSendApply(list.getId(), 0)) {
                    //跳转申请界面
                    Intent intent = new Intent(context, ApplyOpenActivity.class);
                    intent.putExtra("iconUrl", list.getIcon());
                    intent.putExtra("appName", list.getName());
                    intent.putExtra("provider", list.getIsvProvider().getName());
                    intent.putExtra("remarks", list.isPayed() && !userinfomsg.isPayAdminOrNot() && !list.isUsableStatus() ? "请联系管理员将你添加到可使用范围内" : "");
                    intent.putStringArrayListExtra("depts", userinfomsg.getDeptName());
                    intent.putExtra("appID", list.getId());
                    intent.putExtra("type", userinfomsg.getType());
                    context.startActivity(intent);
                } else {
                    MessageDialog.show(context, "提示", "很抱歉24小时内不支持重复提交开通申请，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);
                }
            }
        } else if (status == 3) {//已添加
            textView.setText("已添加");
            textView.setClickable(false);
            textView.setBackgroundResource(R.drawable.shape_button_light_blue);
        }
    }

    /**
     * First request of the add chain, which posts appId and userId as form parameters to the
     * adduser endpoint.
     */
    private void openFreeApp(TextView textView, long appId) {
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, App.getInstance().getIP() + "/appcenter/appitem/adduser", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.parseBean(response, ResponseBean.class);
                // Only a response code of 200 continues. In that case an isUpdateApp event is
                // posted on the default EventBus and the second request adds the app for the user.
                // Other codes and network errors leave the button as it was.
                if (bean.getCode() == 200) {
                    EventBus.getDefault().post("isUpdateApp");
                    getAppToUser(textView, appId);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("appId", String.valueOf(appId));
                map.put("userId", App.getInstance().getUserId_2());
                LogUtils.e(map);
                return map;
            }
        });
    }

    /**
     * Second request of the chain, which posts to addAppForUser with appId and userId in the query
     * string rather than as form parameters.
     */
    private void getAppToUser(TextView textView, long appId) {
        String url = App.getInstance().getIP() + "/appcenter/appitem/addAppForUser?appId=" + appId +
                "&userId=" + App.getInstance().getUserId_2();
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url
                , new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                // Both checks are needed: a code of 200, and a button tag still equal to this app
                // id. If the row was recycled for another app while the request was pending, its
                // tag holds a different id and the button is left alone.
                if (bean.getCode() == 200 && Long.valueOf(appId).equals(textView.getTag())) {
                    textView.setText("已添加");
                    textView.setClickable(false);
                    textView.setBackgroundResource(R.drawable.shape_button_light_blue);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Holds the row views found once per inflated item and kept in the row's tag.
     */
    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        TextView contrlTv;
        LinearLayout layoutContent;

    }
}
