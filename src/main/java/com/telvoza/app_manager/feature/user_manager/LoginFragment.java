/*
 * Lets the user log in with a phone number and password, and adds an image captcha when the server
 * asks for one. As the user types, a watcher keeps isTel in step with whether the phone field
 * holds a valid number. The next button checks isTel and, once needVerify is set, a 4-character
 * captcha, then hands phone, password and captcha to LoginBusiness. Results come back through
 * loginCallback: success hands over to the next screen and finishes the host activity, while
 * failure codes decide whether to show or refresh the captcha. opera, set by the caller, picks
 * where a successful login goes.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.service.LoginBusiness;
import com.telvoza.app_manager.service.LoginCallback;
import com.telvoza.app_manager.utils.AppManager;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.login_tel_num)
    EditText loginTelNum;
    @BindView(R.id.login_forget_password)
    TextView loginForgetPassword;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.login_password_num)
    EditText loginPasswordNum;
    @BindView(R.id.verify_code_iv)
    ImageView verifyCodeIv;
    @BindView(R.id.verify_code_content)
    EditText verifyCodeContent;
    @BindView(R.id.verigy_layout)
    RelativeLayout verigyLayout;
    @BindView(R.id.go_register)
    TextView goRegister;
    @BindView(R.id.close)
    ImageView close;
    RequestQueue requestQueue;

    /**
     * The value "mainActivity" hides the register link and makes a successful login open
     * MainActivity; any other value makes it set result 1 on the host instead.
     */
    private String opera = "";//操作类型

    @Override
    public int getLayoutID() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews() {

        //初始化
        requestQueue = App.getInstance().getRequestQueue();

        // The visibility is chosen once, when the views are set up, so a later setOpera call
        // changes only where a successful login goes, not this link.
        if ("mainActivity".equals(opera)) {
            goRegister.setVisibility(View.GONE);
        } else {
            goRegister.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListener() {
        // Only the phone field is watched; the password and captcha are read when the next button
        // is clicked.
        loginTelNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                doVerify("tel", editable);
            }
        });
    }

    /**
     * Only an 11-character input is matched against the prefix pattern; any other length clears
     * isTel. For example, "13812345678" matches (prefix 138, then 8 digits), while "14612345678"
     * fails because only 145, 147 and 149 are allowed after 14.
     */
    private void doVerify(String type, Editable editable) {
        switch (type) {
            case "tel":
                if (editable.length() == 11) {
                    if (editable.length() != 11) {
                        isTel = false;
                    } else {
                        Pattern regex = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$");
                        Matcher matcher = regex.matcher(editable.toString());
                        isTel = matcher.matches();
                    }
                } else {
                    isTel = false;
                }
                break;
        }
    }

    /**
     * Rewritten on every change to the phone field and read by the next button.
     */
    boolean isTel = false;

    @Override
    public void initData() {
    }

    /**
     * The casts assume the host activity is a UserManagerActivity; the register and
     * forgot-password links replace this fragment in activiy_container.
     */
    @OnClick({R.id.close, R.id.go_register, R.id.login_forget_password, R.id.next_btn, R.id.verify_code_iv})
    public void onViewClicked(View view) {
        UserManagerActivity activity = (UserManagerActivity) getActivity();
        switch (view.getId()) {
            case R.id.close:
                activity.onBackPressed();
                break;
            case R.id.go_register:
                activity.switchFragment(this, new RegisterFragment(), "RegisterFragment", R.id.activiy_container);
                break;
            case R.id.login_forget_password:
                ((UserManagerActivity) getActivity()).switchFragment(this, new PasswordFragment(), "PasswordFragment", R.id.activiy_container);
                break;
            case R.id.next_btn:
                // Order of checks: phone first, then the captcha only if the server has asked for
                // one. With needVerify set and "ab3" typed, the length is 3, not 4, so a toast is
                // shown and no request is made.
                if (isTel) {
                    if (needVerify) {
                        if (verifyCodeContent.getText().length() == 4) {
                            doLogin();
                        } else {
                            Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        doLogin();
                    }
                } else {
                    Toast.makeText(getContext(), "请输入正确手机号码", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.verify_code_iv:
                updateVerify();
                break;
            default:
                break;
        }
    }

    /**
     * True only when real name, birthday and email are each non-null and non-empty.
     */
    private boolean checkInfo(User user) {
        if (user.getRealName() != null && !"".equals(user.getRealName())
                && String.valueOf(user.getSex()) != null
                && user.getBirthday() != null && !"".equals(user.getBirthday())
                && user.getEmail() != null && !"".equals(user.getEmail())) {
            return true;
        } else {
            return false;
        }
    }

    //登录结果回调，isInfoComplete表示用户信息是否完整
    LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(boolean isInfoComplete) {
            // On Huawei devices it connects the HMS agent and only logs the result code; the login
            // flow goes on whatever the code is.
            if (IMFunc.isBrandHuawei()) {
                HMSAgent.connect(getActivity(), new ConnectHandler() {
                    @Override
                    public void onConnect(int rst) {
                        QLog.i("huaweipush", "HMS connect end:" + rst);
                    }
                });
            }
            //信息不完整 跳转到信息完善界面
            if (!isInfoComplete) {
                Intent intent = new Intent(getActivity(), UserInformationActivity.class);
                intent.putExtra("infoLayoutType", 3);
                startActivityForResult(intent, 0);
            }
            // This runs even when the info screen was just started: the host then either opens
            // MainActivity or sets result 1, and is finished in both cases.
            UserManagerActivity activity = (UserManagerActivity) getActivity();
            if ("mainActivity".equals(opera)) {
                activity.startActivity(MainActivity.class);
            } else {
                activity.setResult(1);
            }
            AppManager.getInstance().finishActivity(activity);
        }

        @Override
        public void loginFailed(ResponseBean bean) {
            int code = bean.getCode();
            String msg = bean.getMsg();
            // Only this branch turns needVerify on, so from then on each next-button click also
            // requires the captcha.
            if (code == 10004) {//需要验证码
                needVerify = true;
                doVerifyCode();
                Toast.makeText(getContext(), "输入验证码", Toast.LENGTH_LONG).show();
            } else if (code == 10101) {//用户不存在
                updateVerify();
                Toast.makeText(getContext(), "用户不存在，请先注册", Toast.LENGTH_LONG).show();
            } else if (code == 10104) {//验证码错误
                Toast.makeText(getContext(), "图片验证码错误", Toast.LENGTH_LONG).show();
                updateVerify();//更新验证码
            } else {
                updateVerify();
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                LogUtils.e(msg);
            }
        }
    };

    /**
     * 点击登陆操作
     */
    private void doLogin() {
        // The captcha text is sent even while the captcha row is hidden, in which case it is
        // whatever the field holds, normally empty. The outcome arrives in loginCallback, not as a
        // return value.
        LoginBusiness.login(getContext(), loginTelNum.getText().toString(), loginPasswordNum.getText().toString(), verifyCodeContent.getText().toString(), loginCallback);
    }

    /**
     * 显示验证码
     */

    boolean needVerify = false;

    /**
     * Shows the captcha row, makes its field focusable and loads the first image.
     */
    private void doVerifyCode() {
        verigyLayout.setVisibility(View.VISIBLE);
        verifyCodeContent.setFocusable(true);
        updateVerify();
    }

    /**
     * The image is requested for the number currently in the phone field, so changing the number
     * and tapping the image fetches a captcha for the new number. It is also called after most
     * failed logins so the old captcha is not reused.
     */
    public void updateVerify() {
        // 附加随机参数，每次加载新的验证码图片
        String url = App.getInstance().getIP() + "/userManager/userInfo/getCaptchaCode" + "?phone=" + loginTelNum.getText().toString() +
                "&s=" + new Random().nextInt();
        LogUtils.e(url);
        // Glide loads the URL straight into verifyCodeIv.
        GlideApp.with(getContext()).load(url).centerCrop().fitCenter().into(verifyCodeIv);
    }

    @Override
    public void viewsClick(View view) {

    }

    /**
     * Read both when the views are set up and when a login succeeds.
     */
    public void setOpera(String opera) {
        this.opera = opera;
    }
}
