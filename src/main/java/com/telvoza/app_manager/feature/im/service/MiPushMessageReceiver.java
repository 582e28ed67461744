/*
 * Receives Xiaomi push callbacks. Only the registration result does work: it takes the
 * registration id and hands it to ThirdPushTokenMgr, which then passes it on to the IM SDK. The
 * other callbacks only log, and command results go to the base class.
 */
package com.telvoza.app_manager.feature.im.service;

import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

  /**
   * Kept on this receiver instance and stays null until a register command succeeds.
   */
  private String mRegId;
  private static final String TAG = "XiaomiMsgReceiver";

  /**
   * 方法用于获取消息内容。
   */
  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    Log.d(TAG, "onReceivePassThroughMessage is called. ");
  }

  /**
   * 方法用于获取点击信息。
   */
  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    Log.d(TAG, "onNotificationMessageClicked is called. ");
  }

  /**
   * 方法用于获取通知的内容。
   */
  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    Log.d(TAG, "onNotificationMessageArrived is called. ");
  }

  /**
   * 方法用于获取向server注册之后的regid结果。
   */
  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    Log.d(TAG, "onReceiveRegisterResult is called. " + message.toString());
    String command = message.getCommand();
    List<String> arguments = message.getCommandArguments();
    // First command argument, or null when there are none; for a successful register command this
    // is the id kept below.
    String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
    String log = "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode()
        + " | reason: " + message.getReason();

    Log.d(TAG, log);
    // Only a register command with result code 0 updates mRegId; on any other result, the earlier
    // value, possibly null, is kept.
    if ("register".equals(command) && message.getResultCode() == 0L) {
      mRegId = cmdArg1;
    }

    String log2 = "regId: " + mRegId;
    Log.d(TAG, log2);
    // Runs on every register result, including failed ones: the current id is stored first and
    // then sent to the IM SDK.
    ThirdPushTokenMgr.getInstance().setThirdPushToken(mRegId);
    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
  }

  /**
   * 方法用于获取小米推送服务器端推送请求之后的结果。
   */
  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
    super.onCommandResult(context, message);
  }
}
