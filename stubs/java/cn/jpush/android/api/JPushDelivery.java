// Stand-in for JPush's delivery side (the cloud plus the SDK's own receiver): JPush needs its cloud and
// native library, neither of which exists here. A run or test pushes through this class: it broadcasts
// to the app's receivers the intents the real SDK sends, and shows a notification whose tap broadcasts
// NOTIFICATION_OPENED.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class JPushDelivery {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String CHANNEL = "jpush";
    private static int nextId = 1;

    private static Intent intent(Context context, String action, String extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        return intent;
    }

    /** A custom message (no notification): MESSAGE_RECEIVED with MESSAGE and EXTRA. */
    public static void message(Context context, String message, String extras) {
        Intent intent = intent(context, ACTION_MESSAGE_RECEIVED, extras);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        context.sendBroadcast(intent);
    }

    /**
     * A notification: NOTIFICATION_RECEIVED now, and a status-bar notification whose tap sends
     * NOTIFICATION_OPENED with the same extras. Returns the notification id.
     */
    public static int notification(Context context, String title, String alert, String extras) {
        int id = nextId++;
        Intent received = intent(context, ACTION_NOTIFICATION_RECEIVED, extras);
        received.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        received.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        received.putExtra("cn.jpush.android.ALERT", alert);
        Intent opened = new Intent(received).setAction(ACTION_NOTIFICATION_OPENED);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent tap = PendingIntent.getBroadcast(context, id, opened, flags);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title).setContentText(alert)
                .setContentIntent(tap).setAutoCancel(true);
        manager.notify(id, builder.build());
        context.sendBroadcast(received);
        return id;
    }
}
