/*
 * Handles push broadcasts whose action and extra names come from the JPush SDK, turning them into
 * in-app events, pop-ups, screen launches and server read marks. Each call to onReceive first
 * copies the JSON extra into the path, type, msgId and para fields, then branches on the intent
 * action. A registration only logs, a custom message posts an OperaEvent on EventBus, an arrived
 * notification may show ActivityPop, and an opened notification routes by the path prefix and
 * type. The helper methods take no data from onReceive but read these shared fields, so they only
 * work after onReceive has filled them for the current broadcast.
 */
package com.telvoza.app_manager.feature.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.inner.ActivityPop;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleActivity;
import com.telvoza.app_manager.feature.inner.session.SessionActivity;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;
import com.telvoza.app_manager.feature.leader.model.ToEvalEvn;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskDetailActivity;
import com.telvoza.app_manager.feature.live.player.AliyunPlayerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class NotifyReceiver extends BroadcastReceiver {

    /**
     * Kept so the helpers and the asynchronous Volley callbacks can start activities after
     * onReceive has returned; it is replaced on every broadcast.
     */
    private Context context;
    /**
     * Values read from the extra JSON on each broadcast and shared with the helper methods below.
     */
    String path;
    String type;
    String extras;
    String msgId;
    String para;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // The extra JSON is parsed before the action is checked, so these fields are set for every
        // action, including registration.
        extras = intent.getExtras().getString("cn.jpush.android.EXTRA");
        path = JsonParseUtil.getString(extras, "path");
        type = JsonParseUtil.getString(extras, "type");
        msgId = JsonParseUtil.getString(extras, "msgId");
        para = JsonParseUtil.getString(extras, "para");

        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.e("NotifyReceiver", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e("NotifyReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE") + bundle.getString("cn.jpush.android.EXTRA"));
            String title = bundle.getString("cn.jpush.android.MESSAGE");
            // The extra is parsed as ToEvalEvn, and an OperaEvent carrying its appid and the
            // message text is posted only when that parse gives a non-null bean.
            ToEvalEvn evn = JsonParseUtil.getBean(bundle.getString("cn.jpush.android.EXTRA"), ToEvalEvn.class);
            if (evn != null) {
                OperaEvent event = new OperaEvent(evn.getAppid(), title);
                Log.e("micapp_board==", "发了一个Evenbus");
                EventBus.getDefault().post(event);
            }

        } else {
            LogUtils.i(intent);
            // These defaults stay in place when para is null or lacks a matching pair: id 0, an
            // empty key and an empty paraType.
            long notificationId = 0;
            String key = "";
            String paraType = "";
            if (null != para) {
                // para is read as ampersand-separated pairs, each tested for id=, then key=, then
                // type=, and the value is cut after a fixed prefix length. For example,
                // "id=12&key=ab&type=x" gives notificationId 12, key "ab" and paraType "x".
                String[] pamas = para.split("&");
                for (int i = 0; i < pamas.length; i++) {
                    if (pamas[i].contains("id=")) {
                        // A non-numeric id value makes parseInt throw NumberFormatException, which
                        // leaves onReceive; the int result is widened into the long.
                        notificationId = Integer.parseInt(pamas[i].substring(3));
                    } else if (pamas[i].contains("key=")) {
                        key = pamas[i].substring(4);
                    } else if (pamas[i].contains("type=")) {
                        paraType = pamas[i].substring(5);
                    }
                }
            }

            // 推送通知已到达
            if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {


                // On arrival only sysTask and sysSchedule open the ActivityPop pop-up. Every other
                // type gets just the sticky event below. FLAG_ACTIVITY_NEW_TASK is needed because
                // the start comes from the receiver's context, not an Activity.
                switch (type) {
                    case "sysTask": {
                        Intent intent1 = new Intent(AppManager.getInstance().getTopActivity(), ActivityPop.class);
                        intent1.putExtra("type", "task");
                        intent1.putExtra("id", notificationId);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    }
                    case "sysSchedule": {
                        Intent intent1 = new Intent(AppManager.getInstance().getTopActivity(), ActivityPop.class);
                        intent1.putExtra("type", "schedule");
                        intent1.putExtra("id", notificationId);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                        break;
                    }
                }
                // The event is sticky, so subscribers that register later still receive the
                // alertRemind event.
                EventBus.getDefault().postSticky(new OperaEvent("alertRemind", ""));
                return;
            }

            // 推送通知被用户点击
            if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // A path with neither prefix opens nothing and marks nothing read.
                boolean isNative = path.startsWith("native:");
                boolean isUri = path.startsWith("uri:");
                if (isNative) {
                    // This is checked before any screen starts; if the top screen is a
                    // MsgDetailActivity it is finished before the new screen is launched.
                    boolean isTopMsgDetail = AppManager.getInstance().getTopActivity() instanceof MsgDetailActivity;
                    Intent intent2 = new Intent();
                    // Each case only picks the target class and extras. A type with no case leaves
                    // intent2 without a component, so the launch check further down skips it.
                    switch (type) {
                        case "sysNotif":
                            intent2.setClass(context, MsgDetailActivity.class);
                            intent2.putExtra("msgType", "systemMsg");
                            // MsgDetailActivity receives the id as an int, while TaskActivity and
                            // SessionActivity get the long and ScheduleActivity gets a String.
                            // Each target screen must read the id with the matching getter type.
                            intent2.putExtra("notificationId", (int) notificationId);
                            // setRead(0) marks a system message read (sysNotif and sysPublic), and
                            // setRead(1) marks a user message read (userNotif and uri paths).
                            // sysMeeting, sysTask, sysSchedule and news mark nothing.
                            setRead(0);
                            break;
                        case "userNotif":
                            // userNotif picks its screen from substrings of path. For
                            // sys_leader_board this sets MsgDetailActivity, but that intent is
                            // never started, because the path checks after the switch send it to
                            // startLeaderTaskDetail first.
                            if (path.contains("sys_task")) {
                                intent2.setClass(context, TaskActivity.class);
                                intent2.putExtra("taskId", notificationId);
                            } else if (path.contains("sys_meeting")) {
                                // An empty paraType opens the session detail fragment by numeric
                                // id; any paraType value opens MessageCommonActivity by msgId
                                // instead.
                                if (TextUtils.isEmpty(paraType)) {
                                    intent2.setClass(context, SessionActivity.class);
                                    intent2.putExtra("defaultFrag", "FragmentSessionDetail");
                                    intent2.putExtra("sessionId", notificationId);
                                } else {
                                    intent2.setClass(context, MessageCommonActivity.class);
                                    intent2.putExtra("msgId", msgId);
                                }
                            } else if (path.contains("sys_opendata_recall") || path.contains("sys_data_update")) {
                                intent2.setClass(context, MessageDeatilActivity.class);
                                intent2.putExtra("msgId", msgId);
                            } else if (!path.contains("sys_live_start")) {
                                intent2.setClass(context, MsgDetailActivity.class);
                                intent2.putExtra("notificationId", (int) notificationId);
                                intent2.putExtra("msgType", "msg");
                            }
                            setRead(1);
                            break;
                        case "sysPublic":
                            intent2.setClass(context, MsgDetailActivity.class);
                            intent2.putExtra("notificationId", (int) notificationId);
                            intent2.putExtra("msgType", "systemPublic");
                            setRead(0);
                            break;
                        case "sysMeeting":
                            if (TextUtils.isEmpty(paraType)) {
                                intent2.setClass(context, SessionActivity.class);
                                intent2.putExtra("defaultFrag", "FragmentSessionDetail");
                                intent2.putExtra("sessionId", notificationId);
                            } else {
                                intent2.setClass(context, MessageCommonActivity.class);
                                intent2.putExtra("msgId", msgId);
                            }
                            break;
                        case "sysTask":
                            intent2.setClass(context, TaskActivity.class);
                            intent2.putExtra("defaultFrag", "FragmentTaskDetail");
                            intent2.putExtra("taskId", notificationId);
                            break;
                        case "sysSchedule":
                            intent2.setClass(context, ScheduleActivity.class);
                            intent2.putExtra("defaultFrag", "FragmentScheduleDetail");
                            intent2.putExtra("scheduleId", String.valueOf(notificationId));
                            intent2.putExtra("key", key);
                            break;
                        case "news":
                            intent2.setClass(context, AppContainerActivity.class);
                            // The web address is built from the app's URL suffix plus "news/" and
                            // the id, so id 42 gives the suffix followed by "news/42".
                            intent2.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix() + "news/" + notificationId);
                            break;
                        default:
                            break;
                    }
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (isTopMsgDetail) {
                        AppManager.getInstance().getTopActivity().finish();
                    }
                    // The path checks take precedence over the switch result: live first, then
                    // leader board, then whatever screen intent2 names.
                    if (path.contains("sys_live_start")) {
                        onJoinlive(para);
                    } else if (path.contains("sys_leader_board")) {
                        startLeaderTaskDetail();
                    } else if (intent2.getComponent() != null) {
                        context.startActivity(intent2);
                    }
                }
                if (isUri) {
                    // substring(4) strips "uri:". A remainder beginning with "http" is loaded as
                    // it stands, while "uri:home/index" loads the app's URL suffix followed by
                    // "home/index".
                    if (path.substring(4).startsWith("http")) {
                        Intent intent2 = new Intent(context, AppContainerActivity.class);
                        intent2.putExtra("appUrl", path.substring(4));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(context, AppContainerActivity.class);
                        intent2.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix() + path.substring(4));
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                    setRead(1);
                }
            }
        }
    }

    /**
     * Here para is read as exactly two bare integers with no key prefix, so "17&2" gives taskId 17
     * and type 2. Any other part count starts nothing, and a non-numeric part throws
     * NumberFormatException.
     */
    private void startLeaderTaskDetail() {
        String[] pamas = para.split("&");
        if (pamas.length == 2) {
            Intent intent2 = new Intent(context, LeaderTaskDetailActivity.class);
            intent2.putExtra("taskId", Integer.parseInt(pamas[0]));
            intent2.putExtra("type", Integer.parseInt(pamas[1]));
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);
        }
    }

    /**
     * Posts {"id": msgId} to the sysmessage endpoint for flag 0 or the usermessage endpoint for
     * flag 1 on the app's server. Any other flag leaves the url empty.
     */
    private void setRead(int flag) {
        String url = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (flag) {
            case 0:
                //系统消息
                url = App.getInstance().getIP() + "/scapapi/sysmessage/setread";
                break;
            case 1:
                url = App.getInstance().getIP() + "/scapapi/usermessage/setread";
                break;
            default:
                break;
        }
        // The request is queued on Volley and runs asynchronously, so onReceive returns before any
        // reply. The reply is only logged, and errors are dropped by the empty listener.
        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST, url,
                jsonObject, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                LogUtils.w(s);
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(request);
    }

    /**
     * Receives the whole para string as the live id and posts a join request (joinOrExit=1)
     * together with the current user id. The player opens only after the server answers.
     */
    private void onJoinlive(String playerId) {
        if (playerId != null) {
            String urls = App.getInstance().getIP() + "/appcenter/live/joinOrExit?userId=" + App.getInstance().getUserId_2() + "&liveId=" + playerId + "&joinOrExit=1";
            final HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, urls,
                    new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(String responese) {
                            LogUtils.i(responese);
                            ResponseBean bean = JsonParseUtil.getBean(responese, ResponseBean.class);
                            // The player starts only when the reply parses to a ResponseBean with
                            // code 200; an unparseable reply or any other code opens nothing.
                            if (bean != null && bean.getCode() == 200) {
                                // This runs in the Volley callback after onReceive has finished,
                                // using the stored context field and the captured playerId.
                                Intent intent = new Intent(context, AliyunPlayerActivity.class);
                                intent.putExtra("playerId", playerId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                }
            });
            App.getInstance().getRequestQueue().add(request);
        }

    }

}
