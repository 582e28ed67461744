/*
 * On any broadcast it records login state 401 in the private "user_manager" preferences and shows
 * a long toast saying the login has expired. It then opens UserManagerActivity so the user can log
 * in again.
 */
package com.telvoza.app_manager.feature.user_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.utils.AppManager;

public class LoginFailureBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = App.getInstance().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("login_state", 401);
        // commit writes synchronously, so the stored state is already in place when the login
        // screen opens.
        editor.commit();
        Toast.makeText(App.getInstance(), "登录失效,请重新登录", Toast.LENGTH_LONG).show();
        // The start goes through the application context and not an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is added.
        App.getInstance().getApplicationContext().startActivity(new Intent(AppManager.getInstance().getTopActivity(), UserManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
