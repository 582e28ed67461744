/*
 * Displays one app-center app's detail page and drives the actions for opening, adding, applying
 * for, commenting on and calling the provider of that app. initParms reads appId and the request
 * queue, and initView registers for EventBus. initView and onResume both start two independent
 * loads: getData, for the app, and getNewCommentData, for the comments. getData stores appBean and
 * then calls changeOpenUpTV, which makes a second request for admin status, type and departments
 * before it sets isOpenUp and the button labels. onViewClicked reads appBean, isOpenUp, isAdmin,
 * type, depts and remarks to choose between getAppToUser, openFreeApp and launching
 * ApplyOpenActivity.
 */
package com.telvoza.app_manager.feature.app_center;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hedgehog.ratingbar.RatingBar;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomJsonArrayParseListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONArrayRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.CommentBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.isv.ISVDetailActivity;
import com.telvoza.app_manager.feature.app_center.main.AppCenterActivity;
import com.telvoza.app_manager.feature.app_center.newModel.AppList;
import com.telvoza.app_manager.feature.app_center.newModel.IsvProvider;
import com.telvoza.app_manager.feature.app_center.newModel.Mycomment;
import com.telvoza.app_manager.feature.app_center.newModel.Page;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.StringUtil;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most state lives in package-private fields that network callbacks fill in later, so each click
 * handler sees whatever the last finished response left behind.
 */
public class OpenUpActivity extends BaseActivity {

    @BindView(R.id.toolbar_left_btn)
    ImageView fanhui;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    //顶部控件
    @BindView(R.id.open_up_app_icon)
    ImageView openUpAppIcon;
    @BindView(R.id.open_up_app_name)
    TextView openUpAppName;//应用名
    @BindView(R.id.open_up_provider)
    TextView openUpProvider;//服务商
    @BindView(R.id.open_up_star)
    RatingBar openUpStar;//评分 Star
    @BindView(R.id.open_up_cost)
    TextView openUpCost;//是否收费
    @BindView(R.id.open_up_tv)
    TextView openUpTv;//按钮
    @BindView(R.id.open_up_comment)
    TextView openUpComment;//底部 评论数
    @BindView(R.id.open_up_delay_time)
    TextView delayTv;//延期按钮

    @BindView(R.id.open_up_tabTop)
    TabLayout openUpTabTop;
    @BindView(R.id.open_up_vp_content)
    ViewPager openUpVpContent;

