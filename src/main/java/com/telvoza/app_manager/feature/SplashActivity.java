/*
 * Shows a full-screen splash with the app's version name, then after 1.5 seconds sends the user on
 * to the next screen. onCreate sets the system UI flags and schedules an ENTER_HOME message on the
 * activity's handler. The handler calls enter, which reads the fingerLogin flag from the
 * app_configuration preferences and the app's login state to choose the fingerprint login screen
 * or MainActivity, then finishes the splash. The error codes show a short toast and then enter the
 * same way, and SHOW_UPDATE_DIALOG opens a dialog, but only ENTER_HOME is sent here. onDestroy
 * clears pending messages, so a splash closed early does not launch the next screen.
 */
package com.telvoza.app_manager.feature;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.main.ActivityFingerLogin;
import com.telvoza.app_manager.feature.main_layout.MainActivity;

public class SplashActivity extends AppCompatActivity {

    TextView tvSplashVersion;
    ImageView ivStartIcon;
    SharedPreferences sharedPreferences;


    private static final int ENTER_HOME = 0;
    private static final int SHOW_UPDATE_DIALOG = 1;
    private static final int URL_ERROR = 2;
    private static final int NETWORK_ERROR = 3;
    private static final int JSON_ERROR = 4;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so enter and the dialog run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_UPDATE_DIALOG:
                    showUpdateDialog();
                    break;
                case ENTER_HOME:
                    enter();
                    break;
                case URL_ERROR:
                    Toast.makeText(getApplicationContext(), "URL_ERROR", Toast.LENGTH_SHORT).show();
                    enter();
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(getApplicationContext(), "NETWORK_ERROR", Toast.LENGTH_SHORT).show();
                    enter();
                    break;
                case JSON_ERROR:
                    Toast.makeText(getApplicationContext(), "JSON_ERROR", Toast.LENGTH_SHORT).show();
                    enter();
                    break;
            }
        }
    };

    /**
     * The fingerprint screen is chosen only when the saved flag is true and getUserLoginState
     * returns 0. Any other state, or a missing flag, goes straight to MainActivity.
     */
    private void enter() {
        boolean isFingerLogin = getSharedPreferences("app_configuration", Context.MODE_PRIVATE).getBoolean(
                "fingerLogin", false);
        if (isFingerLogin) {
            if (App.getInstance().getUserLoginState() == 0) {
                Intent intent = new Intent(SplashActivity.this, ActivityFingerLogin.class);
                intent.putExtra("next", "MainActivity");
                startActivity(intent);
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    /**
     * Returns the installed version name, or the initial empty string if the package lookup
     * throws.
     */
    public String getAppVersion() {
        PackageManager packageManager = this.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    protected void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本");
        builder.setMessage("this is desc");
        // The negative button's handler is empty, so it only closes the dialog by the default
        // behaviour. The positive button dismisses and opens MainActivity without finishing the
        // splash.
        builder.setNegativeButton("立刻升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvSplashVersion = (TextView) findViewById(R.id.tv_splash_version);
        ivStartIcon = (ImageView) findViewById(R.id.iv_splash_start);
        sharedPreferences = getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        // API 12 to 18 hides the navigation and status bars. Above 19, IMMERSIVE_STICKY is added
        // so the bars hide again after a swipe reveals them. API 19 itself, and 11 or lower, get
        // neither set of flags.
        if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (android.os.Build.VERSION.SDK_INT > 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        Window window = getWindow();
        // Added on every API level, whichever branch above ran.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(e.toString());
            e.printStackTrace();
        }
        tvSplashVersion.setText("版本号：" + packageInfo.versionName);
        // After 1500 ms the handler receives ENTER_HOME and calls enter.
        handler.sendEmptyMessageDelayed(ENTER_HOME, 1500);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, including the delayed
        // ENTER_HOME.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
