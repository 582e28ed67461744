/*
 * Shows a GroupInfoFragment that receives the launching intent's extras unchanged, and at startup
 * asks for camera and storage access if camera access is missing. A granted camera permission sets
 * an isOpenCamera flag through ShareUtils, a denied one shows a toast, and finishing always
 * returns result code 1001.
 */
package com.telvoza.app_manager.feature.im;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.StatusBarUtil;

public class GroupManagerActivity extends Activity{

    /**
     * Matched in onRequestPermissionsResult so only this activity's own request is handled.
     */
    private static final int REQUEST_PERMISSION = 0x01;

    /**
     * Read from the "group_id" extra; the launching intent must carry extras, or onCreate throws.
     */
    private String groupId="";
    private GroupInfoFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setContentView(R.layout.group_manager_activity);
        fragment=new GroupInfoFragment();
        fragment.setArguments(getIntent().getExtras());
        groupId = getIntent().getExtras().getString("group_id");
        // replace clears whatever fragment the container already holds before adding this one.
        getFragmentManager().beginTransaction().replace(R.id.group_manager_base, fragment).commitAllowingStateLoss();

        // Only camera is checked, so storage is requested here only when camera access is also
        // missing.
        int hasPermission = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void finish() {
        // The result must be set before finishing, otherwise it is not delivered
        setResult(1001);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Index 0 is the camera result because it comes first in the requested array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ShareUtils.putBoolean("isOpenCamera", true);
            } else {
                Toast.makeText(this, "\u8bf7\u5f00\u542f\u62cd\u7167\u6743\u9650", Toast.LENGTH_LONG).show();
            }
            // Index 1 is storage; a denial is only logged, with no prompt to the user.
            if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                LogUtils.wtf("\u52a8\u6001\u83b7\u53d6\u6743\u9650\u5931\u8d25");
            }
        }
    }
}
