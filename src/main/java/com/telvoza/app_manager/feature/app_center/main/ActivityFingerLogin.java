/*
 * Shows a fingerprint login screen that masks the stored phone number, loads the stored avatar and
 * waits for a fingerprint result before leaving. initView reads the "user_manager" preferences and
 * the "next" extra. When the device has a sensor with an enrolled finger, it creates the
 * Fingerprint helper, whose listener finishes the screen on a result of 0 and first opens
 * MainActivity when next is "MainActivity". Taps on the fingerprint button or the touch area
 * repeat the sensor checks and then create the helper or re-init it. The other two buttons leave
 * for the user manager screen or log out.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.api.jsapi.feature.business.Fingerprint;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 指纹登录界面
 */
public class ActivityFingerLogin extends BaseActivity {

    @BindView(R.id.me_icon)
    CircleImageView meIcon;
    @BindView(R.id.tel_num)
    TextView telNum;
    @BindView(R.id.finger_btn)
    ImageButton fingerBtn;
    @BindView(R.id.touch_layout)
    LinearLayout touchLayout;
    @BindView(R.id.go_login)
    TextView goLogin;
    @BindView(R.id.logout)
    TextView logout;
    /**
     * Null until createFingerprint runs; the click handler uses null to decide whether to build a
     * helper or re-init the existing one.
     */
    Fingerprint fingerprint;
    FingerprintManager fingerprintManager;
    /**
     * Overwritten from the "next" extra in initView and becomes null when the extra is absent,
     * which the equals call in the listener tolerates.
     */
    String next = "";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView(View mRootView) {
        next = getIntent().getStringExtra("next");
        SharedPreferences preferences = getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        String headImage = preferences.getString("headImage", "");
        String phone = preferences.getString("phone", "");
        // Only 11-character numbers are masked: the first three characters, five asterisks, then
        // the characters from index 9 on, so "13812345678" shows as "138*****78". Numbers of any
        // other length are shown unmasked.
        if (!TextUtils.isEmpty(phone) && phone.length()==11){
            phone = phone.substring(0,3) + "*****" + phone.substring(9,phone.length());
        }
        // A stored avatar path is appended to App's getIP() value to form the load address; with
        // no stored path, the bundled me_icon image is shown.
        if (!TextUtils.isEmpty(headImage)){
            GlideApp.with(this)
                    .load(App.getInstance().getIP()+headImage)
                    .centerCrop()
                    .fitCenter()
                    .into(meIcon);
        }else {
            GlideApp.with(this)
                    .load(R.mipmap.me_icon)
                    .centerCrop()
                    .fitCenter()
                    .into(meIcon);
        }

        telNum.setText(phone+" 欢迎登录");

        // FingerprintManager needs API 23, hence @RequiresApi(M). The listener is attached only
        // when a fingerprint is enrolled at this point. Without enrollment, fingerprint stays
        // null until a later tap finds one enrolled.
        fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()){
            if (fingerprintManager.hasEnrolledFingerprints()){
                createFingerprint();
            }else {
                Toast.makeText(this,"请从系统添加指纹",Toast.LENGTH_LONG).show();
            }
        }else {
            Toast.makeText(this,"手机不支持指纹识别",Toast.LENGTH_LONG).show();
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createFingerprint() {
        fingerprint = new Fingerprint(this);

        fingerprint.setOnAuthResultListener(new Fingerprint.OnAuthResultListener() {
            @Override
            public void onAuthResult(int authResult) {
                // Only a result of 0 closes the screen, and any other value leaves it open for
                // another try. When next is anything but "MainActivity", finish alone returns to
                // the activity below.
                if (authResult == 0 ){
                    if ("MainActivity".equals(next)){
                        startActivity(MainActivity.class);
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_finger_login;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.touch_layout, R.id.go_login, R.id.finger_btn, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.touch_layout:
            case R.id.finger_btn:
                // Repeats the checks from initView because enrollment can change while this screen
                // is open. A helper built earlier is re-armed with init rather than replaced.
                if (fingerprintManager != null && fingerprintManager.isHardwareDetected()){
                    if (fingerprintManager.hasEnrolledFingerprints()){
                        if (fingerprint == null){
                            createFingerprint();
                        } else {
                            fingerprint.init();
                        }
                    }else {
                        Toast.makeText(this,"请从系统添加指纹",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(this,"手机不支持指纹识别",Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.go_login:
                Intent intent = new Intent(this, UserManagerActivity.class);
                // No finish here, so this screen stays in the stack beneath the user manager
                // screen.
                intent.putExtra("opera","mainActivity");
                startActivity(intent);
                break;
            case R.id.logout:
                // Posted as sticky so a subscriber that registers after this point still receives
                // the latest logout event.
                EventBus.getDefault().postSticky(new OperaEvent("登出",""));
                startActivity(MainActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

}