    @BindView(R.id.btn_isv)
    Button isvBtn;
    @BindView(R.id.layout_isvbtn)
    LinearLayout layoutIsvBtn;
    @BindView(R.id.layout_isv_phone)
    LinearLayout isvphoneLayout;
    @BindView(R.id.tv_isv_phone)
    TextView isvPhonetv;
    @BindView(R.id.contact_isv)
    TextView contactISV;
    @BindView(R.id.layout_company_name)
    LinearLayout companyLayout;
    /**
     * Changing appId has no effect of its own; the new id is used only when getData or
     * getNewCommentData next builds its URL, for example on the next onResume.
     */
    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Defaults to 0 when the start bundle is null or has no "appId" entry, and the requests still
     * go out with appId=0.
     */
    int appId;
    /**
     * Null until the first getData response arrives. isOpenUp only becomes true after that
     * response, and the click branches that read appBean rely on this.
     */
    AppList appBean;
    /**
     * Read from the "user_manager" preferences with an empty default, so a user who is not logged
     * in sends "userId=" with no value.
     */
    String loginUserId;
    @BindView(R.id.open_up_comment_score)
    TextView scoreTv;
    List tabIndicators;
    List tabFragments;
    @BindView(R.id.tv_company_name)
    TextView companyNametv;
    /**
     * Cached in initParms. Only openFreeApp adds to this field; the other requests fetch the queue
     * from App each time.
     */
    RequestQueue requestQueue;
    /**
     * The provider id turned into a string in getData and passed on to ISVDetailActivity; it stays
     * empty until the app data loads.
     */
    String isvId = "";
    /**
     * Filled from the provider's tel in getData and used by both call dialogs to build a "tel:"
     * URI.
     */
    String isvProviderTel = "";
    /**
     * Written only by changeOpenUpTV from its isOpen argument; the open_up_tv and btn_isv handlers
     * branch on it.
     */
    boolean isOpenUp = false;
    /**
     * Mirrors the shared "isExitHome" flag each time isback runs.
     */
    boolean isExit=false;
    @BindView(R.id.detail_imgs)
    RecyclerView imagsList;
    @BindView(R.id.tv_comment_content)
    TextView commentContent;
    @BindView(R.id.tv_comment_title)
    TextView commentTitle;
    @BindView(R.id.tv_comment_more)
    TextView commentMore;
    @BindView(R.id.layout_more_comment)
    LinearLayout moreComment;
    @BindView(R.id.rv_commentlist)
    ExpandListView commentList;
    @BindView(R.id.open_up_container)
    FrameLayout container;
    @BindView(R.id.tv_to_comment)
    TextView toCommentTv;
    @BindView(R.id.layout_to_comment)
    LinearLayout commentLayout;
    @BindView(R.id.iv_delete)
    ImageView deleteIv;
    @BindView(R.id.comment_ratingbar)
    RatingBar myCommentRat;
    @BindView(R.id.delete1)
    TextView delete_tv;
    @BindView(R.id.layout_delete_comment)
    LinearLayout deleteLayout;
    @BindView(R.id.open_up_comment_num)
    TextView commentNum;
    /**
     * Null when the server returns no comment for this user. The delete views and the "more" link
     * are made visible only when it is set, and their handlers dereference it.
     */
    Mycomment mycomment;
    /**
     * The comment page, which holds a total count and the returned rows.
     */
    CommentBean commentBean;
    @BindView(R.id.open_up_app_desc_detail) TextView descDetailTv;
    @BindView(R.id.tv_open_app_detail_more) TextView descMoreTv;
    @BindView(R.id.tv_open_up_app_comment_more) TextView commentMoreTv;

    /**
     * Reloads both the app and the comments every time the activity comes back to the foreground,
     * for example after the login screen or ApplyOpenActivity, so counts and button states follow
     * server changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
        getNewCommentData();
    }

    /**
     * The local array named imgs inside getData is a separate variable that hides this field.
     */
    private int[] imgs = new int[]{R.mipmap.pic_banner_rmtj, R.mipmap.pic_banner_rmtj};

