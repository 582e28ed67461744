/*
 * Shows a centered fingerprint dialog and drives FingerprintAuthHelper, turning its callbacks into
 * Message codes. A Handler applies those codes to the dialog's icon and text, then forwards them
 * to an optional OnAuthResultListener. Construction does all the work: init inflates the layout
 * and shows the dialog, then either starts listening or, if a lockout timeout remains, posts the
 * retry-limit code at once. Success and library error ids -101, -102, 207 and 208 map to the codes
 * handled by the Handler. Other error ids send nothing.
 */
package com.telvoza.app_manager.api.jsapi.feature.business;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.api.jsapi.feature.HardWareApi;
import com.telvoza.app_manager.utils.AppManager;
import com.pro100svitlo.fingerprintAuthHelper.FahListener;
import com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper;

import wendu.dsbridge.CompletionHandler;

public class Fingerprint {

    Dialog dialog;
    TextView cancel;
    FingerprintManagerCompat fingerprintManager;
    FingerprintAuthHelper fingerprintAuthHelper;
    ImageView fingerIV;
    TextView fingerTV;
    Context mContext;
    HardWareApi hardWareApi;
    CompletionHandler comHandler;
    /**
     * Result codes passed to handleMessage and the listener. The -101 and -102 codes pass through
     * unchanged from the library's error ids.
     */
    public static final int  AUTH_SUCCESS=0;
    public static final int  AUTH_FAILED=1;
    public static final int  FAILED_LIMITED=2;
    /**
     * Used when init finds a lockout already running, while FAILED_LIMITED comes from a live
     * failure callback. Both are handled the same way.
     */
    public static final int  ENTER_FAILED_LIMITED=21;
    /**
     * Optional. While it is null, results only update the dialog.
     */
    OnAuthResultListener onAuthResultListener;

    public Fingerprint(Context context) {
        mContext = context;
        init();
    }

    /**
     * Keeps the bridge object and its handler along with the context before building the dialog.
     */
    public Fingerprint(Context context, HardWareApi hardWareApi, CompletionHandler comHandler) {
        mContext = context;
        this.hardWareApi = hardWareApi;
        this.comHandler = comHandler;
        init();
    }

    /**
     * Called from both constructors. The dialog appears only when fingerprint hardware is
     * available; otherwise a toast on the top activity is all that happens.
     */
    public void init() {

        View outerView = LayoutInflater.from(mContext).inflate(R.layout.layout_finger, null);
        fingerIV = (ImageView) outerView.findViewById(R.id.finger_iv);
        fingerTV = (TextView) outerView.findViewById(R.id.finger_tv);
        cancel = (TextView) outerView.findViewById(R.id.finger_cancel);
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        cancel = (TextView) outerView.findViewById(R.id.finger_cancel);
        // Cancel closes the dialog and stops the sensor. It posts no code, so the listener hears
        // nothing on cancel.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (fingerprintAuthHelper.isListening())
                fingerprintAuthHelper.stopListening();
            }
        });

        dialog.setContentView(outerView);
        // Back and outside touches do not close the dialog. It closes only through cancel or a
        // result code that dismisses it.
        dialog.setCancelable(false);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;//设置Dialog的纵向偏移
        dialogWindow.setAttributes(lp);

        // The helper must exist before isHardwareEnable and before the callbacks, which read
        // fingerprintAuthHelper.
        fingerprintAuthHelper = new FingerprintAuthHelper.Builder(mContext, new mFingerAuthListener()).build();
        if (fingerprintAuthHelper.isHardwareEnable()) {
            dialog.show();
            Message message = new Message();
            // A nonzero timeout left means the device is still locked out from earlier failures.
            // Listening is skipped and the limit code is shown instead.
            if( 0 != fingerprintAuthHelper.getTimeOutLeft()){//时间限制
                message.what = ENTER_FAILED_LIMITED;
                handler.sendMessage(message);
            }else{
                fingerprintAuthHelper.startListening();
            }
        } else {//仅设备不支持时提示
            Toast.makeText(AppManager.getInstance().getTopActivity(), "指纹识别功能不可用", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Every code, including any not matched by the switch, is forwarded to the listener after the
     * UI update.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case -102://没有录入指纹
                    fingerTV.setText("没有指纹信息，请在设置中添加指纹");
                    fingerIV.setImageResource(R.mipmap.finger_red);
                    // Also opens the helper's prompt toward security settings so a fingerprint can
                    // be enrolled.
                    fingerprintAuthHelper.showSecuritySettingsDialog();
                    break;
                case -101://锁屏被禁用
                    fingerTV.setText("锁屏禁用");
                    fingerIV.setImageResource(R.mipmap.finger_red);
                    break;
                // Success and the retry limits dismiss the dialog. Plain failures and the -101 and
                // -102 cases leave it open.
                case FAILED_LIMITED:
                case ENTER_FAILED_LIMITED://验证次数超出
                    fingerTV.setText("超过重试次数，认证失败，请稍后重试");
                    fingerIV.setImageResource(R.mipmap.finger_red);
                    Toast.makeText(mContext,"超过重试次数，认证失败，请稍后重试",Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    break;
                case AUTH_SUCCESS:
                    fingerTV.setText("验证通过");
                    dialog.dismiss();

                    break;
                case AUTH_FAILED:
                    fingerTV.setText("验证失败，请重试");
                    fingerIV.setImageResource(R.mipmap.finger_red);
                    break;

            }
            if (onAuthResultListener != null) {
                onAuthResultListener.onAuthResult(msg.what);
            }


        }
    };

    /**
     * Turns the helper's callbacks into Handler messages. Progress reports through
     * onFingerprintListening are ignored.
     */
    class mFingerAuthListener implements FahListener {
        @Override
        public void onFingerprintListening(boolean isStillActive, long millisLeft) {
        }

        @Override
        public void onFingerprintStatus(boolean success, int errorId, CharSequence errStr) {
            Message message = new Message();
            if (success) {
                message.what = AUTH_SUCCESS;
                // Listening stops at once, but the success message is delayed 400 ms so the blue
                // icon shows before the dialog closes.
                fingerprintAuthHelper.stopListening();

                fingerIV.setImageResource(R.mipmap.finger_blue);
                handler.sendMessageDelayed(message, 400);

                if ( fingerprintAuthHelper.isListening())fingerprintAuthHelper.stopListening();
            } else {
                if (fingerprintAuthHelper == null) {
                    return;
                }
                // Error ids outside these four post nothing, leaving the dialog as it is.
                switch (errorId) {
                    case -101://锁屏被禁用
                        message.what = -101;
                        handler.sendMessage(message);
                        break;

                    case -102://没有录入指纹
                        message.what = -102;
                        handler.sendMessage(message);
                        break;

                    case 207: //失败次数超出
                        message.what = FAILED_LIMITED;
                        handler.sendMessage(message);
                        // After the retry limit the sensor is stopped, so no further attempts are
                        // read.
                        if ( fingerprintAuthHelper.isListening())fingerprintAuthHelper.stopListening();
                        break;

                    case 208://认证失败
                        message.what = AUTH_FAILED;
                        handler.sendMessage(message);
                        break;
                }
            }
        }
    }

    public void setOnAuthResultListener(OnAuthResultListener onAuthResultListener) {
        this.onAuthResultListener = onAuthResultListener;
    }

    /**
     * Receives AUTH_SUCCESS, AUTH_FAILED, FAILED_LIMITED, ENTER_FAILED_LIMITED, -101 or -102.
     */
    public interface OnAuthResultListener {
        void onAuthResult(int code);
    }
}
