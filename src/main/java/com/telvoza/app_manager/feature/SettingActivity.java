/*
 * Shows the account settings screen. initView reads the stored phone, real-name flag and
 * fingerprint preference from two SharedPreferences files and sizes the preview cache folder.
 * onViewClicked sends each row tap to another activity, a cache-clearing menu, the fingerprint
 * toggle or a logout event posted on EventBus. Rows that need a logged-in user first launch the
 * user manager for a result, and onActivityResult resumes the same action only when the result
 * code is 1. A separate download path fetches an APK on a worker thread into external storage,
 * updates a progress dialog, then hands the file to the package installer.
 */
package com.telvoza.app_manager.feature;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.RealNameAuthActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.FileCacheUtils;
import com.telvoza.app_manager.utils.LightStatusBarUtils;
import com.telvoza.app_manager.utils.RomUtils;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.TipDialog;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.modify_phone)
    RelativeLayout modifyPhone;
    @BindView(R.id.modify_pass)
    RelativeLayout modifyPass;
    @BindView(R.id.modify_auth)
    RelativeLayout modify_auth;
    @BindView(R.id.clear_cache)
    RelativeLayout clearCache;
    @BindView(R.id.finger_toggle)
    Switch fingerTogger;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.finger_toggle_layout)
    RelativeLayout fingerLayout;
    @BindView(R.id.log_out)
    RelativeLayout logOut;
    @BindView(R.id.tv_clear_cache)
    TextView cacheTv;
    @BindView(R.id.tv_phone)
    TextView phoneTv;
    @BindView(R.id.tv_auth)
    TextView authTv;

    /**
     * Mirrors the fingerLogin flag in app_configuration; setFinger flips the field and the stored
     * value together so they stay in step.
     */
    boolean isFingerOpen = false;
    SharedPreferences sharedPreferences;

    /**
     * Real-name status read from user_manager, defaulting to -1 when absent; only 1 counts as
     * verified.
     */
    private int isRealNameAuth;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {

        // Mode 0 is MODE_PRIVATE, and this same user_manager file supplies both phone and rnAuth.
        sharedPreferences = getSharedPreferences("user_manager", 0);
        String  phone  = sharedPreferences.getString("phone","");
        isRealNameAuth = sharedPreferences.getInt("rnAuth",-1);
        // The switch only displays the state: taps land on its surrounding layout, which calls
        // setFinger instead of letting the switch toggle itself.
        fingerTogger.setChecked(false);
        fingerTogger.setClickable(false);
        isFingerOpen = getSharedPreferences("app_configuration", 0).getBoolean("fingerLogin", false);
        if (isFingerOpen) {
            fingerTogger.setChecked(true);
          }else  {
            fingerTogger.setChecked(false);
        }

        //android native的title栏黑色字体兼容
        if (4 != RomUtils.getLightStatausBarAvailableRomType()) {
            // Runs with false for every ROM type except the one the helper reports as 4.
            LightStatusBarUtils.setLightStatusBar(this, false);
        }
        // Cache size is measured only over the preview subfolder of the external cache dir, the
        // same path the clear-cache action wipes.
        String filePath = getExternalCacheDir().getPath() + "/preview";
        File file  = new File(filePath);
        if(file.isDirectory()) {
            // Starts empty so that a failed size computation falls through to the 0KB text below.
            String cacheSizeStr ="";
            try {
                cacheSizeStr = FileCacheUtils.getCacheSize(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(!cacheSizeStr.equals(""))  {
                // Any Byte unit text in the helper's result is shortened to B, matching the KB
                // style used for the empty case.
                cacheTv.setText(cacheSizeStr.replace("Byte", "B"));
            }else {
                cacheTv.setText("0KB");
            }

        }else {
            cacheTv.setText("0KB");
        }

        phoneTv.setText(phone);
        // Any other value, including the -1 default, keeps the layout's default text.
        if (isRealNameAuth == 1){
            authTv.setText("已认证");
        }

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


    @OnClick({R.id.log_out,R.id.modify_auth, R.id.modify_phone, R.id.modify_pass, R.id.clear_cache, R.id.toolbar_left_btn, R.id.finger_toggle_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify_auth:
                // Users who are already verified stay on this screen, and the tap does nothing.
                if (isRealNameAuth != 1) {
                    Intent goAuth = new Intent(this, RealNameAuthActivity.class);
                    startActivity(goAuth);
                }

                break;
            case R.id.toolbar_left_btn:
                finish();
                break;
            case R.id.modify_phone:
                // Login state 0 is treated as logged in. Otherwise the user manager opens without
                // a type extra, and request code 1 resumes the phone change in onActivityResult.
                if (App.getInstance().getUserLoginState() == 0) {
                    Intent modifyPhone = new Intent(this, UserManagerActivity.class);
                    modifyPhone.putExtra("type", "modifyPhone");
                    startActivity(modifyPhone);
                } else {
                    Intent goLogin = new Intent(this, UserManagerActivity.class);
                    startActivityForResult(goLogin,1);
                }


                break;
            case R.id.modify_pass:
                // Unlike the phone change, the password change opens without checking login state.
                Intent modifyPass = new Intent(this, UserManagerActivity.class);
                modifyPass.putExtra("type", "modifyPassword");
                startActivity(modifyPass);
                break;
            case R.id.clear_cache:
                List<String> strs = new ArrayList<>();
                strs.add("确定");
                // The menu has a single confirm entry, so the listener ignores text and index and
                // always clears.
                BottomMenu.show(this, strs, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        String cachePath = SettingActivity.this.getExternalCacheDir().getPath() + "/preview";
                        // Clears only the preview folder, then resets the label to 0KB without
                        // measuring again.
                        FileCacheUtils.cleanApplicationData(SettingActivity.this, false, cachePath);
                        cacheTv.setText("0KB");
                        TipDialog.show(SettingActivity.this, "缓存已清理", 2);
                    }
                }).setTitle("确定清理缓存吗？");
                break;
            case R.id.finger_toggle_layout:
                // Same login gate as the phone change, with request code 2 leading back to
                // setFinger after login.
                if (App.getInstance().getUserLoginState() == 0) {
                    setFinger();
                } else {
                    Intent goLogin = new Intent(this, UserManagerActivity.class);
                    startActivityForResult(goLogin,2);
                }

                break;
            case R.id.log_out:
                logout();
                break;
        }

    }

//    跳其他个app

    private void startOtherApp() {
        String appName = "cn.xuexi.android";
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, which sends control to the browser fallback.
        Intent intent = packageManager.getLaunchIntentForPackage(appName);
        if (intent != null) {
            startActivity(intent);
        } else {
            Log.e("startOtherApp==", "未安装");
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("http://www.app-download.example:8083/downloadApp");
            i.setData(uri);
            startActivity(i);

        }
    }


    // 下载新版本
    private void loadNewVersionProgress(String strurl2) {
        String url = strurl2;
        LogUtils.i(url);
        // Declared final so that both the worker thread and the UI-thread error handler can
        // dismiss the dialog.
        final ProgressDialog pd;    //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.show();
        // Download and install run off the main thread because getFileFromServer does blocking
        // network and file I/O.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, pd);
                    // Waits three seconds after the download finishes before starting the
                    // installer.
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); //结束掉进度条对话框
                } catch (Exception e) {
                    // Toast只能在主线程显示
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        }.start();

    }

    //从服务器获取APK文件
    public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            FileOutputStream fos = null;
            BufferedInputStream bis = null;
            try {
                // The 5000 ms limit covers only connecting; no read timeout is set here.
                conn.setConnectTimeout(5 * 1000);
                //获取到文件的大小
                pd.setMax(conn.getContentLength());

                is = conn.getInputStream();
                // The millisecond timestamp prefix gives each download a distinct file name, so
                // earlier APKs in the storage root are not overwritten.
                long newTimeStamp = System.currentTimeMillis();

                File file = new File(Environment.getExternalStorageDirectory(), newTimeStamp + "xuexi.apk");
                fos = new FileOutputStream(file);
                bis = new BufferedInputStream(is);
                // Reads in 1 KB chunks and adds the bytes actually read to total; for a 2500 byte
                // file read in full chunks, progress reports 1024, 2048, then 2500.
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    //获取当前下载量

                    pd.setProgress(total);
                }
                // The streams are closed here on success; the finally block also closes them if
                // reading fails.
                fos.close();
                bis.close();
                is.close();
                LogUtils.i(file);
                return file;
            } finally {
                // Null streams, left when an earlier step threw, are skipped, and close errors are
                // swallowed, so any exception from the try block is the one that propagates;
                // disconnect runs in every outcome.
                closeQuietly(fos);
                closeQuietly(bis);
                closeQuietly(is);
                conn.disconnect();
            }
        } else {
            //如果没有SD卡的话直接返回空
            return null;
        }

    }

    /**
     * Lets cleanup code call close unconditionally, ignoring both null and IOException.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    // 安装apk
    protected void installApk(File file) {
        // Pairs a file URI with the APK MIME type so the system package installer handles the VIEW
        // intent.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
    * @description 设置指纹
    */
    @TargetApi(23)
    public void setFinger() {

        fingerTogger.setClickable(false);
        // Both a null service and missing hardware lead to the toast branch, leaving the
        // preference unchanged.
        FingerprintManager mFingerManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        if (mFingerManager != null && mFingerManager.isHardwareDetected()) {
            fingerTogger.setClickable(false);
            SharedPreferences.Editor editor = getSharedPreferences("app_configuration", 0).edit();
            // Toggles from the cached flag rather than the switch state, writing the new value to
            // the same app_configuration key that initView reads.
            if (!isFingerOpen) {
                fingerTogger.setChecked(true);
                isFingerOpen = true;
                editor.putBoolean("fingerLogin", true);

            } else {
                fingerTogger.setChecked(false);
                isFingerOpen = false;
                editor.putBoolean("fingerLogin", false);

            }
            // commit writes synchronously, so the preference is stored before the method returns.
            editor.commit();

        } else {
            fingerTogger.setClickable(false);
            Toast.makeText(this, "手机硬件不支持指纹", Toast.LENGTH_LONG).show();

        }
    }


    /**
     * 登出
     */
    private void logout() {
    //发送事件
    EventBus.getDefault().post(new OperaEvent("登出", ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the user manager resumes an action: request code 1 reopens it in
        // phone-change mode, and 2 toggles fingerprint login.
        if (resultCode!=1){
            return;
        }
        if(requestCode==1){
            Intent modifyPhone = new Intent(this, UserManagerActivity.class);
            modifyPhone.putExtra("type", "modifyPhone");
            startActivity(modifyPhone);
        }else if (requestCode ==2){
            setFinger();
        }
    }
}