    @Override
    public int bindLayout() {
        return R.layout.activity_open_up_copy;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {
        // Stores the shared queue for openFreeApp to use.
        requestQueue = App.getInstance().getRequestQueue();
        //获取数据
        if (parms != null) {
            // A missing key gives 0, the same as a null bundle.
            appId = parms.getInt("appId", 0);
        }
    }

    @Override
    public void initView(View view) {
        // The registration must happen before any CommentEvb arrives; onDestroy undoes it.
        EventBus.getDefault().register(this);
        getData();//网络请求，获取应用数据
        getNewCommentData();
    }

    public void getData() {
        // The wait dialog can be cancelled, so the user can back out of a slow load.
        WaitDialog.show(this, "请稍等").setCanCancel(true);
        // Takes the user id from preferences, while getAppToUser and changeOpenUpTV use
        // App.getUserId_2.
        loginUserId = getSharedPreferences("user_manager",
                MODE_PRIVATE).getString("login_user_id", "");

        String url = App.getInstance().getIP() + "/appcenter/appitem/querybyid?appId=" + appId + "&userId=" + loginUserId;
        //网络获取数据，并解析
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET,
                url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                Log.e("appDetail===",response);
                // The response is unwrapped twice: first into the ResponseBean envelope, then its
                // data string into AppList.
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                appBean = JsonParseUtil.getBean(responseBean.getData(), AppList.class);
                //加载上部数据
                title.setText(appBean.getName());
                openUpAppName.setText(appBean.getName());
                // The provider object supplies isvId, the phone number and the company name below.
                IsvProvider isvProvider = appBean.getIsvProvider();
                // The provider line shows the app's short description, not the provider name; the
                // name goes to companyNametv.
                openUpProvider.setText(appBean.getAppDescription());
                isvId = isvProvider.getId() + "";
                openUpStar.setStar(appBean.getShowStar());
                if (appBean.isFee()) {
                    openUpCost.setText("付费");
                    openUpCost.setBackgroundResource(R.drawable.shape_cost_fee);

                } else {
                    openUpCost.setText("免费");
                }

                //加载图标

                String iconUrl = App.getInstance().getIP() + appBean.getIcon();
                GlideApp.with(OpenUpActivity.this)
                        .load(iconUrl)
                        .centerCrop()
                        .fitCenter()
                        .into(openUpAppIcon);

                //改变打开按钮的颜色和文字
                if (appBean.isFee()) {
                    changeOpenUpTV(appBean.isPayed());

                } else {
                    changeOpenUpTV(appBean.isOpen());
                }

                // The count is wrapped in parentheses; 12 comments show as "(12)".
                openUpComment.setText("(" + appBean.getCommentNumber() + ")");
                isvProviderTel = isvProvider.getTel();
                isvPhonetv.setText(isvProviderTel);
                companyNametv.setText(isvProvider.getName());
                // The same star value is shown as a number next to the rating bar.
                scoreTv.setText(appBean.getShowStar()+"");
                // 应用介绍
                if (!TextUtils.isEmpty(appBean.getDesc())) {
                    // Cut to three lines. getLastIndexForLimit returns the same string when it
                    // fits, so the equals test below shows the "more" link only when text was
                    // actually cut.
                    String desc = getLastIndexForLimit(descDetailTv, 3, appBean.getDesc());
                    if (!TextUtils.isEmpty(desc)) {
                        descDetailTv.setVisibility(View.VISIBLE);
                        if (desc.equals(appBean.getDesc())){
                            descMoreTv.setVisibility(View.GONE);
                        }else{
                            descMoreTv.setVisibility(View.VISIBLE);
                        }
                        descDetailTv.setText(desc);

                    }
                }
                if (appBean.getPics()!=null){
                    // Picture paths are separated by semicolons. "a.png;b.png" gives two entries,
                    // and each is later prefixed with the server address. An empty but non-null
                    // string still splits into one empty entry, so the length check passes.
                    String[] imgs= appBean.getPics().split(";");
                    if (imgs.length>0){
                        setDetialImgs(imgs);
                    }
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Each call installs a new horizontal layout manager and a new adapter that captures this pics
     * array, so a reload replaces the whole list.
     */
    private void setDetialImgs(String[] pics) {
        imagsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imagsList.setAdapter(new RecyclerView.Adapter() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The inflated item has to contain item_image_iv, because ViewHolder looks it up
                // by that id.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_image_list, parent, false);
                ViewHolder viewHolder = new ViewHolder(view);
                return viewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                // The cast holds because onCreateViewHolder only ever creates this ViewHolder
                // class.
                ViewHolder holder = (ViewHolder) viewHolder;
                  GlideApp.with(OpenUpActivity.this)
                          .load(App.getInstance().getIP()+pics[i])
                          .diskCacheStrategy(DiskCacheStrategy.ALL)
                          .into(holder.imgsIv);

            }

            @Override
            public int getItemCount() {
                return pics.length;
            }
        });
    }

    /**
     * Fetches the comment page together with the current user's own comment. A user id is sent
     * only when the login state is 0, which the click handlers treat as logged in; otherwise the
     * id is empty.
     */
    private void getNewCommentData() {
        String userId="";
        if (App.getInstance().getUserLoginState() == 0){
            userId= App.getInstance().getUserId_2();
        }
        String url = App.getInstance().getIP() + "/appcenter/appcomment/querybyappid?appId=" + appId + "&userId=" + userId;
        // Uses a plain StringRequest, unlike getData, which uses HeaderStringRequest.
        StringRequest request = new StringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                Log.e("getNewCommentData=",response);
                Page page = JsonParseUtil.getBean(responseBean.getData(), Page.class);
                commentBean = page.getPage();
                mycomment = page.getMycomment();
                // When the user has a comment, the delete panel replaces the "write a comment"
                // entry, and the message is cut to three lines with the same same-string test as
                // the description.
                if (mycomment != null) {
                    deleteLayout.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.GONE);
                    myCommentRat.setStar(mycomment.getStar());
                    String message=getLastIndexForLimit(commentContent,3,mycomment.getMessage());
                    if (!TextUtils.isEmpty(message)) {
                        commentContent.setVisibility(View.VISIBLE);
                        if (message.equals(mycomment.getMessage())){
                            commentMore.setVisibility(View.GONE);
                        }else{
                            commentMore.setVisibility(View.VISIBLE);
                        }
                        commentContent.setText(message);

                    }
                    // The title is set outside the message check, so it shows even when the
                    // message comes back empty.
                    commentTitle.setText(mycomment.getTitle());
                } else {

                    // Runs in parallel with getData. If the comments arrive before the app data,
                    // appBean is still null and both layouts keep their current visibility. With
                    // addStatus 1 the "write a comment" entry is shown.
                    if (appBean != null) {
                        if (appBean.getAddStatus() == 1) {
                            deleteLayout.setVisibility(View.GONE);
                            commentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // When total is 0, the previous count and list are left as they are. The count
                // shows total. Example: with 5 rows returned, the first 3 are listed and the
                // "more" layout appears.
                if (commentBean.getTotal()!=0){
                    // 最多显示3条评论
                    commentNum.setText("("+commentBean.getTotal()+")");
                    List list=new ArrayList();
                    if (commentBean.getRows().size()>3){
                        moreComment.setVisibility(View.VISIBLE);
                        for (int i=0;i<3;i++){
                            list.add(commentBean.getRows().get(i));
                        }
                    }else{
                        moreComment.setVisibility(View.GONE);
                        list.addAll(commentBean.getRows());
                    }

                    // Each load builds a new adapter over at most three rows, replacing the
                    // previous one.
                    CommentAdapter commentAdapter = new CommentAdapter(OpenUpActivity.this, list);
                    commentList.setAdapter(commentAdapter);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    // 文本超过maxLines行时截断并加省略号
    private  String getLastIndexForLimit(TextView title, int maxLines, String string) {
        TextPaint paint = title.getPaint();
        int textWidth = getResources().getDisplayMetrics().widthPixels
                - StringUtil.dip2px(this, 40);
        StaticLayout staticLayout = new StaticLayout(string, paint,
                textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (staticLayout.getLineCount() > maxLines) {
            // getLineStart is zero-based, so for maxLines 3 this is the offset of the first
            // character on the fourth line.
            int index = staticLayout.getLineStart(maxLines);
            // The cut ends five characters before that offset to leave room for the ellipsis. If
            // the fourth line starts at offset 120, the result is characters 0 to 114 followed by
            // "...".
            return string.substring(0, index - 1 - 4)+"...";
        }
        return string;
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * ButterKnife routes every listed id to this one method. A login state other than 0 means not
     * logged in, and those paths open UserManagerActivity with request code 1.
     */
    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_tv, R.id.open_up_tv,R.id.contact_isv,
            R.id.btn_isv, R.id.iv_delete, R.id.delete1, R.id.layout_isv_phone,R.id.tv_comment_more,
    R.id.tv_to_comment ,R.id.layout_company_name,R.id.tv_open_app_detail_more,R.id.tv_open_up_app_comment_more})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.toolbar_left_btn://返回
                isback();
                break;

            // changeOpenUpTV shows this renew text only to admins on an opened paid app. It only
            // shows the notice that payment is not available on mobile and must be made from the
            // PC.
            case R.id.toolbar_right_tv://续费
                MessageDialog.show(this, "提示", "很抱歉因移动端暂不支持支付功能请您前往PC端进行支付，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);
                break;
            case R.id.open_up_tv:
                if (App.getInstance().getUserLoginState() != 0) {//未登录
                    Intent intent1 = new Intent(this, UserManagerActivity.class);
                    startActivityForResult(intent1, 1);
                } else {
                    // Already opened: the app is added for the user unless addStatus is already 1;
                    // otherwise the tap does nothing.
                    if (isOpenUp) {
                        if (appBean.getAddStatus() != 1) {
                            getAppToUser(appBean.getId());
                        }

                    } else {
                        // Not opened yet. A paid app shows the payment notice to admins, and
                        // non-admins go to the application screen. A free app goes through
                        // openFreeApp.
                        if (appBean!=null){
                            if (appBean.isFee()){
                               if (isAdmin){
                                   MessageDialog.show(OpenUpActivity.this, "提示", "很抱歉因移动端暂不支持支付功能请您前往PC端进行支付，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);
                               }else{
                                   if (appBean.getExpired()==0){
                                       // remarks is a field, so once this expired==0 message is
                                       // set it stays for later launches from this activity
                                       // instance.
                                       remarks="请联系管理员将你添加到可使用范围内";
                                   }
                                   intent = new Intent(this, ApplyOpenActivity.class);
                                   intent.putExtra("iconUrl",appBean.getIcon());
                                   intent.putExtra("appName",appBean.getName());
                                   intent.putExtra("provider",appBean.getIsvProvider().getName());
                                   intent.putExtra("remarks",remarks);
                                   intent.putStringArrayListExtra("depts",depts);
                                   intent.putExtra("appID",appBean.getId());
                                   // type is passed only when it is nonzero, so the receiver sees
                                   // no extra for the default 0.
                                   if (type!=0){
                                       intent.putExtra("type",type);
                                   }
                                   startActivity(intent);
                               }

                            }else {
                               openFreeApp();
                            }
                        }


                    }
                }
                break;


            case R.id.layout_isv_phone:
                // Same flow as the contact_isv case. Without CALL_PHONE it only requests the
                // permission with code 1 and places no call on that tap.
                SelectDialog.show(this, "是否拨打服务商电话？", "电话号码：" + isvProviderTel, "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //验证权限
                        if (ContextCompat.checkSelfPermission(OpenUpActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //权限暂未获取,申请获取拨号权限
                            ActivityCompat.requestPermissions(OpenUpActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            //权限已经获取
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel:" + isvProviderTel);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                    }
                });

                break;
            // On an opened paid app that has not been added, admins add it directly. A non-admin
            // adds it when usableStatus is true; otherwise the StringUtil.getIsSendApply gate,
            // called with 1, either opens the application screen or shows the notice that an
            // application cannot be resubmitted within 24 hours. An opened app that is free or
            // already added does nothing here.
            case R.id.btn_isv:
                if (App.getInstance().getUserLoginState() != 0) {//未登录
                    Intent intent1 = new Intent(this, UserManagerActivity.class);
                    startActivityForResult(intent1, 1);
                } else {
                    if (isOpenUp) {
                        if (appBean.isFee() && appBean.getAddStatus() != 1) {
                            if (isAdmin) {//若为管理员
                                getAppToUser(appBean.getId());
                            } else {
                                if (!appBean.isUsableStatus()){
                                    if (StringUtil.getIsSendApply(appBean.getId(),1)){
                                        remarks="请联系管理员将你添加到可使用范围内";
                                        intent = new Intent(this, ApplyOpenActivity.class);
                                        intent.putExtra("iconUrl",appBean.getIcon());
                                        intent.putExtra("appName",appBean.getName());
                                        intent.putExtra("provider",appBean.getIsvProvider().getName());
                                        intent.putExtra("remarks",remarks);
                                        intent.putStringArrayListExtra("depts",depts);
                                        intent.putExtra("appID",appBean.getId());
                                        if (type!=0){
                                            intent.putExtra("type",type);
                                        }
                                        startActivity(intent);

                                    }else {
                                        MessageDialog.show(OpenUpActivity.this, "提示", "很抱歉24小时内不支持重复提交开通申请，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);

                                    }

                                }else {
                                    getAppToUser(appBean.getId());
                                }
                            }
                        }

                    } else {
                        if (appBean!=null){
                            if (appBean.isFee()){
                               if (isAdmin){
                                   MessageDialog.show(OpenUpActivity.this, "提示", "很抱歉因移动端暂不支持支付功能请您前往PC端进行支付，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);
                               }else{
                                   // The not-opened path calls the same gate with 0 and passes
                                   // remarks unchanged, so it may be empty or hold a value set by
                                   // an earlier tap.
                                   if (StringUtil.getIsSendApply(appBean.getId(), 0)) {
                                       intent = new Intent(this, ApplyOpenActivity.class);
                                       intent.putExtra("iconUrl",appBean.getIcon());
                                       intent.putExtra("appName",appBean.getName());
                                       intent.putExtra("provider",appBean.getIsvProvider().getName());
                                       intent.putExtra("remarks",remarks);
                                       intent.putStringArrayListExtra("depts",depts);
                                       intent.putExtra("appID",appBean.getId());
                                       if (type!=0){
                                           intent.putExtra("type",type);
                                       }
                                       startActivity(intent);

                                   }else {
                                       MessageDialog.show(OpenUpActivity.this, "提示", "很抱歉24小时内不支持重复提交开通申请，给您造成的不便我们深表歉意，感谢您对平台的大力支持！", "我知道了", null);

                                   }
                               }
                            }else {
                                // 应用添加
                                openFreeApp();
                            }
                        }

                    }
                }
                break;

            // Both delete views lead to the same removal.
            case R.id.iv_delete:
                deleteMyComment();
                break;

            case  R.id.delete1:
                deleteMyComment();
                break;
            case R.id.contact_isv:
                SelectDialog.show(this, "是否拨打服务商电话？", "电话号码：" + isvProviderTel, "拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //验证权限
                        if (ContextCompat.checkSelfPermission(OpenUpActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //权限暂未获取,申请获取拨号权限
                            ActivityCompat.requestPermissions(OpenUpActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            //权限已经获取
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri uri = Uri.parse("tel:" + isvProviderTel);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                    }
                });
                break;

            case R.id.layout_company_name:
                 // The top activity from AppManager is used as the context. isAdmin travels under
                 // the key "isAdmain", so the receiver has to read that exact key.
                 intent=new Intent(AppManager.getInstance().getTopActivity(), ISVDetailActivity.class);
                 intent.putExtra("isvId",isvId);
                 intent.putExtra("isAdmain",isAdmin);
                 startActivity(intent);
                break;

            case R.id.tv_to_comment:
                if (App.getInstance().getUserLoginState() == 0) {
                    // A logged-in user gets the evaluation fragment placed over open_up_container
                    // with the tag "fragAppEvaluation". The app id goes in as a string.
                    FragAppEvaluation fragAppEvaluation=new FragAppEvaluation();
                    fragAppEvaluation.setAppId(String.valueOf(appId));
                    addFragmentToActivity(R.id.open_up_container,fragAppEvaluation,"fragAppEvaluation");
                }else{
                    intent = new Intent(this, UserManagerActivity.class);
                    startActivityForResult(intent, 1);
                }

                break;

            case  R.id.tv_comment_more:// 显示完整的评论内容
                // Replaces the three-line preview with the full message and hides the link, so the
                // tap works once per load.
                commentContent.setText(mycomment.getMessage());
                commentMore.setVisibility(View.GONE);
                break;

            case R.id.tv_open_app_detail_more:
                // Same approach for the description; a later getData cuts it back to three lines.
                descDetailTv.setText(appBean.getDesc());
                descMoreTv.setVisibility(View.GONE);
                break;

            case R.id.tv_open_up_app_comment_more:
                //更多评论按钮， 评论详情
                intent = new Intent(AppManager.getInstance().getTopActivity(), CommentListActivity.class);
                // Uses the id from appBean rather than the appId field.
                intent.putExtra("appId",appBean.getId());
                startActivity(intent);

                break;
        }
    }

    /**
     * Sends a JSON array holding one object {id, appId}. Success is handled in onJsonArrayParse,
     * not in onResponse. It needs both mycomment and appBean to be set. On success it reloads the
     * app data and the comment list.
     */
    private void deleteMyComment() {
        WaitDialog.show(OpenUpActivity.this, "请稍等");
        // Builds the payload through a raw map so JSONObject turns it into {"id": "...", "appId":
        // "..."}, with both values as strings.
        Map map = new HashMap();
        map.put("id", mycomment.getId() + "");// 评论id
        map.put("appId", appBean.getId() + "");// 应用id
        JSONObject jsonObject = new JSONObject(map);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        String url = App.getInstance().getIP() + "/appcenter/appcomment/deletecomment";
        App.getInstance().getRequestQueue().add(new HeaderJSONArrayRequest(Request.Method.POST, url, jsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

            }
        }, new CustomJsonArrayParseListener() {
            @Override
            public void onJsonArrayParse(String response) {
                Toast.makeText(OpenUpActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                // The layouts are switched at once, before the reloads finish, so the panel
                // disappears right after the success toast.
                deleteLayout.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                getData();
                getNewCommentData();
            }

            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Reads the shared "isExitHome" flag and resets it to false in both branches, so a true value
     * affects only one exit. When it is true, AppCenterActivity is finished as well before this
     * screen goes back.
     */
    private void isback() {

        isExit = ShareUtils.getBoolean("isExitHome", false);//默认为false
        if (isExit) {//退出至首页
            ShareUtils.putBoolean("isExitHome", false);//下次进入是否任为false
            AppManager.getInstance().finishActivity(AppCenterActivity.class);
            OpenUpActivity.this.onBackPressed();
        }  else {
            ShareUtils.putBoolean("isExitHome", false);//不退出至首页
            OpenUpActivity.this.onBackPressed();
        }

    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends appId and userId as query parameters on a POST. Only a 200 code in the body updates
     * the UI; any other code and network errors leave it unchanged.
     */
    private void getAppToUser(long id) {
        String url = App.getInstance().getIP() + "/appcenter/appitem/addAppForUser?appId=" + id + "&userId=" + App.getInstance().getUserId_2();
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (responseBean.getCode() == 200) {
                    updateCommentLayout();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Greys out and disables the provider button and shows the comment entry. The button text is
     * left as it was.
     */
    private void updateCommentLayout() {
        isvBtn.setBackgroundResource(R.drawable.shape_button_light_gray);
        isvBtn.setClickable(false);
        commentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 is checked, not the request code, so any child returning 1 triggers
        // this refresh.
        if (resultCode == 1) {
            loginUserId = getSharedPreferences("user_manager",
                    MODE_PRIVATE).getString("login_user_id", "");

            String url = App.getInstance().getIP() + "/appcenter/appitem/querybyid?appId=" + appId + "&userId=" + loginUserId;
            //网络获取数据，并解析
            StringRequest request = new StringRequest(Request.Method.GET, url, new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    LogUtils.w(response);
                    ResponseBean responseBean = JsonParseUtil.parseBean(response, ResponseBean.class);
                    // Only the isOpen flag is read from this reply. appBean is not replaced, so
                    // changeOpenUpTV still uses the fee and status fields from the last getData.
                    boolean isOPen = JsonParseUtil.getBoolean(responseBean.getData(), "isOpen", false);
                    changeOpenUpTV(isOPen);
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            });
            App.getInstance().getRequestQueue().add(request);
        }
    }

    /**
     * Posts appId and userId as form fields through getParams. On code 200 it marks the app opened
     * and chains getAppToUser, so one tap leads to three requests: adduser, the admin check inside
     * changeOpenUpTV, and addAppForUser.
     */
    private void openFreeApp() {
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, App.getInstance().getIP() + "/appcenter/appitem/adduser", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.parseBean(response, ResponseBean.class);
                if (responseBean.getCode()==200){
                    changeOpenUpTV(true);
                    getAppToUser(appBean.getId());
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Requires appBean to be loaded; the callers check it for null first.
                map.put("appId", String.valueOf(appBean.getId()));
                map.put("userId", loginUserId);
                LogUtils.e(map);
                return map;
            }
        };


        requestQueue.add(request);//请求入队
    }


    /**
     * Does nothing unless the user is logged in (state 0), so isOpenUp and the button keep their
     * previous values. Otherwise it first fetches admin status, type and departments, then sets
     * the buttons from isOpen, the fee flag, admin status, usableStatus and addStatus.
     */
    private void changeOpenUpTV(boolean isOpen) {
        if (App.getInstance().getUserLoginState() == 0){
           String url=App.getInstance().getIP()+"/userManager/userInfo/isPayAdminOrNotAndDeptInfo?userId="+App.getInstance().getUserId_2();
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url, new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    LogUtils.w(response);
                    ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                    // A missing key gives false, so a reply without payAdminOrNot treats the user
                    // as a non-admin.
                    isAdmin=JsonParseUtil.getBoolean(bean.getData(),"payAdminOrNot",false);
                    if (isAdmin) {//管理员可查看服务商电话

                        // The phone row is only ever made visible, never hidden, so it stays up
                        // for the rest of this activity's life.
                        isvphoneLayout.setVisibility(View.VISIBLE);

                    }
                    type=JsonParseUtil.getInt(bean.getData(),"type",0);
                   // deptName arrives as a string that holds an array; it is parsed into the list
                   // of department names that goes to ApplyOpenActivity.
                   depts=(ArrayList<String>) JsonParseUtil.getArray(JsonParseUtil.getString(bean.getData(),"deptName"),String.class);

                    if (isOpen){
                        // isOpenUp changes only here, after this reply arrives, so taps made
                        // before that still take the not-opened branches.
                        isOpenUp=true;
                        layoutIsvBtn.setVisibility(View.VISIBLE);
                        if (appBean.isFee()){
                            if (isAdmin){
                                rightTv.setVisibility(View.VISIBLE);
                                rightTv.setText("续费");
                                if (appBean.getAddStatus() == 1) {
                                    isvBtn.setText("已添加");
                                    isvBtn.setBackgroundResource(R.drawable.shape_button_light_gray);
                                    isvBtn.setClickable(false);
                                }else {
                                    isvBtn.setText("添加应用");
                                }
                            }else {
                                if (appBean.isUsableStatus()||isAdmin){
                                    if (appBean.getAddStatus() == 1) {
                                        isvBtn.setText("已添加");
                                        isvBtn.setBackgroundResource(R.drawable.shape_button_light_gray);
                                        isvBtn.setClickable(false);
                                    }else {
                                        isvBtn.setText("添加应用");
                                    }
                                }else{
                                    isvBtn.setText("申请开通");
                                }

                            }
                        }else {
                            // A free app that is open always shows as already added and disabled,
                            // whatever its addStatus is.
                            isvBtn.setText("已添加");
                            isvBtn.setBackgroundResource(R.drawable.shape_button_light_gray);
                            isvBtn.setClickable(false);
                        }
                    }else {
                        // Not opened. A paid app is labelled as pay-to-open for admins and as
                        // apply-to-open for others; a free app is labelled as add-app.
                        isOpenUp = false;
                        layoutIsvBtn.setVisibility(View.VISIBLE);
                        if (appBean.isFee()){
                            if (isAdmin){
                                isvBtn.setText("付费开通");
                            }else {
                                isvBtn.setText("申请开通");
                            }
                        }else {
                            isvBtn.setText("添加应用");
                        }
                    }
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            }));
        }
    }

    /**
     * Department names from the last admin check, forwarded to ApplyOpenActivity.
     */
    ArrayList<String> depts=new ArrayList<>();
    /**
     * Filled by changeOpenUpTV; false until that reply arrives, so early taps take the non-admin
     * paths.
     */
    boolean isAdmin=false;
    /**
     * Stays 0 until the admin check reports a value; 0 means the "type" extra is left out.
     */
    int type=0;
    /**
     * Extra text for ApplyOpenActivity; only the expired==0 and usableStatus branches set it.
     */
    String remarks="";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    // eventBus 接受 刷新评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentEvb event) {
        if (event.getFlags().equals("appComment")){
            if (event.getType()==1){
                getNewCommentData();
            }
        }
    }
    /**
     * Holder for one screenshot in the horizontal list. It finds its image once, at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imgsIv;
        ViewHolder(View view) {
            super(view);
            imgsIv=view.findViewById(R.id.item_image_iv);
        }
    }
}
