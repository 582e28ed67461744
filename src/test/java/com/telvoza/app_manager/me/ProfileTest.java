/*
 * Robolectric tests of UserInformationActivity opened from the Me tab for three different test
 * users. Each field is edited through the shared infor_modify input and saved with the toolbar's
 * right button, with bad input refused by a toast. The results are then read back from the backend
 * through serverUser. A user with an incomplete profile is sent first to a completion form, and
 * the avatar test drives the album pick, the crop and the upload through pickAndCrop.
 */
package com.telvoza.app_manager.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.main_layout.MeFragment;
import com.telvoza.app_manager.feature.user_manager.UserInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The profile (UserInformationActivity) from the Me tab: edit fields, complete it, change the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MeBase {

    private UserInformationActivity openProfile(MeFragment me) throws Exception {
        click(me, R.id.info_layout);
        UserInformationActivity profile = (UserInformationActivity) TestSupport.startNext(main);
        // An empty nickname means the profile request has not answered yet.
        waitUntil("profile loaded", () -> !text(profile.getWindow().getDecorView(), R.id.nick_name).isEmpty());
        return profile;
    }

    @Test
    public void editsFieldsAndRefusesBadEmail() throws Exception {
        UserInformationActivity p = openProfile(meTab("13700001301"));
        View v = p.getWindow().getDecorView();
        click(p, R.id.nick_layout);
        type(v, R.id.infor_modify, "周周");
        click(p, R.id.toolbar_right_tv);
        click(p, R.id.true_name_layout);
        // Clearing the real name is refused with a toast, so a name is typed again below.
        type(v, R.id.infor_modify, "");
        click(p, R.id.toolbar_right_tv);
        assertEquals("真实姓名不能为空", toast());
        type(v, R.id.infor_modify, "周明");
        click(p, R.id.toolbar_right_tv);
        click(p, R.id.mail_layout);
        // This address is refused with a toast, while the one typed next is accepted.
        type(v, R.id.infor_modify, "zhou@example");
        click(p, R.id.toolbar_right_tv);
        assertEquals("请输入正确的邮箱地址", toast());
        type(v, R.id.infor_modify, "zhou@example.org");
        click(p, R.id.toolbar_right_tv);
        click(p, R.id.sex_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The first column of the region picker starts at 陕西省, and confirming with no change keeps
        // the default triple asserted next.
        openRegions(p, R.id.place);
        assertEquals("陕西省", find(latestDialog(), NumberPicker.class).getDisplayedValues()[0]);
        clickInDialog("确定");
        assertEquals("陕西省-西安市-雁塔区", text(v, R.id.place));
        click(p, R.id.auto_author_switch);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(((Switch) v.findViewById(R.id.auto_author_switch)).isChecked());
        JSONObject[] u = {null};
        // Saves reach the server in the background, so serverUser is polled for up to 5000 ms
        // until both the last and the first change show; the array keeps the final answer for the
        // asserts.
        TestSupport.waitFor(() -> (u[0] = serverUser()).getIntValue("autoAuthor") == 0 && "周周".equals(u[0].getString("nickName")), 5000);
        assertEquals("周周", u[0].getString("nickName"));
        assertEquals("周明", u[0].getString("realName"));
        assertEquals("zhou@example.org", u[0].getString("email"));
        assertEquals(0, u[0].getIntValue("sex"));
        assertEquals("陕西省-西安市-雁塔区", u[0].getString("address"));
        assertEquals(0, u[0].getIntValue("autoAuthor"));
    }

    @Test
    public void completesProfileAfterFirstLogin() throws Exception {
        MeFragment me = meTab("13700001302");
        // For this user the profile entry first shows a dialog; its positive button starts
        // UserInformationActivity with infoLayoutType 3, the completion form.
        click(me, R.id.info_layout);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("infoLayoutType", 0));
        // The activity is built by hand from the recorded intent so the same extras reach it.
        UserInformationActivity p = (UserInformationActivity) org.robolectric.Robolectric.buildActivity(UserInformationActivity.class, intent).setup().get();
        View v = p.getWindow().getDecorView();
        type(v, R.id.complete_true_name, "钱多多");
        type(v, R.id.complete_mail, "qian.example.com");
        click(p, R.id.comple_sex);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(p, R.id.complete_birthday_layout);
        clickInDialog("确定");
        openRegions(p, R.id.complete_place);
        clickInDialog("确定");
        click(p, R.id.toolbar_right_tv);
        assertEquals("请填写正确的邮箱地址", toast());
        type(v, R.id.complete_mail, "qian@example.com");
        click(p, R.id.toolbar_right_tv);
        // A successful completion closes the activity and sets the isCompleteInfo flag in the
        // user_manager preferences.
        waitUntil("completed", p::isFinishing);
        assertTrue(prefs("user_manager").getBoolean("isCompleteInfo", false));
        JSONObject u = serverUser();
        assertEquals("钱多多", u.getString("realName"));
        assertEquals(1, u.getIntValue("sex"));
        assertEquals("陕西省-西安市-雁塔区", u.getString("address"));
    }

    /** The album path: pick, crop (the crop writes profile.jpg), upload; the Me tab shows and stores the new path. */
    @Test
    public void changesAvatarFromMeTabAndProfile() throws Exception {
        MeFragment me = meTab("13700001304");
        pickAndCrop(main, () -> click(me, R.id.me_icon));
        waitToast("上传头像成功");
        String head = prefs("user_manager").getString("headImage", "");
        // The stored path is relative to the server address, which is prepended below to download
        // the image.
        assertTrue(head.startsWith("/userManager/userInfo/headimg/"));
        assertEquals(serverUser().getString("headImage"), head);
        // The served image must equal profile.jpg byte for byte, the file the crop step wrote.
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(profileJpg().toPath()), get(App.getInstance().getIP() + head)));

        UserInformationActivity p = openProfile(me);
        pickAndCrop(p, () -> click(p, R.id.profile_layout));
        // A second change through the profile screen must give the server a different head image
        // path.
        waitUntil("profile avatar", () -> !head.equals(serverUser().getString("headImage")));
    }

    /** The region picker opens once city.json is parsed (before that a tap only says it is loading). */
    private static void openRegions(Activity p, int id) throws Exception {
        waitUntil("regions", () -> {
            click(p, id);
            // Only the region picker counts: the latest dialog must be showing and must not be an
            // android.app.AlertDialog.
            return ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        });
    }

    private static File profileJpg() {
        return new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile.jpg");
    }

    private void pickAndCrop(Activity host, Runnable open) throws Exception {
        open.run();
        // Picks the album option of the avatar dialog, which starts an ACTION_PICK intent.
        clickInDialog("选择图片");
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = png(new File(app().getExternalFilesDir(null), "album.png"), Color.BLUE);
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        Intent crop = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A green profile.jpg is written before the crop result arrives, since the screen uploads
        // that file once the crop returns.
        png(profileJpg(), Color.GREEN);
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, new Intent());
        idle();
    }
}
