/*
 * Shows a user's profile and lets it be edited in two modes, chosen by the "infoLayoutType" extra.
 * Mode 3 opens a form whose fields are submitted together by requestServer. Other values load the
 * profile through getUserInfo and edit one row at a time on a sub-page that reuses inforModify,
 * saving each change through updateUserData. The int state tells the shared text watcher and the
 * confirm action which field is being edited, and currentPage tells onBackPressed whether to
 * return to the profile page or close. A background thread parses bundled region data into
 * index-aligned lists for the place picker, and a new avatar goes from camera or gallery through
 * cropping into imageUri before it is shown and uploaded.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.RegionPickerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.OptionsPickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.builder.TimePickerBuilder;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnOptionsSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.listener.OnTimeSelectListener;
import com.tencent.qcloud.uikit.common.component.datepicker.view.OptionsPickerView;
import com.tencent.qcloud.uikit.common.component.datepicker.view.TimePickerView;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 查看或者修改用户详细信息的活动，以及完善用户信息的活动
 */
public class UserInformationActivity extends BaseActivity {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the camera result and
     * the gallery result each launch a crop step that comes back as CROP_PHOTO.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int CROP_PHOTO = 11;
    /**
     * Only the region parsing thread sends this; handleMessage ignores the what field, so any
     * message delivered to handler marks the region data as loaded.
     */
    private static int MSG_REGION_DATA_LOAD_FINISH = 1;
    /**
     * Passed to requestPermissions in takePhoto; it has the same value 1 as TAKE_PHOTO without
     * clashing, because permission results arrive through onRequestPermissionsResult, not
     * onActivityResult.
     */
    private int REQUEST_PERMISSION = 1;
    /**
     * Toolbar views; the right-hand text is the confirm action for both the completion form and
     * the edit sub-page.
     */
    @BindView(R.id.toolbar_left_btn)
    ImageView backBtn;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    /**
     * The two top-level containers: getUserInfo shows infor_main_layout and hides
     * complete_main_layout, enterComplete does the reverse, and modify hides the first while the
     * editor is shown.
     */
    @BindView(R.id.infor_main_layout)
    LinearLayout inforMainLayout;
    @BindView(R.id.comple_sex)
    LinearLayout compleSex;
    @BindView(R.id.complete_main_layout)
    LinearLayout completeMainLayout;
    /**
     * A single editor reused for every text field of the sub-page; modify sets its tip, hint,
     * input type and filter per field, and backLayout hides it again and restores plain text input
     * with a 256-character length filter.
     */
    @BindView(R.id.infor_modify)
    EditText inforModify;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.toolbar_right_tv)
    TextView titleRightTV;

    /**
     * Rows of the profile page: each label shows the stored value, and clicking its row opens the
     * matching editor or picker.
     */
    @BindView(R.id.profile)
    CircleImageView profile;
    @BindView(R.id.profile_layout)
    LinearLayout profileLayout;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.nick_name_btn)
    ImageView nickNameBtn;
    @BindView(R.id.nick_layout)
    LinearLayout nickLayout;
    @BindView(R.id.true_name)
    TextView trueName;
    @BindView(R.id.true_name_btn)
    ImageView trueNameBtn;
    @BindView(R.id.true_name_layout)
    LinearLayout trueNameLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.sex_btn)
    ImageView sexBtn;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.birthday_)
    TextView birthday;
    @BindView(R.id.birthday_btn)
    ImageView birthdayBtn;
    @BindView(R.id.birthday_layout)
    LinearLayout birthdayLayout;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.mail_layout)
    LinearLayout mailLayout;
    @BindView(R.id.place)
    TextView place;
    @BindView(R.id.place_layout)
    LinearLayout placeLayout;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.second_phone)
    TextView secondPhone;
    @BindView(R.id.second_phone_layout)
    LinearLayout secondPhoneLayout;

    /**
     * Inputs of the completion form, prefilled from user by enterComplete and read back by
     * onViewClicked and requestServer on submit.
     */
    @BindView(R.id.complete_nick_name)
    EditText completeNickName;
    @BindView(R.id.complete_true_name)
    EditText completeTrueName;
    @BindView(R.id.complete_sex)
    TextView completeSex;
    @BindView(R.id.complete_birthday)
    TextView completeBirthday;
    @BindView(R.id.complete_birthday_layout)
    LinearLayout completeBirthdayLayout;
    @BindView(R.id.complete_mail)
    EditText completeMail;
    @BindView(R.id.layout_complate_place)
    LinearLayout layoutComPlace;
    @BindView(R.id.complete_place)
    TextView completePlace;
    @BindView(R.id.complete_address)
    EditText completeAddress;
    @BindView(R.id.complete_secondPhone)
    EditText completeSecondPhone;
    /**
     * The auto-authorization switch of the profile page saves its value as authStatus at once;
     * completeAutoAuthorSwitch only sets the value sent with the completion form.
     */
    @BindView(R.id.auto_author_switch)
    Switch autoAuthorSwitch;
    @BindView(R.id.auto_author_layout)
    LinearLayout autoAuthorLayout;
    @BindView(R.id.complete_auto_author_switch)
    Switch completeAutoAuthorSwitch;

    RequestQueue requestQueue;//发起网络请求必用对象
    Uri imageUri;//相机拍摄图像或者图像切割后临时路径对象
    File outputImage;//上述路径对应实际文件对象
    /**
     * Both are built in setListener, so they must exist before a birthday row is clicked: pvTime
     * serves the profile page and saves the birthday at once, while tpv serves the completion form
     * and only fills completeBirthday.
     */
    TimePickerView pvTime, tpv;
    /**
     * Rebuilt on each click of a place row, so the listener attached to it writes to the view
     * belonging to that row.
     */
    OptionsPickerView pvOptions;
    /**
     * The "user_manager" preferences: read for login_user_id and rnAuth, and written with
     * isCompleteInfo, nickName, realName and headImage after a successful submit.
     */
    SharedPreferences sharedPreferences;

    /**
     * Holds only the user id until getUserInfo replaces the whole object with the server's copy;
     * the setters in the click and save handlers keep it in step with the labels.
     */
    User user;
    /**
     * 3 selects the completion form; any other value, 0 by default, selects the profile page. The
     * confirm action and requestServer act only on 0 and 3.
     */
    int infoLayoutType;//此变量控制布局为个人信息界面还是完善信息界面
    /**
     * onBackPressed tests only for 1; any other value lets back close the activity.
     */
    int currentPage = 3;//0为个人信息主页面，1为修改某项信息的子页面，3为完善用户信息界面
    String userId = "";
    /**
     * Created once by initRegionWidget; the null check keeps a second call from starting another
     * parse.
     */
    Thread parseRegionThread;
    /**
     * Constructed while the activity object is built on the main thread, so it is bound to the
     * main looper; isRegionLoaded is therefore written on the same thread where the place pickers
     * read it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isRegionLoaded = true;
        }
    };
    /**
     * Index-aligned picker data: citys.get(i) holds the city names of provices.get(i), and
     * directs.get(i).get(j) holds the district names of city j in province i. The parse thread
     * fills all three before it notifies handler.
     */
    private List<RegionPickerBean> provices = new ArrayList<>();
    private List<ArrayList<String>> citys = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> directs = new ArrayList<>();
    boolean isFirstEnterModify = true;//用于个人信息页面，避免初次设置开关状态时触发关闭授权的弹窗
    /**
     * Validity flags read only by the completion submit. isTrueName and isEmail come from
     * doVerify, isSex from a sex menu choice, isBirthday from doVerify at submit time and
     * isComPlace from the completion place picker; each starts false.
     */
    boolean isTrueName = false;
    boolean isBirthday = false;
    boolean isSex = false;
    boolean isEmail = false;
    boolean isComPlace = false;
    /**
     * The field under edit: 1 nickname, 2 real name, 3 sex, 4 birthday, 5 email, 7 detailed
     * address, 8 backup phone, 0 none. It picks the branch in the inforModify watcher and in the
     * confirm handler.
     */
    int state = 0;
    boolean isRegionLoaded = false;
    boolean isModifyPro = false;//标识是否修改过用户的昵称，返回时需要把新昵称交给调用方
    /**
     * 1 when auto-authorization is on and 0 when off; autoAuthor follows the profile-page switch
     * and completeAutoAuthor follows the form switch.
     */
    int autoAuthor;
    int completeAutoAuthor;
    /**
     * Set by modify when the current nickname is already 16 characters long; doVerify uses it up
     * to skip the length warning once, on the setText that prefills the editor.
     */
    boolean isFullNick = false;

    /**
     * 初始化活动视图
     * @param view
     */
    @Override
    public void initView(View view) {
        sharedPreferences = getSharedPreferences("user_manager", MODE_PRIVATE);
        // login_user_id falls back to an empty string when absent; getUserInfo sends this value as
        // userId.
        userId = sharedPreferences.getString("login_user_id", "");
        user = new User();
        user.setUserId(userId);
        // The shared Volley queue; getUserInfo and updateUserData reach the same queue through App
        // directly.
        requestQueue = App.getInstance().getRequestQueue();

        Intent intent = getIntent();
        // A missing extra gives 0, which is the profile-page mode.
        infoLayoutType = intent.getIntExtra("infoLayoutType", 0);
        // Started before either page is shown, so the region lists are more likely to be ready by
        // the time a place row is tapped.
        initRegionWidget();

        if (infoLayoutType == 3) {
            enterComplete();
        } else {//进入修改信息页面
            // The confirm action stays hidden on the profile page; doVerify shows it again once
            // the sub-page editor's text changes.
            titleRightTV.setVisibility(View.GONE);
            enterModifyInfo();
        }

    }

    /**
     * 开启线程解析地区数据
     */
    private void initRegionWidget() {
        if (parseRegionThread == null) {
            parseRegionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Lines are joined without separators; the JSON content does not depend on the
                    // dropped line breaks.
                    StringBuilder sb = new StringBuilder();
                    try {
                        AssetManager assetManager = getAssets();
                        BufferedReader bf = new BufferedReader(new InputStreamReader(
                                assetManager.open("city.json")));
                        String lineStr;
                        while ((lineStr = bf.readLine()) != null) {
                            sb.append(lineStr);
                        }
                        bf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    provices = JsonParseUtil.getArray(sb.toString(), RegionPickerBean.class);
                    //市配置
                    for (int i = 0; i < provices.size(); i++) {//遍历所有省，省下面有二级城市
                        ArrayList<String> city_ = new ArrayList<>();
                        ArrayList<ArrayList<String>> direct = new ArrayList<>();

                        for (int j = 0; j < provices.get(i).getSubList().size(); j++) {//遍历同级城市，并把市的当前属性名字加入集合
                            city_.add(provices.get(i).getSubList().get(j).getName());

                            //连级城市配置
                            ArrayList<String> direct_ = new ArrayList<>();

                            // A city with a null or empty sub-list gets one empty district, so
                            // every city has a third-column entry; choosing it gives a place
                            // ending in a dash, such as "Province-City-".
                            if (provices.get(i).getSubList().get(j).getSubList() == null ||
                                    provices.get(i).getSubList().get(j).getSubList().size() == 0) {
                                //该市没有下属区县时添加一个空项
                                direct_.add("");
                            } else {
                                for (int k = 0; k < provices.get(i).getSubList().get(j).getSubList().size(); k++) {
                                    direct_.add(provices.get(i).getSubList().get(j).getSubList().get(k).getName());
                                }
                            }
                            direct.add(direct_);
                        }
                        citys.add(city_);
                        directs.add(direct);
                    }
                    // Sent only after all three lists are complete, so by the time isRegionLoaded
                    // turns true the pickers read finished data.
                    handler.sendEmptyMessage(MSG_REGION_DATA_LOAD_FINISH);
                }
            });
            parseRegionThread.start();
        }
    }

    /**
     * 向后端获得用户信息
     */
    private void getUserInfo() {
        // Closed by WaitDialog.dismiss in both the success callback and the error callback below.
        WaitDialog.show(this, "请稍后");
        HeaderStringRequest request = new HeaderStringRequest(
                Request.Method.POST,
                App.getInstance().getIP() + "/userManager/userInfo/getUserInfoById",
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        // The data field of the response envelope is parsed again as a User and
                        // replaces user, so later setters and updateUserData use the server's
                        // userId.
                        ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                        user = JsonParseUtil.getBean(responseBean.getData(), User.class);
                        LogUtils.i(user);
                        // The profile page becomes visible only here, once the response has
                        // arrived.
                        currentPage = 0;
                        inforMainLayout.setVisibility(View.VISIBLE);
                        completeMainLayout.setVisibility(View.GONE);
                        title.setText("个人信息");
                        autoAuthor = user.getAutoAuthor();
                        // The listener is attached before the switch is set from the server value
                        // further down. isFirstEnterModify stays true until then, so that first
                        // setChecked neither sends an update nor opens the dialog.
                        autoAuthorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (!isFirstEnterModify) {//初次设置开关状态时不处理
                                    if (isChecked) {
                                        autoAuthor = 1;
                                        updateUserData("authStatus", "1");
                                    } else {
                                        // Switching off asks first, while the switch already shows
                                        // off. Confirming keeps it off and sends authStatus 0.
                                        // Cancelling checks it again, which calls this listener
                                        // with true and so sends authStatus 1.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(UserInformationActivity.this);
                                        builder.setTitle("提示").setIcon(R.mipmap.wuqi_icon).setCancelable(false)
                                                .setMessage("关闭自动授权，可能会影响您登陆第三方应用，请问是否关闭自动授权？")
                                                .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        autoAuthor = 0;
                                                        autoAuthorSwitch.setChecked(false);
                                                        updateUserData("authStatus", "0");
                                                    }
                                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                autoAuthorSwitch.setChecked(true);
                                                autoAuthor = 1;
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                            }
                        });

                        if (user.getNickName() != null && !user.getNickName().equals("")) {
                            nickName.setText(user.getNickName());

                        }
                        // The nickname label turns black whether or not a nickname came back; the
                        // labels below turn black only when their value is present.
                        nickName.setTextColor(Color.BLACK);
                        if (user.getRealName() != null && !user.getRealName().equals("")) {
                            trueName.setText(user.getRealName());
                            trueName.setTextColor(Color.BLACK);
                        }

                        // Sex code 0 is male and 1 is female, and any other non-null code shows
                        // the not-set text. A null code leaves the label as the layout defines it.
                        if (user.getSex() != null) {
                            switch (user.getSex()) {
                                case 0:
                                    sex.setText("男");
                                    break;
                                case 1:
                                    sex.setText("女");
                                    break;
                                default:
                                    sex.setText("未设置");
                            }
                            sex.setTextColor(Color.BLACK);
                        }

                        if (user.getBirthday() != null && !user.getBirthday().equals("")) {
                            birthday.setText(user.getBirthday());
                            birthday.setTextColor(Color.BLACK);
                        }

                        if (user.getEmail() != null && !user.getEmail().equals("")) {
                            mail.setText(user.getEmail());
                            mail.setTextColor(Color.BLACK);
                        }

                        if (user.getAddress() != null && !user.getAddress().equals("")) {
                            place.setText(user.getAddress());
                            place.setTextColor(Color.BLACK);
                        }

                        if (user.getAddressDetail() != null && !user.getAddressDetail().equals("")) {
                            address.setText(user.getAddressDetail());
                            address.setTextColor(Color.BLACK);
                        }

                        if (user.getSecondPhone() != null && !user.getSecondPhone().equals("")) {
                            secondPhone.setText(user.getSecondPhone());
                            secondPhone.setTextColor(Color.BLACK);
                        }

                        // This calls the listener above, but isFirstEnterModify is still true so
                        // nothing is sent; clearing the flag right after arms the listener for the
                        // user's taps.
                        if (user.getAutoAuthor() == 1) {
                            autoAuthorSwitch.setChecked(true);
                        } else {
                            autoAuthorSwitch.setChecked(false);
                        }
                        isFirstEnterModify = false;
                        // The stored head image is a path that is appended to the server address.
                        if (!TextUtils.isEmpty(user.getHeadImage())) {
                            GlideApp.with(UserInformationActivity.this)
                                    .load(App.getInstance().getIP() + user.getHeadImage())
                                    .centerCrop()
                                    .fitCenter()
                                    .into(profile);
                        }
                        WaitDialog.dismiss();
                    }
                }, new CustomErrorListener() {
            // On failure only the wait dialog is closed; the pages keep the visibility the layout
            // defines.
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                WaitDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Sent as a form parameter; userId is the value read from preferences in initView.
                Map<String, String> params = new HashMap<>();
                params.put("userId", userId);
                return params;
            }
        };
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * 进入个人信息的修改界面，即进入除去完善个人信息的界面
     */
    private void enterModifyInfo() {
        WaitDialog.show(this, "");
        getUserInfo();
    }

    /**
     * 进入完善用户信息的界面
     */
    private void enterComplete() {//进入完善信息界面
        // currentPage 3 means a back press closes the activity straight away.
        currentPage = 3;
        inforMainLayout.setVisibility(View.GONE);
        completeMainLayout.setVisibility(View.VISIBLE);
        title.setText("完善个人信息");
        // Overwritten with 1 at the end of this method, so the form always starts with
        // auto-authorization on.
        completeAutoAuthor = user.getAutoAuthor();
        // The switch is checked before its listener is attached, so no dialog opens; the later
        // setChecked(true) finds it already checked and raises no change.
        completeAutoAuthorSwitch.setChecked(true);
        // Unlike the profile-page switch, this one sends nothing; the value is sent with the form
        // as authStatus by requestServer. Turning it off asks first, and cancelling checks it
        // again, which comes back into this listener and sets 1.
        completeAutoAuthorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    completeAutoAuthor = 1;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserInformationActivity.this);
                    builder.setTitle("提示").setCancelable(false).setIcon(R.mipmap.wuqi_icon)
                            .setMessage("关闭自动授权，可能会影响您登陆第三方应用，请问是否关闭自动授权？")
                            .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    completeAutoAuthor = 0;
                                    completeAutoAuthorSwitch.setChecked(false);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            completeAutoAuthorSwitch.setChecked(true);
                            completeAutoAuthor = 1;
                        }
                    });
                    builder.create().show();
                }
            }
        });
        completeNickName.setText(user.getNickName());
        completeNickName.setFilters(new InputFilter[]{filterSixth});//一个中文字符长度视为2

        completeTrueName.setText(user.getRealName());
        completeTrueName.setFilters(new InputFilter[]{new MyInputFilter(128)});

        LogUtils.e(user.getSex());
        // Only the label is prefilled; isSex stays false until a choice is made in the sex menu,
        // so the submit still asks for it.
        if (user.getSex() != null) {
            if (user.getSex() == 0) {
                completeSex.setText("男");
                completeSex.setTextColor(getResources().getColor(android.R.color.black));
            } else if (user.getSex() == 1) {
                completeSex.setText("女");
                completeSex.setTextColor(getResources().getColor(android.R.color.black));
            } else {//其他情况
                completeSex.setText("请选择性别");
                completeSex.setTextColor(getResources().getColor(R.color.hint));
            }
        }

        completeBirthday.setText(user.getBirthday());

        completeMail.setText(user.getEmail());

        completePlace.setText(user.getAddress());
        completePlace.setFilters(new InputFilter[]{new MyInputFilter(256)});

        completeAddress.setText(user.getAddressDetail());
        completeAddress.setFilters(new InputFilter[]{new MyInputFilter(256)});
        completeAutoAuthorSwitch.setChecked(true);
        completeAutoAuthor = 1;

    }

    /**
     * 监听事件
     */
    @Override
    public void setListener() {
        // One watcher serves every field of the sub-page and routes by state, so callers must set
        // state before filling inforModify. States 3, 4 and 8 fall to default and are not checked,
        // while 6 and 7 share the address length check.
        inforModify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (state) {
                    case 1:
                        doVerify("nickName", s);//昵称
                        break;
                    case 2:
                        doVerify("trueName", s);//真实姓名
                        break;
                    case 5:
                        doVerify("mail", s);
                        break;
                    case 6:
                        doVerify("address", s);
                        break;
                    case 7:
                        doVerify("address", s);
                        break;
                    default:
                        break;
                }
            }
        });

        // The completion-form watchers check their own field whatever state is, and keep
        // isTrueName and isEmail current for the submit.
        completeNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doVerify("nickName", s);

            }
        });

        completeTrueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doVerify("trueName", s);

            }
        });

        completeMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doVerify("mail", s);

            }
        });

        completePlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doVerify("address", s);

            }
        });

        completeAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doVerify("address", s);

            }
        });


        // Date picker for the completion form; it only fills completeBirthday, and isBirthday is
        // derived from that text at submit time.
        tpv = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Date date2 = new Date();
                // Formats the date as a four-digit year, a two-digit month and a two-digit day
                // joined by dashes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // Only dates before the current moment are accepted; a future date shows a toast
                // and leaves the previous text in place.
                if (date.before(date2)) {
                    completeBirthday.setText(sdf.format(date));
                } else {
                    Toast.makeText(UserInformationActivity.this, "生日不能超过当前日期", Toast.LENGTH_LONG).show();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(22)
                .setTitleSize(22)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .isCenterLabel(false)
                .build();

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Date date2 = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                if (date.before(date2)) {
                    birthday.setText(sdf.format(date));
                    // On the profile page the birthday is saved at once; in completion mode only
                    // the label changes.
                    if (infoLayoutType != 3) {
                        updateUserData("birthday", sdf.format(date));
                    }
                } else {
                    Toast.makeText(UserInformationActivity.this, "生日不能超过当前日期", Toast.LENGTH_LONG).show();
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(22)
                .setTitleSize(22)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .isCenterLabel(false)
                .build();
    }

    /**
     * 分别验证参数的合法性
     *
     * @param param 被验证的参数
     * @param s     输入框编辑状态改变生成的对象
     */
    private void doVerify(String param, Editable s) {
        // Every call shows the confirm action, including the calls caused by setText when a field
        // is prefilled. s may be null only when param matches no case, as in the submit call
        // doVerify("", null), because only the default branch ignores s.
        titleRightTV.setVisibility(View.VISIBLE);
        switch (param) {
            case "trueName":
                // This only warns; isTrueName depends solely on whether the text is empty.
                if (s.length() >= 40) {
                    Toast.makeText(this, "真实姓名最大长度40字符", Toast.LENGTH_LONG).show();
                }
                if (s.length() == 0 || s.toString().equals("")) {
                    isTrueName = false;
                } else {
                    isTrueName = true;
                }
                break;
            case "nickName":
                // Warns at 16 or more characters unless isFullNick is set, and clears the flag on
                // its first use. For example, opening a 16-character nickname sets isFullNick, the
                // prefill setText arrives here and only clears it, and the next edit that still
                // has 16 characters warns.
                if (!isFullNick) {
                    if (s.length() >= 16) {
                        Toast.makeText(this, "昵称长度不能超过16字符", Toast.LENGTH_LONG).show();
                    }
                } else {
                    isFullNick = false;
                }
                break;
            case "mail":
                if (s.length() == 0 || s.toString().equals("")) {
                    isEmail = false;
                } else {
                    String mail = s.toString();
                    isEmail = mail.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
                }

                break;
            case "address":
                // Only a warning at 256 or more characters; no flag changes.
                if (s.length() >= 256) {
                    Toast.makeText(this, "地址不能超过256字符", Toast.LENGTH_LONG).show();
                }
                break;
            // Reached by the submit call; it reads the completion form's birthday text, not s.
            default://生日验证
                if (completeBirthday.getText().toString().equals("")) {
                    isBirthday = false;
                } else {
                    isBirthday = true;
                }
                break;
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the @OnClick handler to this activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * 控制控件跳转至不同的界面
     *
     * @param v
     */
    @OnClick({R.id.toolbar_left_btn, R.id.nick_layout, R.id.true_name_layout, R.id.sex_layout, R.id.complete_birthday, R.id.birthday_layout, R.id.mail_layout, R.id.place_layout, R.id.address_layout, R.id.second_phone_layout, R.id.profile_layout, R.id.place, R.id.comple_sex, R.id.complete_birthday_layout, R.id.toolbar_right_tv, R.id.complete_place})
    public void onViewClicked(View v) {
        // One handler for every bound click; the profile views and the form views share one
        // layout, so branches rely on infoLayoutType or state to know which mode they serve.
        switch (v.getId()) {
            case R.id.toolbar_left_btn:
                // Goes through onBackPressed, so from the sub-page it returns to the profile page
                // instead of closing.
                onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                if (infoLayoutType == 3) {//完善信息页面点击右上角确定就可以直接发起网络请求了
                    // Refreshes isBirthday from completeBirthday before the flags are tested,
                    // because no watcher on that label sets it.
                    doVerify("", null);//验证是否已选择生日
                    // All five flags must hold. The user fields set here are set again, together
                    // with the birthday, inside requestServer.
                    if (isTrueName && isBirthday && isEmail && isSex && isComPlace) {
                        user.setNickName(completeNickName.getText().toString());
                        user.setRealName(completeTrueName.getText().toString());
                        if (completeSex.getText().toString().equals("男")) {
                            user.setSex(0);
                        } else {//哪怕值不为男或女也赋值
                            user.setSex(1);
                        }
                        user.setEmail(completeMail.getText().toString());

                        user.setAddress(completePlace.getText().toString());
                        user.setAddressDetail(completeAddress.getText().toString());
                        user.setSecondPhone(completeSecondPhone.getText().toString());
                        user.setAutoAuthor(completeAutoAuthor);
                        requestServer();
                    } else {//对选择的输入的参数给出不同提示信息
                        // Only four of the flags are tested, so a specific message appears when
                        // exactly one of email, birthday or sex is missing; two missing items, or
                        // only a missing place, fall to the general request to complete the
                        // required fields.
                        if (!isEmail && isTrueName && isBirthday && isSex) {
                            Toast.makeText(this, "请填写正确的邮箱地址", Toast.LENGTH_LONG).show();
                        } else if (!isBirthday && isTrueName && isEmail && isSex) {
                            Toast.makeText(this, "请选择生日", Toast.LENGTH_LONG).show();
                        } else if (isBirthday && isTrueName && isEmail && !isSex) {
                            Toast.makeText(this, "请选择性别", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "请完善必填信息", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (infoLayoutType == 0) {//修改界面点击右上角确定，保存当前编辑的一项信息并返回主页面
                    switch (state) {
                        // The nickname is saved and, through isModifyPro, also handed back to the
                        // caller by onBackPressed.
                        case 1://昵称
                            nickName.setText(inforModify.getText().toString());
                            updateUserData("nickName", inforModify.getText().toString());
                            nickName.setTextColor(Color.BLACK);
                            user.setNickName(inforModify.getText().toString());
                            isModifyPro = true;
                            backLayout(0);
                            currentPage = 0;
                            break;
                        case 2:
                            // An empty real name is refused, and return skips the state reset
                            // below, so the sub-page keeps editing the real name.
                            if (!inforModify.getText().toString().equals("")) {
                                trueName.setText(inforModify.getText().toString());
                                updateUserData("realName", inforModify.getText().toString());
                                trueName.setTextColor(Color.BLACK);
                                user.setRealName(inforModify.getText().toString());
                                backLayout(0);
                                currentPage = 0;
                            } else {
                                Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_LONG).show();
                                return;
                            }

                            break;
                        case 5:
                            if (isEmail) {
                                mail.setText(inforModify.getText().toString());
                                updateUserData("email", inforModify.getText().toString());
                                mail.setTextColor(Color.BLACK);
                                user.setEmail(inforModify.getText().toString());
                                backLayout(0);
                                currentPage = 0;
                            } else {
                                // The page stays open (and state stays 5). isEmail comes from the
                                // text watcher, so it reflects the last edit of the field.
                                currentPage = 1;
                                Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_LONG).show();
                                return;
                            }

                            break;
                        case 6:
                            // Case 6 updates only the label and user.
                            place.setText(inforModify.getText().toString());
                            place.setTextColor(Color.BLACK);
                            user.setAddress(inforModify.getText().toString());
                            backLayout(0);
                            currentPage = 0;
                            break;
                        case 7:
                            address.setText(inforModify.getText().toString());
                            updateUserData("addressDetail", inforModify.getText().toString());
                            address.setTextColor(Color.BLACK);
                            user.setAddressDetail(inforModify.getText().toString());
                            backLayout(0);
                            currentPage = 0;
                            break;
                        case 8:
                            secondPhone.setText(inforModify.getText().toString());
                            updateUserData("secondPhone", inforModify.getText().toString());
                            secondPhone.setTextColor(Color.BLACK);
                            user.setSecondPhone(inforModify.getText().toString());
                            backLayout(0);
                            currentPage = 0;
                            break;
                        default:
                            break;
                    }
                    // Cleared after any save. backLayout also clears it, and the return branches
                    // above skip this line.
                    state = 0;

                }
                break;
            case R.id.profile_layout:
                // Position 0 runs takePhoto and position 1 runs openAlbum; the sheet is dismissed
                // before either starts.
                String[] items = {"拍照", "选择图片"};
                ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
                dialog.itemTextColor(getResources().getColor(R.color.colorPrimary));
                dialog.cancelText(getResources().getColor(R.color.warning));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                openAlbum();
                                break;
                            default:
                                break;
                        }
                    }
                });
                dialog.isTitleShow(false).show();
                break;
            case R.id.nick_layout:
                // state must be set before modify and setText, because setText fires the
                // inforModify watcher, which routes by state.
                state = 1;
                modify("昵称", 1);
                inforModify.setText(nickName.getText());
                break;
            case R.id.true_name_layout:
                // An rnAuth of 1 blocks editing the real name; a missing key reads as -1 and
                // allows it.
                if (sharedPreferences.getInt("rnAuth", -1) == 1) {
                    Toast.makeText(this, "已通过实名认证，无法修改真实姓名", Toast.LENGTH_SHORT).show();
                } else {
                    state = 2;
                    modify("真实姓名", 2);
                    inforModify.setText(trueName.getText());
                }

                break;
            case R.id.sex_layout:
                List<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                // A choice is saved at once through updateUserData and also sets isSex. state 3 is
                // set so that the shared watcher ignores edits meanwhile.
                BottomMenu.show(this, list, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        switch (index) {
                            case 0:
                                user.setSex(0);
                                sex.setText("男");
                                updateUserData("sex", "0");
                                isSex = true;
                                break;
                            case 1:
                                user.setSex(1);
                                sex.setText("女");
                                updateUserData("sex", "1");
                                isSex = true;
                                break;
                            default:
                                break;
                        }
                    }
                });
                state = 3;
                break;
            case R.id.birthday_layout:
                state = 4;
                pvTime.show();

                break;

            case R.id.mail_layout:
                state = 5;
                // The second argument selects tip, hint and filter in modify and has its own
                // numbering: email is state 5 but layout 3, detailed address is 7 and 5, and
                // backup phone is 8 and 6.
                modify("邮箱", 3);
                inforModify.setText(mail.getText());
                break;
            case R.id.place:
                // isRegionLoaded is set by handler after parsing; until then a toast asks the user
                // to wait.
                if (isRegionLoaded) {
                    pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // This builds "province-city-district" joined with '-', reading province
                            // and city from provices and the district from the string lists.
                            String province_city_direct = provices.get(options1).getPickerViewText() +
                                    "-" +
                                    provices.get(options1).getSubList().get(options2).getName() +
                                    "-" +
                                    directs.get(options1).get(options2).get(options3);
                            place.setText(province_city_direct);
                            place.setTextColor(Color.BLACK);
                            // The joined place string is saved at once as the address field.
                            updateUserData("address", place.getText().toString());
                        }

                    })
                            .setTitleText("居住地选择")
                            .setDividerColor(getResources().getColor(R.color.border_hint))
                            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                            .setContentTextSize(20)
                            .build();
                    // The picker's indices only address the right entries while the three lists
                    // stay index-aligned, as initRegionWidget builds them.
                    pvOptions.setPicker(provices, citys, directs);//三级选择器
                    pvOptions.show();

                } else {
                    Toast.makeText(this, "地区组件数据加载中，请稍等", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.address_layout:
                state = 7;
                modify("详细地址", 5);
                inforModify.setText(address.getText());
                break;
            case R.id.second_phone_layout:
                state = 8;
                modify("备用号码", 6);
                inforModify.setText(secondPhone.getText());
                break;
            case R.id.comple_sex:
                List<String> list2 = new ArrayList<>();
                list2.add("男");
                list2.add("女");
                BottomMenu.show(this, list2, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        switch (index) {
                            case 0:
                                user.setSex(0);
                                completeSex.setText("男");
                                isSex = true;
                                break;
                            case 1:
                                user.setSex(1);
                                completeSex.setText("女");
                                isSex = true;
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.complete_birthday_layout:
                // Uses the completion-form picker, which does not save anything.
                tpv.show();
                break;
            case R.id.complete_place:
                if (isRegionLoaded) {
                    pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            String province_city_direct = provices.get(options1).getPickerViewText() +
                                    "-" +
                                    provices.get(options1).getSubList().get(options2).getName() +
                                    "-" +
                                    directs.get(options1).get(options2).get(options3);

                            // On the profile page only the label changes; in the form the text is
                            // filled and isComPlace is set, the only place that sets it.
                            if (infoLayoutType == 0) {
                                place.setText(province_city_direct);
                                place.setTextColor(Color.BLACK);
                            } else {
                                completePlace.setText(province_city_direct);
                                isComPlace = true;
                            }
                        }

                    })
                            .setTitleText("居住地选择")
                            .setDividerColor(getResources().getColor(R.color.border_hint))
                            .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                            .setContentTextSize(20)
                            .build();
                    pvOptions.setPicker(provices, citys, directs);//三级选择器
                    pvOptions.show();

                } else {
                    Toast.makeText(this, "地区组件数据加载中，请稍等", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照时程序首先验证对应权限，在onRequestPermissionResult检验权限通过后，再进
     * 入相机拍摄页面
     */
    public void takePhoto() {
        // Every photo reuses one file, profile.jpg, in the app's external pictures directory. It
        // is deleted and created again empty so the camera writes a fresh image, and the camera
        // itself starts only after the permission result arrives.
        outputImage = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "profile.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            // If creating the file fails, the exception is only printed and the permission request
            // still goes ahead.
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
    }

    /**
     * 从相册选照片的直接打开相册
     */
    public void openAlbum() {
        outputImage = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "profile.jpg");
        // imageUri becomes the crop output for the picked image, so the cropped result lands in
        // profile.jpg, which the crop handler then reads and uploads.
        imageUri = Uri.fromFile(outputImage);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PHOTO:
                // The camera wrote to imageUri, so the crop reads and overwrites that same uri,
                // asking for a square 320 by 320 result.
                if (resultCode == RESULT_OK) {
                    //对拍摄的照片调用裁剪工具
                    Intent intent1 = new Intent("com.android.camera.action.CROP");
                    intent1.setDataAndType(imageUri, "image/*");
                    intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                            imageUri);
                    intent1.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent1.putExtra("crop", true);
                    intent1.putExtra("aspectX", 1);
                    intent1.putExtra("aspectY", 1);
                    intent1.putExtra("outputX", 320);
                    intent1.putExtra("outputY", 320);
                    intent1.putExtra("return-data", true);
                    startActivityForResult(intent1, CROP_PHOTO);


                }
                break;
            case CHOOSE_PHOTO:
                // Tests data instead of resultCode; a cancelled pick returns no data and is
                // skipped here.
                if (data != null) {//手机获取照片并调用相片编辑工具
                    Intent intent2 = new Intent("com.android.camera.action.CROP");
                    intent2.setDataAndType(data.getData(), "image/*");
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT,
                            imageUri);
                    intent2.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent2.putExtra("crop", true);
                    intent2.putExtra("aspectX", 1);
                    intent2.putExtra("aspectY", 1);
                    intent2.putExtra("outputX", 320);
                    intent2.putExtra("outputY", 320);
                    intent2.putExtra("return-data", true);
                    startActivityForResult(intent2, CROP_PHOTO);
                }
                break;
            case CROP_PHOTO://裁剪完成后处理结果
                // The crop wrote to imageUri, which points at outputImage, so the bitmap decoded
                // here and the uploaded file are the same image.
                if (resultCode == RESULT_OK) {
                    try {
                        //将剪裁后照片显示出来
                        InputStream inputStream = getContentResolver().openInputStream(imageUri);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        profile.setImageBitmap(bitmap);
                        cacheAndUploadProfile(outputImage, bitmap);
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 上传用户图像至后端服务器
     * @param outputImage
     * @param bitmap
     */
    private void cacheAndUploadProfile(final File outputImage, final Bitmap bitmap) {
        Runnable runnable = new Runnable() {
            // Built when the runnable is created, with the user id as the ldapId query parameter.
            String url = App.getInstance().getIP() + "/userManager/userInfo/uploadimg?ldapId=" + user.getUserId();

            @Override
            public void run() {
                // Runs on a new thread; the callbacks below handle the server reply.
                NetUtils.upload(url, outputImage, new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Returns the raw body text, which onResponse parses into a ResponseBean.
                        String s = response.body().string();
                        return s;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UserInformationActivity.this, "上传头像失败，请稍后重试",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        ResponseBean responseBean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                        // On code 200 the data field is the stored head image path; it is kept in
                        // user so that requestServer writes it to preferences as headImage.
                        if (responseBean.getCode() == 200) {
                            user.setHeadImage(responseBean.getData());
                        } else {
                            Toast.makeText(UserInformationActivity.this, "上传头像失败，请稍后重试",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * 验证用户请求拍摄照片的权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only the camera grant, the first result, decides whether the camera starts.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//回调申请结果
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                            outputImage);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            imageUri);
                    startActivityForResult(intent, TAKE_PHOTO);
                }
            } else {
                Toast.makeText(this, "请开启拍照权限", Toast.LENGTH_LONG).show();
            }
            // The storage grant, the second result, is only logged.
            if (grantResults[1] != 0) {
                LogUtils.wtf("动态获取权限失败");

            }
        }
    }

    public void modify(String s, int num) {
        // currentPage 1 makes a back press return to the profile page through backLayout.
        currentPage = 1;
        inforMainLayout.setVisibility(View.GONE);
        title.setText("修改" + s);
        inforModify.setVisibility(View.VISIBLE);
        switch (num) {
            case 1:
                // A nickname already at 16 characters would otherwise warn as soon as the editor
                // is prefilled; isFullNick lets doVerify skip that one warning.
                if(nickName.getText().length()==16){
                    isFullNick=true;
                }
                tip.setText("请设置您的账户昵称");
                inforModify.setHint("");
                inforModify.setFilters(new InputFilter[]{new MyInputFilter(16)});
                break;
            case 2:
                tip.setText("请输入您的真实姓名");
                inforModify.setFilters(new InputFilter[]{new MyInputFilter(40)});
                inforModify.setHint("");
                // setFilters replaces the whole filter array, so the filter in effect for the real
                // name is the one built with 128.
                inforModify.setFilters(new InputFilter[]{new MyInputFilter(128)});
                break;
            case 3:
                tip.setText("请设置您的邮箱账号");
                inforModify.setFilters(new InputFilter[]{new MyInputFilter(40)});
                inforModify.setHint("例如：xxxx@xx.com");
                break;
            case 4:
                tip.setText("请设置您的居住地，格式为：省市区（县）");
                inforModify.setHint("例如：陕西省西安市高新区");
                inforModify.setFilters(new InputFilter[]{new MyInputFilter(256)});
                break;
            case 5:
                tip.setText("请设置您的详细地址");
                inforModify.setHint("例如：XX街道XX小区XX楼XX号");
                inforModify.setFilters(new InputFilter[]{new MyInputFilter(256)});
                break;
            case 6:
                // The confirm action shows at once for the backup phone, and backLayout undoes the
                // number input type set here.
                titleRightTV.setVisibility(View.VISIBLE);
                tip.setText("请填写您的备用号码");
                inforModify.setInputType(InputType.TYPE_CLASS_NUMBER);
                inforModify.setHint("请输入座机号或者手机号");
                inforModify.setFilters(new InputFilter[]{new MyInputFilter(256)});
                break;
            default:
                break;
        }
    }

    public void backLayout(int num) {
        title.setText("个人信息");
        inforMainLayout.setVisibility(View.VISIBLE);
        // Clears state so the shared watcher stops routing edits once the sub-page closes.
        state = 0;
        // Callers pass 0; that path hides the editor, restores the text input type and puts a
        // 256-character LengthFilter in place of the per-field filter from modify.
        if (num == 0) {
            if (infoLayoutType == 3) {
                titleRightTV.setVisibility(View.VISIBLE);
            } else {
                titleRightTV.setVisibility(View.GONE);
            }
            inforModify.setVisibility(View.GONE);
            inforModify.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tip.setText("*标示项为必填项");
            inforModify.clearFocus();
            inforModify.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
        }
    }

    @Override
    public void onBackPressed() {
        if (isModifyPro) {//用户修改过昵称时，把新昵称作为结果返回
            // This runs on every back press after a nickname save, including one that only leaves
            // the sub-page, so the result is already in place when the activity finally finishes.
            Intent intent = new Intent();
            intent.putExtra("nickName", user.getNickName());
            setResult(RESULT_OK, intent);
        }

        // From the sub-page, back returns to the profile page; from the profile page (0) or the
        // form (3) it closes the activity.
        if (currentPage == 1) {
            backLayout(0);
            currentPage = 0;
        } else {
            super.onBackPressed();

        }
    }

    /**
     * 限定用户昵称输入的最大长度，并且一个英文字符的长度视为1，一个中文字符的长度视为2
     */
    InputFilter filterSixth = new InputFilter() {
        // Limits the nickname to 16 units, where a char below 0x80 counts 1 and any other char
        // counts 2. The current text is measured without the range being replaced.
        // Example: with 12 ASCII chars typed, pasting "你好" gives 12+2+2=16 and is kept whole,
        // while pasting "你好吗" reaches 18 and only "你好" is inserted.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            int i = 0;
            int destLen = 0;
            while (destLen <= 16 && i < dest.length()) {
                if (i >= dstart && i < dend) {
                    i++;
                    continue;
                }
                // Any char of 0x80 or above counts 2, so accented Latin letters weigh as much as
                // Chinese ones.
                if (dest.charAt(i++) < 0x80) {
                    destLen++;
                } else {
                    destLen += 2;
                }
            }
            if (destLen > 16) {
                return dest.subSequence(0, i - 1);
            }

            int j = 0;
            while ((destLen <= 16) && (j < source.length())) {
                if (source.charAt(j++) < 0x80) {
                    destLen++;
                } else {
                    destLen += 2;
                }
            }

            // j - 1 drops only the char that pushed the count past 16. For example, with 15 units
            // already typed, entering "你" counts to 17, j is 1, and an empty sequence comes back,
            // so nothing is inserted.
            return (destLen > 16) ? source.subSequence(0, j - 1) : source.subSequence(0, j);
        }
    };

    /**
     * 请求服务器，提交用户的完整信息
     */
    private void requestServer() {
        // Form submit: the JSON body carries userId and every form field, with authStatus sent as
        // a string.
        if (infoLayoutType == 3) {
            WaitDialog.show(this, "请稍后");
            final String url = App.getInstance().getIP() + "/userManager/userInfo/consummateUserInfo";
            Map<String, Object> params = new HashMap<>();
            params.put("userId", user.getUserId());
            params.put("nickName", completeNickName.getText().toString());
            params.put("realName", completeTrueName.getText().toString());

            // The sex code is taken again from the label, so any text other than the male label
            // sends 1.
            if (completeSex.getText().toString().equals("男")) {
                user.setSex(0);
            } else {
                user.setSex(1);
            }
            params.put("sex", user.getSex());

            params.put("birthday", completeBirthday.getText().toString());
            params.put("email", completeMail.getText().toString());

            params.put("address", completePlace.getText().toString());
            params.put("addressDetail", completeAddress.getText().toString());
            params.put("secondPhone", completeSecondPhone.getText().toString());
            params.put("authStatus", String.valueOf(completeAutoAuthor));

            // user is updated before the request, so the success callback judges completeness on
            // the submitted values.
            user.setNickName(completeNickName.getText().toString());
            user.setRealName(completeTrueName.getText().toString());
            user.setBirthday(completeBirthday.getText().toString());
            user.setEmail(completeMail.getText().toString());
            user.setAddress(completePlace.getText().toString());
            user.setAddressDetail(completeAddress.getText().toString());
            user.setAutoAuthor(completeAutoAuthor);

            JSONObject jsonObject = new JSONObject(params);
            LogUtils.i(jsonObject);

            HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST, url, jsonObject, new CustomResonse() {
                @Override
                public void onCustomResponse(String response) {
                    ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                    LogUtils.i(responseBean);
                    WaitDialog.dismiss();
                    if (responseBean.getCode() == 200) {
                        // Completeness depends on the real name, birthday and email being non-null
                        // and non-empty.
                        boolean isCompleteInfo = user.getRealName() != null && !user.getRealName().equals("") &&
                                String.valueOf(user.getSex()) != null && user.getBirthday() != null &&
                                !user.getBirthday().equals("") && user.getEmail() != null && !user.getEmail().equals("");

                        // commit writes the values before finish closes the form; no activity
                        // result is set on this path.
                        SharedPreferences.Editor editor = getSharedPreferences("user_manager", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isCompleteInfo", isCompleteInfo);
                        editor.putString("nickName", completeNickName.getText().toString());
                        editor.putString("realName", completeTrueName.getText().toString());
                        editor.putString("headImage", user.getHeadImage());
                        editor.commit();
                        finish();
                    } else {
                        // On a non-200 code the form stays open for another attempt.
                        Toast.makeText(UserInformationActivity.this, "提交失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    WaitDialog.dismiss();
                    Toast.makeText(UserInformationActivity.this, "提交失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            });
            requestQueue.add(request);
        } else if (infoLayoutType == 0) {//用于修改信息界面下请求服务更新数据的逻辑
            String url = App.getInstance().getIP() + "/userManager/userInfo/consummateUserInfo";
            Map<String, Object> params = new HashMap<>();
            params.put("userId", user.getUserId());
            params.put("nickName", nickName.getText().toString());
            params.put("realName", trueName.getText().toString());
            String tempSex = sex.getText().toString();
            switch (tempSex) {
                case "男":
                    params.put("sex", "0");
                    user.setSex(0);
                    break;
                case "女":
                    params.put("sex", "1");
                    user.setSex(1);
                    break;
                default:
                    break;
            }
            params.put("birthday", birthday.getText().toString());
            params.put("email", mail.getText().toString());
            params.put("address", place.getText().toString());
            params.put("addressDetail", address.getText().toString());
            params.put("secondPhone", secondPhone.getText().toString());
            params.put("authStatus", String.valueOf(autoAuthor));

            user.setNickName(nickName.getText().toString());
            user.setRealName(trueName.getText().toString());
            user.setBirthday(birthday.getText().toString());
            user.setEmail(mail.getText().toString());
            user.setAddress(place.getText().toString());
            user.setAddressDetail(address.getText().toString());
            user.setAutoAuthor(autoAuthor);

            JSONObject jsonObject = new JSONObject(params);
            LogUtils.w(jsonObject);//打印完整的userInfo

            HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST, url, jsonObject, new CustomResonse() {
                @Override
                public void onCustomResponse(String response) {
                    ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                    if (responseBean.getCode() == 200) {
                        boolean isCompleteInfo = user.getRealName() != null && !user.getRealName().equals("") &&
                                String.valueOf(user.getSex()) != null && user.getBirthday() != null &&
                                !user.getBirthday().equals("") && user.getEmail() != null && !user.getEmail().equals("");

                        SharedPreferences.Editor editor = getSharedPreferences("user_manager", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isCompleteInfo", isCompleteInfo);
                        editor.putString("nickName", nickName.getText().toString());
                        editor.putString("realName", trueName.getText().toString());
                        editor.putString("headImage", user.getHeadImage());
                        editor.commit();
                    }
                    WaitDialog.dismiss();
                    UserInformationActivity.super.onBackPressed();
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                    WaitDialog.dismiss();
                    UserInformationActivity.super.onBackPressed();
                }
            });
            requestQueue.add(request);
        }


    }

    /**
     * 更新用户信息
     * @param key k
     * @param value v
     */
    private void updateUserData(String key, String value) {
        // Saves one field: the body is userId plus a single key and value. Callers have already
        // changed the label and user, so a failure only shows a toast and the new value stays on
        // screen.
        String url = App.getInstance().getIP() + "/userManager/userInfo/updateUser";
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put(key, value);
        JSONObject jsonObject = new JSONObject(params);
        HeaderJSONRequest requestUpdate = new HeaderJSONRequest(Request.Method.POST, url,
                jsonObject, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.parseBean(response, ResponseBean.class);
                if (responseBean.getCode() != 200) {
                    Toast.makeText(UserInformationActivity.this, "保存失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                Toast.makeText(UserInformationActivity.this, "保存失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
        App.getInstance().getRequestQueue().add(requestUpdate);
    }

    @Override
    public int bindLayout() {
        // The profile page and the completion form both come from this one layout and are switched
        // by visibility.
        return R.layout.activity_perinfo;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

}
