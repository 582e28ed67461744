/*
 * Shows one of several account fragments (login, password change, phone change or registration) in
 * one container, picked from the "type" intent extra. Fragments report their current step through
 * setBackPosition. goBack turns a back press into a BackEvent on the default EventBus for the
 * inner steps, or into a normal back press otherwise. doLogin hands credentials to LoginBusiness,
 * and its result comes back through loginCallback, which opens the main screen or sets a result
 * and then finishes.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.BackEvent;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.main_layout.me.FragChangePhone;
import com.telvoza.app_manager.service.LoginBusiness;
import com.telvoza.app_manager.service.LoginCallback;

import org.greenrobot.eventbus.EventBus;

public class UserManagerActivity extends BaseActivity {

    @BindView(R.id.activiy_container)
    FrameLayout container;
    /**
     * Step codes stored in backPosition: goBack posts a BackEvent for 12, 13, 221 and 222, while 0
     * and 21 fall through to the default back behaviour.
     */
    public static final int CURRENT_REGISTER_LOGIN = 0;
    public static final int CURRENT_REGISTER_PASSWORD = 12;
    public static final int CURRENT_REGISTER_AGREEMENT = 13;
    public static final int CURRENT_LOGIN = 21;
    public static final int CURRENT_LOGIN_FORGETPASS_VERIFY = 221;
    public static final int CURRENT_LOGIN_FORGETPASS_PASS = 222;

    LoginFragment loginFragment;
    String type = "";    //为空时登录，modifyPassword修改密码，modifyPhone修改手机号，register注册，展示不同的页面
    String opera = "";    //mainActivity 登录成功后跳转主页面；否则设置结果后结束页面
    /**
     * Holds one of the CURRENT_ step codes and starts at 0, so until a fragment sets it, a back
     * press closes the activity normally.
     */
    int backPosition;

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        loginFragment = new LoginFragment();
        type = getIntent().getStringExtra("type");
        opera = getIntent().getStringExtra("opera");
        // Only the exact value "mainActivity" is forwarded to the login fragment; a null or other
        // opera leaves it untouched.
        if ("mainActivity".equals(opera)) {
            loginFragment.setOpera("mainActivity");
        }
        // A missing extra gives null, which isEmpty treats like an empty string, so the login
        // fragment is shown; a non-empty type that matches none of the branches below adds no
        // fragment.
        if (TextUtils.isEmpty(type)) {
            setDefaultFragment(R.id.activiy_container, loginFragment);
        } else if (type.equals("modifyPassword")) {    //修改密码
            PasswordFragment passwordFragment = new PasswordFragment();
            passwordFragment.setType("updatePass");
            setDefaultFragment(R.id.activiy_container, passwordFragment);
        } else if (type.equals("modifyPhone")) {    //修改手机号
            setDefaultFragment(R.id.activiy_container, new FragChangePhone());
        } else if (type.equals("register")) {    //注册
            setDefaultFragment(R.id.activiy_container, new RegisterFragment());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, and the generated binding looks up activiy_container
        // as a required view, throwing if the layout lacks it.
        ButterKnife.bind(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    public int getBackPosition() {
        return backPosition;
    }

    public void setBackPosition(int backPosition) {
        this.backPosition = backPosition;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Example: after resetLogin sets backPosition to 21, no case matches and super.onBackPressed
     * runs; at 221 the event is posted instead and the activity stays open, leaving any subscriber
     * to step back.
     */
    public void goBack() {
        switch (backPosition) {
            case CURRENT_REGISTER_PASSWORD:
                EventBus.getDefault().post(new BackEvent(CURRENT_REGISTER_PASSWORD));
                break;
            case CURRENT_REGISTER_AGREEMENT:
                EventBus.getDefault().post(new BackEvent(CURRENT_REGISTER_AGREEMENT));
                break;
            case CURRENT_LOGIN_FORGETPASS_VERIFY:
                EventBus.getDefault().post(new BackEvent(CURRENT_LOGIN_FORGETPASS_VERIFY));
                break;
            case CURRENT_LOGIN_FORGETPASS_PASS:
                EventBus.getDefault().post(new BackEvent(CURRENT_LOGIN_FORGETPASS_PASS));
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void loginSuccess(boolean isCompleteInfo) {
            // When the profile is incomplete the info screen (infoLayoutType 3) is started first,
            // yet the code below still runs, so the activity finishes after every successful
            // login.
            if (!isCompleteInfo) {
                Intent intent = new Intent(UserManagerActivity.this, UserInformationActivity.class);
                intent.putExtra("infoLayoutType", 3);
                startActivityForResult(intent, 0);
            }
            if ("mainActivity".equals(opera)) {
                startActivity(MainActivity.class);
            } else {
                // Result code 1 reports a successful login to the caller when opera is not
                // "mainActivity".
                setResult(1);
            }
            finish();
        }

        @Override
        public void loginFailed(ResponseBean info) {
            // Shows the message carried by the bean, either from the server or the fixed
            // network-error text built in LoginBusiness.
            Toast.makeText(UserManagerActivity.this, info.getMsg(), Toast.LENGTH_LONG).show();
            LogUtils.e(info.getMsg());
        }
    };

    /**
     * 登录 接口
     *
     * @param phone 手机号
     * @param pass  密码
     */
    public void doLogin(String phone, String pass) {
        // Password login sends an empty verification code.
        LoginBusiness.login(UserManagerActivity.this, phone, pass, "", loginCallback);
    }

    /**
     * 重新登录
     */
    public void resetLogin() {
        // In the plain login flow it pops back through the entry named PasswordFragment,
        // inclusive, and resets backPosition to CURRENT_LOGIN; any other flow simply closes.
        if (TextUtils.isEmpty(type)) {
            getSupportFragmentManager().popBackStackImmediate("PasswordFragment", getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
            backPosition = 21;
        } else {
            finish();
        }
    }
}
