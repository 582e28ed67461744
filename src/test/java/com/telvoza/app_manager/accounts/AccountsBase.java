package com.telvoza.app_manager.accounts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.widget.CompoundButton;

import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.robolectric.Robolectric;

/** Steps of the accounts tests: the account screens and the codes the backend prints. */
abstract class AccountsBase extends TestSupport {

    static SharedPreferences prefs() {
        return prefs("user_manager");
    }

    /** UserManagerActivity as MeFragment/SettingActivity start it: extra "type" (null: login) and "opera". */
    static UserManagerActivity accounts(String type, String opera) {
        Intent intent = new Intent(app(), UserManagerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("opera", opera);
        UserManagerActivity activity = Robolectric.buildActivity(UserManagerActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void check(Fragment fragment, int id) {
        ((CompoundButton) view(fragment, id)).setChecked(true);
    }

    /** The last SMS code the backend printed for phone and type after the mark. */
    String smsCode(String phone, int type) throws Exception {
        return lastPrinted("SMS code for " + phone + " \\(type " + type + "\\): (\\d{6})");
    }

    /** The last picture captcha the backend drew for phone after the mark. */
    String captcha(String phone) throws Exception {
        return lastPrinted("captcha for " + phone + ": (\\w{4})");
    }

    static String freshPhone() {
        return "1360" + String.format("%07d", System.nanoTime() % 10000000);
    }
}
