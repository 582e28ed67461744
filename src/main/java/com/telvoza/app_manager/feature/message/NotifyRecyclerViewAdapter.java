/*
 * Turns a list of notification records into list rows and decides what each row opens when tapped.
 * Unread rows are drawn in black and read rows in the hint colour. The adapter-wide msgType
 * ("systemMsg", "systemPublic" or "msg") decides how each row's text is filled, which server
 * endpoints mark a row read or delete it, and whether the row's path and para pick the screen to
 * open. A tap first posts a set-read request, then starts the prepared Intent, joins a live stream
 * or opens a leader task detail. A delete tap posts the id and, on success, reports the bound
 * position through OnDeleteFinish; every request goes on the app's shared Volley queue.
 */
package com.telvoza.app_manager.feature.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.NotifyMsgBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleActivity;
import com.telvoza.app_manager.feature.inner.session.SessionActivity;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskDetailActivity;
import com.telvoza.app_manager.feature.live.player.AliyunPlayerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyRecyclerViewAdapter extends RecyclerView.Adapter<NotifyRecyclerViewAdapter.ViewHolder> {

    /**
     * Records read by position at bind time and again inside the click listeners, so its order
     * must match what the RecyclerView shows.
     */
    private List<NotifyMsgBean> list;
    /**
     * Fixed for the adapter's lifetime; compared with equals, so it must not be null.
     */
    String msgType;
    /**
     * Optional; when null, a successful delete is not reported to anyone.
     */
    OnDeleteFinish onDeleteFinish;
    Context context;

    public NotifyRecyclerViewAdapter(List<NotifyMsgBean> list, String msgType, Context context) {
        this.list = list;
        this.msgType = msgType;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The read flag only chooses text colours; the icon and target are chosen separately
        // below.
        if (!list.get(position).isRead()) {
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
            holder.comment.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.hint));
            holder.comment.setTextColor(context.getResources().getColor(R.color.hint));
        }

        // Keeps the first ten characters of createTime, so that value must be non-null and at
        // least ten characters long.
        holder.date.setText(list.get(position).getCreateTime().substring(0, 10));

        // Chooses the set-read endpoint on tap: 0 for the system message endpoint, 1 for the user
        // message endpoint, -1 for any other msgType.
        final int readT;

        // Built here and captured by the click listener; branches that never call setClass leave
        // it without a component, so the listener does not start it.
        final Intent intent = new Intent();
        if (msgType.equals("systemMsg")) {
            readT = 0;
            holder.icon.setVisibility(View.GONE);
            holder.title.setText(String.valueOf(list.get(position).getTitle()));
            holder.comment.setText(list.get(position).getContext());
            // The class is resolved against the activity currently on top, not the adapter's
            // context.
            intent.setClass(AppManager.getInstance().getTopActivity(), MsgDetailActivity.class);
            intent.putExtra("msgType", "systemMsg");
            intent.putExtra("notificationId", list.get(position).getId());
        } else if (msgType.equals("systemPublic")) {
            readT = 0;
            holder.icon.setVisibility(View.GONE);
            holder.title.setText(String.valueOf(list.get(position).getTitle()));
            holder.comment.setText(list.get(position).getContext());
            intent.setClass(AppManager.getInstance().getTopActivity(), MsgDetailActivity.class);
            intent.putExtra("msgType", "systemPublic");
            intent.putExtra("notificationId", list.get(position).getId());
        } else if (msgType.equals("msg")) {
            // User messages put title and body together in the comment line; the title view gets a
            // fixed label chosen below.
            holder.comment.setText(list.get(position).getTitle() + " " + list.get(position).getContext());
            readT = 1;
            // "native:" paths open an in-app screen chosen by the last segment; others open the web app
            if (list.get(position).getPath().startsWith("native:")) {
                // Takes the text after the last colon, so "native:sys_task" yields the code
                // "sys_task".
                int index = list.get(position).getPath().lastIndexOf(":");
                String code = list.get(position).getPath().substring(index + 1, list.get(position).getPath().length());
                switch (code) {
                    case "sys_schedule":
                        String scheduleId = "";
                        if (!TextUtils.isEmpty(list.get(position).getPara())) {
                            String strs[] = list.get(position).getPara().split("&");
                            for (int j = 0; j < strs.length; j++) {
                                // Each "&"-separated pair that contains "id=" has its first three
                                // characters dropped, so "id=42" yields "42". A later matching
                                // pair overwrites an earlier one.
                                if (strs[j].contains("id=")) {
                                    scheduleId = strs[j].substring(3);
                                }
                            }
                        }
                        holder.title.setText("日程通知");
                        holder.icon.setImageResource(R.mipmap.icon_schedule);
                        // An empty scheduleId is still passed when no "id=" pair was found.
                        intent.setClass(AppManager.getInstance().getTopActivity(), ScheduleActivity.class);
                        intent.putExtra("defaultFrag", "FragmentScheduleDetail");
                        intent.putExtra("scheduleId", scheduleId);
                        break;
                    case "sys_task":
                        String taskId = "";
                        if (!TextUtils.isEmpty(list.get(position).getPara())) {
                            String strs[] = list.get(position).getPara().split("&");
                            for (int j = 0; j < strs.length; j++) {
                                if (strs[j].contains("id=")) {
                                    taskId = strs[j].substring(3);
                                }
                            }
                        }
                        holder.title.setText("任务通知");
                        holder.icon.setImageResource(R.mipmap.icon_task);
                        intent.setClass(AppManager.getInstance().getTopActivity(), TaskActivity.class);
                        intent.putExtra("defaultFrag", "FragmentTaskDetail");
                        // Parsed only when present, so "id=42" gives the long 42; non-numeric text
                        // here would make Long.parseLong throw during binding.
                        if (!TextUtils.isEmpty(taskId))
                            intent.putExtra("taskId", Long.parseLong(taskId));
                        break;
                    case "sys_opendata_recall":
                        holder.title.setText("数据召回通知");
                        holder.icon.setImageResource(R.mipmap.icon_task);
                        intent.setClass(AppManager.getInstance().getTopActivity(), MessageDeatilActivity.class);
                        intent.putExtra("msgId", "" + list.get(position).getId());
                        break;
                    case "sys_meeting":
                        String sessionId = "";
                        String type = "";
                        if (!TextUtils.isEmpty(list.get(position).getPara())) {
                            String strs[] = list.get(position).getPara().split("&");
                            for (int j = 0; j < strs.length; j++) {
                                // "id=" is tested first, so a pair holding both markers counts as
                                // the id; "type=3" has its first five characters dropped to give
                                // "3".
                                if (strs[j].contains("id=")) {
                                    sessionId = strs[j].substring(3);
                                } else if (strs[j].contains("type=")) {
                                    type = strs[j].substring(5);
                                }
                            }
                        }
                        holder.title.setText("会议通知");
                        holder.icon.setImageResource(R.mipmap.icon_session);
                        // Without a type the row opens the session detail with the numeric id;
                        // with any type it opens the common message screen by message id instead.
                        if (TextUtils.isEmpty(type)) {
                            intent.setClass(AppManager.getInstance().getTopActivity(), SessionActivity.class);
                            intent.putExtra("defaultFrag", "FragmentSessionDetail");
                            if (!TextUtils.isEmpty(sessionId))
                                intent.putExtra("sessionId", Long.parseLong(sessionId));
                        } else {
                            intent.setClass(AppManager.getInstance().getTopActivity(), MessageCommonActivity.class);
                            intent.putExtra("msgId", String.valueOf(list.get(position).getId()));
                        }
                        break;
                    case "sys_data_update":
                        holder.title.setText("数据更新通知");
                        holder.icon.setImageResource(R.mipmap.icon_task);
                        intent.setClass(AppManager.getInstance().getTopActivity(), MessageDeatilActivity.class);
                        intent.putExtra("msgId", "" + list.get(position).getId());
                        break;
                    // No target class is set; the click listener sees "sys_live_start" in the path
                    // and joins the live stream instead.
                    case "sys_live_start":
                        holder.title.setText("直播通知");
                        holder.icon.setImageResource(R.mipmap.icon_zhibo);
                        break;
                    // No target class is set; the click listener handles this code by parsing
                    // para.
                    case "sys_leader_board":
                        holder.title.setText("领导看板任务通知");
                        holder.icon.setImageResource(R.mipmap.icon_task);
                        break;
                    // An unknown native code leaves the title empty and the Intent without a
                    // component, so a tap only marks the row read.
                    default:
                        holder.title.setText("");
                        break;
                }
            } else {
                // Any path without the "native:" prefix is treated as an approval page loaded in
                // the web container.
                holder.title.setText("审批通知");
                holder.icon.setImageResource(R.mipmap.icon_shenpi);
                intent.setClass(AppManager.getInstance().getTopActivity(), AppContainerActivity.class);
                // The web app URL suffix is put in front of the raw path to form the page address.
                intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix() + list.get(position).getPath());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Shown for every "msg" row, since the system branches hide the icon and the view is
            // recycled between rows.
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            readT = -1;
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sent before any navigation, so the server marks the message read even when the
                // branches below open nothing.
                setRead(readT, list.get(position).getId());
                if (list.get(position).getPath() != null) {
                    // Matched with contains on the full path, unlike the bind step, which compares
                    // the exact text after the last colon.
                    if (list.get(position).getPath().contains("sys_live_start")) {
                        onJoinlive(list.get(position).getPara());
                        // Only this branch and the leader board branch change the local read flag;
                        // rows opened through the Intent keep their flag as it was.
                        list.get(position).setRead(true);
                    } else if (list.get(position).getPath().contains("sys_leader_board")) {
                        list.get(position).setRead(true);
                        // Para must be exactly two "&"-separated integers, task id then type:
                        // "15&2" opens task 15 with type 2. Any other count returns without
                        // opening anything.
                        String paras[] = list.get(position).getPara().split("&");
                        if (paras.length == 2) {
                            // Started from the adapter's context, whereas the other targets start
                            // from the top activity.
                            Intent intent1 = new Intent(context, LeaderTaskDetailActivity.class);
                            intent1.putExtra("taskId", Integer.parseInt(paras[0]));
                            intent1.putExtra("type", Integer.parseInt(paras[1]));
                            context.startActivity(intent1);
                        } else {
                            return;
                        }
                    } else if (intent.getComponent() != null)
                        AppManager.getInstance().getTopActivity().startActivity(intent);
                } else if (intent.getComponent() != null)
                    AppManager.getInstance().getTopActivity().startActivity(intent);

            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty if msgType matches neither case.
                String url = "";
                JSONObject jsonRequest = new JSONObject();
                try {
                    jsonRequest.put("id", list.get(position).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switch (msgType) {
                    case "systemMsg":
                    case "systemPublic":
                        url = App.getInstance().getIP() + "/scapapi/sysmessage/delete";
                        break;
                    case "msg":
                        url = App.getInstance().getIP() + "/scapapi/usermessage/delete";
                        break;
                }
                // The request body is {"id": <message id>}, the same shape as the set-read
                // request.
                HeaderJSONRequest stringRequest = new HeaderJSONRequest(Request.Method.POST,
                        url, jsonRequest,
                        new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String response) {
                                // Reports the position captured at bind time; removing the item
                                // and refreshing the list are left to the listener.
                                if (onDeleteFinish != null)
                                    onDeleteFinish.onDeleteFinished(position);
                            }
                        }, new CustomErrorListener() {
                    // Failures are ignored, so the row stays and nothing is reported.
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {

                    }
                });
                // Sending is asynchronous; the success callback runs later on the queue's delivery
                // thread.
                App.getInstance().getRequestQueue().add(stringRequest);

            }
        });

    }

    /**
     * Posts {"id": id} to the system or user set-read endpoint chosen by type; the response and
     * any error are ignored.
     */
    private void setRead(int type, int id) {
        String url = "";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only 0 and 1 choose an endpoint; any other type leaves url empty.
        switch (type) {
            case 0:
                url = App.getInstance().getIP() + "/scapapi/sysmessage/setread";
                break;
            case 1:
                url = App.getInstance().getIP() + "/scapapi/usermessage/setread";
                break;
        }
        HeaderJSONRequest stringRequest = new HeaderJSONRequest(Request.Method.POST,
                url, jsonRequest,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views of one item_notify_list row so binding does not look them up again each
     * time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView icon;
        TextView title;
        TextView date;
        TextView comment;
        TextView delete;

        ViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.item_notify_layout);
            icon = (ImageView) view.findViewById(R.id.icon);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            // The comment field shows the view with id content.
            comment = (TextView) view.findViewById(R.id.content);
            delete = (TextView) view.findViewById(R.id.oper_delete);
        }
    }

    /**
     * Set by the owner of the adapter to learn which position was deleted on the server.
     */
    public void setOnDeleteFinish(OnDeleteFinish onDeleteFinish) {
        this.onDeleteFinish = onDeleteFinish;
    }

    interface OnDeleteFinish {
        void onDeleteFinished(int position);
    }


    /**
     * Registers the current user as joining the live stream given by playerId, the row's para, and
     * opens the player only if the server answers with code 200.
     */
    private void onJoinlive(final String playerId) {
        // A null para sends no request, so the tap does nothing beyond marking the row read.
        if (playerId != null) {
            // joinOrExit=1 with the user id and live id is sent as query parameters; the POST has
            // no body.
            String url = App.getInstance().getIP() + "/appcenter/live/joinOrExit?userId=" + App.getInstance().getUserId_2() + "&liveId=" + playerId + "&joinOrExit=1";
            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.POST,
                    url,
                    new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(String msg) {
                            LogUtils.i(msg);
                            // The raw reply is logged, then parsed into a ResponseBean whose code
                            // decides whether to continue.
                            ResponseBean responseBean = JsonParseUtil.getBean(msg, ResponseBean.class);
                            if (responseBean.getCode() == 200) {
                                // The same playerId sent as liveId is handed to the player screen.
                                Intent intent = new Intent(context, AliyunPlayerActivity.class);
                                intent.putExtra("playerId", playerId);
                                AppManager.getInstance().getTopActivity().startActivity(intent);
                            }
                        }
                    }, new CustomErrorListener() {
                // A failed join request is ignored, so the player is never opened.
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            });

            App.getInstance().getRequestQueue().add(stringRequest);


        }
    }

}
