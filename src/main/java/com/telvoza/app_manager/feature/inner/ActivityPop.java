/*
 * Shows a popup activity for a pushed reminder or for a failed login token, chosen by the "type"
 * extra of the launching intent. For "token_failed" it shows only a confirm button that logs the
 * user out. Any other type gets a reminder card: getData fetches the task or schedule named by the
 * "id" extra and fills the card from the reply. The type and id read in onCreate are shared by
 * getData and onClick, so both depend on onCreate having run first.
 */
package com.telvoza.app_manager.feature.inner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleActivity;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleDetailBean;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;
import com.telvoza.app_manager.feature.inner.task.TaskDetailBean;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;

public class ActivityPop extends Activity implements View.OnClickListener {


    TextView typeView;
    TextView content;
    TextView iKnown;
    TextView detail;
    /**
     * Set by getData for the "task" and "schedule" types only.
     */
    String url;
    /**
     * Read from the "id" extra, -1 when it is absent. getData puts it in the request path and
     * onClick forwards it to the detail screen.
     */
    long id;
    TextView hintText;
    ImageView icon;
    /**
     * Keeps the parsed task detail beyond the response callback; only the "task" branch of the
     * reply sets it.
     */
    TaskDetailBean taskDetailBean;
    /**
     * Empty until onCreate replaces it with the "type" extra; every later switch branches on this
     * value.
     */
    String type="";
    TextView confirm;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getIntent().getStringExtra("type");
        id=getIntent().getLongExtra("id",-1);
        switch (type){
            case "token_failed":
                setContentView(R.layout.item_dialog_token_failed);
               confirm=findViewById(R.id.confirm);
               confirm.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Clears the app-wide token-failed dialog flag, then logs out with code 1,
                       // then closes the popup.
                       App.getInstance().setShowTokenFailedDialog(false);
                       App.getInstance().doLogout(1);
                       finish();
                   }
               });
                break;
            default:
                // Every other type gets the reminder card. Both buttons route to onClick below,
                // and the fetch starts only after all views are bound because the response
                // callback writes into them.
                setContentView(R.layout.pop_remind_view);
                typeView=findViewById(R.id.type);
                content=findViewById(R.id.content);
                iKnown=findViewById(R.id.i_known);
                detail=findViewById(R.id.detail);
                hintText=findViewById(R.id.hint_text);
                icon=findViewById(R.id.icon);
                iKnown.setOnClickListener(this);
                detail.setOnClickListener(this);
                getData();
                break;
        }
    }

    private void getData() {
        switch (type){
            case "task":
                // Example: type "task" with id 42 gives the server address followed by
                // /scapapi/task/getDetail/42. Schedules use /scapapi/schedule/get/ instead.
                url = App.getInstance().getIP() + "/scapapi/task/getDetail/" + id;
                break;
            case "schedule":
                url=App.getInstance().getIP()+"/scapapi/schedule/get/"+id;
                break;
        }
        // The request is queued on the app's shared queue and its callbacks run later. The reply
        // is a wrapper whose data field is itself a JSON string, which is parsed a second time
        // according to type.
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        LogUtils.w(response);
                        ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                        String resData = responseBean.getData();
                        switch (type) {
                            case "task":
                                taskDetailBean = JsonParseUtil.getBean(resData, TaskDetailBean.class);
                                typeView.setText("任务");
                                icon.setBackgroundResource(R.mipmap.icon_task);
                                TaskDetailBean.TaskInfoBean taskInfoBean = ActivityPop.this.taskDetailBean.getTaskInfo();
                                String remindText="";
                                // remind picks the lead text: -1 selects the overdue text, and 5,
                                // 15, 30 and 60 select a minutes-left text. Any other value leaves
                                // remindText empty, so the message reads as the fixed prefix
                                // followed directly by the line break and the content.
                                switch (taskInfoBean.getRemind()) {
                                    case -1:
                                        remindText = "已到期";

                                        break;
                                    case 5:
                                        remindText = "还有5分钟截止";
                                        break;
                                    case 15:
                                        remindText = "还有15分钟截止";
                                        break;
                                    case 30:
                                        remindText = "还有30分钟截止";
                                        break;
                                    case 60:
                                        remindText = "还有1小时截止";
                                        break;
                                }
                                content.setText("你发出的任务" + remindText + "\n" +
                                        taskInfoBean.getContent());
                                // The end time is formatted as yyyy-MM-dd HH:mm with a deadline
                                // suffix. The hint row is made visible only here, so schedules
                                // keep the layout's own visibility for it.
                                hintText.setText(CommonUtils.timeStamp2Date(taskInfoBean.getEndTime(), "yyyy-MM-dd HH:mm") + "截止");
                                hintText.setVisibility(View.VISIBLE);
                                break;
                            case "schedule":
                                icon.setBackgroundResource(R.mipmap.icon_schedule);
                                ScheduleDetailBean sessBean=JsonParseUtil.getBean(resData,ScheduleDetailBean.class);
                                typeView.setText("日程");
                                content.setText("你有一个日程即将开始\n"+sessBean.getContent());
                                break;
                        }

                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.i_known:
                finish();
                break;
            case R.id.detail:
                // finish() does not end this method, so the detail screen is still started below
                // while the popup closes behind it.
                finish();
                switch (type) {
                    case "task":
                        // The task screen receives taskId as a long, but the schedule screen
                        // receives scheduleId as a String. Each extra must keep the type its
                        // screen reads.
                        Intent intent = new Intent(ActivityPop.this, TaskActivity.class);
                        intent.putExtra("defaultFrag", "FragmentTaskDetail");
                        intent.putExtra("taskId", id);
                        startActivity(intent);
                        break;
                    case "schedule":
                        Intent scdIntent = new Intent(ActivityPop.this, ScheduleActivity.class);
                        scdIntent.putExtra("defaultFrag", "FragmentScheduleDetail");
                        scdIntent.putExtra("scheduleId",String.valueOf(id));
                        startActivity(scdIntent);
                        break;
                }

                break;
        }
    }



    private void deletetLiveStatus() {
        String url = App.getInstance().getIP() + "/appcenter/live/deleteLiveByErr?userId=" + App.getInstance().getUserId_2();
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.i(response);
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (responseBean.getCode() == 200) {
                    Log.e("deletetLiveStatus==", "已通知后台关闭直播");
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

}
