/*
 * Makes one ordered pass through the settings screen opened from the Me tab. It writes a 2048-byte
 * file into the external cache's preview folder and marks fingerprint hardware as present, both
 * before the screen opens. It then checks the shown phone, auth state and cache size. Next it
 * clears the cache through the dialog's first item, turns on the fingerprint lock, and logs out.
 * The fingerprint pref is set before logout so that the test can see logout remove it.
 */
package com.telvoza.app_manager.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.io.FileOutputStream;

/** Settings from the Me tab: phone and real-name state, the cache, the fingerprint lock, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MeBase {

    @Test
    public void clearsCacheTurnsOnFingerLockAndLogsOut() throws Exception {
        // The 2048 bytes written here show up as 2048 / 1024 = "2.00KB" in the cache size row.
        File preview = new File(app().getExternalCacheDir(), "preview");
        preview.mkdirs();
        try (FileOutputStream os = new FileOutputStream(new File(preview, "a.pdf"))) {
            os.write(new byte[2048]);
        }
        ((ShadowFingerprintManager) Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE))).setIsHardwareDetected(true);
        click(meTab("13700001304"), R.id.shezhi);
        SettingActivity s = (SettingActivity) TestSupport.startNext(main);
        View v = s.getWindow().getDecorView();
        assertEquals("13700001304", text(v, R.id.tv_phone));
        assertEquals("已认证", text(v, R.id.tv_auth));
        assertEquals("2.00KB", text(v, R.id.tv_clear_cache));

        click(s, R.id.clear_cache);
        // Picking the first dialog item empties the preview folder, and the size row then reads
        // "0KB".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, preview.list().length);
        assertEquals("0KB", text(v, R.id.tv_clear_cache));

        // Clicking the surrounding row, not the switch itself, checks the switch and stores
        // fingerLogin as true.
        click(s, R.id.finger_toggle_layout);
        assertTrue(((Switch) v.findViewById(R.id.finger_toggle)).isChecked());
        assertTrue(prefs("app_configuration").getBoolean("fingerLogin", false));

        click(s, R.id.log_out);
        // After logout the login state is -1, and the fingerLogin key is removed outright rather
        // than set to false.
        assertEquals(-1, App.getInstance().getUserLoginState());
        assertFalse(prefs("app_configuration").contains("fingerLogin"));
        assertTrue(s.isFinishing());
    }
}
