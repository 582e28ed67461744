// Stand-in for FingerprintAuthHelper (com.pro100svitlo.fingerprintAuthHelper): not served by Maven Central.
// The fingerprint reader is a device: this listens through the platform FingerprintManager, so it reports no
// hardware unless the device (or Robolectric's ShadowFingerprintManager) has a reader, and a scan's match or
// failure comes from it.
package com.pro100svitlo.fingerprintAuthHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;

/** Listens for one fingerprint at a time; five misses lock it for 30 s. */
public class FingerprintAuthHelper {
    /** No fingerprint enrolled. */
    static final int NO_FINGERPRINTS = -102;
    /** Too many misses: locked for a while. */
    static final int TOO_MANY_TRIES = 207;
    /** The finger was not recognised. */
    static final int NOT_RECOGNIZED = 208;
    private static final int MAX_TRIES = 5;
    private static final long LOCK_TIME = 30000;
    private static long lockedUntil;
    private static int misses;

    private final Context context;
    private final FahListener listener;
    private final FingerprintManager manager;
    private CancellationSignal cancel;

    private FingerprintAuthHelper(Context context, FahListener listener) {
        this.context = context;
        this.listener = listener;
        this.manager = Build.VERSION.SDK_INT >= 23 ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }

    public boolean isHardwareEnable() {
        return manager != null && manager.isHardwareDetected();
    }

    /** Milliseconds the lock after too many misses still lasts; 0 when not locked. */
    public long getTimeOutLeft() {
        return Math.max(0, lockedUntil - System.currentTimeMillis());
    }

    public boolean isListening() {
        return cancel != null;
    }

    public void startListening() {
        if (!isHardwareEnable() || isListening()) {
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onFingerprintStatus(false, NO_FINGERPRINTS, "没有录入指纹");
            return;
        }
        cancel = new CancellationSignal();
        listener.onFingerprintListening(true, 0);
        manager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                misses = 0;
                listener.onFingerprintStatus(true, 0, "");
            }

            @Override
            public void onAuthenticationFailed() {
                if (++misses >= MAX_TRIES) {
                    lock();
                } else {
                    listener.onFingerprintStatus(false, NOT_RECOGNIZED, "指纹不匹配");
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    lock();
                }
            }
        }, null);
    }

    private void lock() {
        misses = 0;
        lockedUntil = System.currentTimeMillis() + LOCK_TIME;
        listener.onFingerprintStatus(false, TOO_MANY_TRIES, "尝试次数过多");
    }

    public void stopListening() {
        if (cancel != null) {
            cancel.cancel();
            cancel = null;
            listener.onFingerprintListening(false, 0);
        }
    }

    /** Offers to open the system security settings, where fingerprints are enrolled. */
    public void showSecuritySettingsDialog() {
        new AlertDialog.Builder(context)
                .setMessage("请在系统设置中添加指纹")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {
        private final Context context;
        private final FahListener listener;

        public Builder(Context context, FahListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public FingerprintAuthHelper build() {
            return new FingerprintAuthHelper(context, listener);
        }
    }
}
