/*
 * Shows the three message categories with unread bubbles. Every onResume fetches all three counts
 * in one request, and showCount fills each bubble. A tap on a category row opens MsgNotifyActivity
 * with the msgType for that row, and the back button closes the screen. Counts are fetched again
 * on each return, so the bubbles show the server's figures as of the latest return.
 */
package com.telvoza.app_manager.feature.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;

/**
 * 我的消息: personal messages, system messages and notices, each with its unread count; a row opens
 * its list in MsgNotifyActivity.
 */
public class NotifyActivity extends BaseActivity {

    TextView msgCount;
    TextView sysMsgCount;
    TextView noticeCount;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_notify;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText("我的消息");
        msgCount = (TextView) findViewById(R.id.msg_notify_bubble);
        sysMsgCount = (TextView) findViewById(R.id.system_msg_bubble);
        noticeCount = (TextView) findViewById(R.id.system_public_bubble);
    }

    @Override
    public void setListener() {
        findViewById(R.id.toolbar_left_btn).setOnClickListener(this);
        findViewById(R.id.msg_notify).setOnClickListener(this);
        findViewById(R.id.system_msg).setOnClickListener(this);
        findViewById(R.id.system_public).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One request returns all three counts, under the keys userMsgCount, sysMsgCount and
        // sysNoticeCount of the data object.
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/sysmessage/count", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                String data = JsonParseUtil.getBean(response, ResponseBean.class).getData();
                showCount(msgCount, JsonParseUtil.getString(data, "userMsgCount"));
                showCount(sysMsgCount, JsonParseUtil.getString(data, "sysMsgCount"));
                showCount(noticeCount, JsonParseUtil.getString(data, "sysNoticeCount"));
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    private void showCount(TextView bubble, String count) {
        bubble.setText(count);
        // Hides the bubble only for the exact text "0"; null or any other count keeps it visible,
        // e.g. "3" shows 3.
        bubble.setVisibility("0".equals(count) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void widgetClick(View v) {
        // The back button is handled first, so it never starts MsgNotifyActivity.
        if (v.getId() == R.id.toolbar_left_btn) {
            finish();
            return;
        }
        Intent intent = new Intent(this, MsgNotifyActivity.class);
        // Any clicked id other than msg_notify or system_msg maps to "systemPublic"; only
        // system_public reaches that branch, because just the four views registered in setListener
        // call here.
        intent.putExtra("msgType", v.getId() == R.id.msg_notify ? "msg" : v.getId() == R.id.system_msg ? "systemMsg" : "systemPublic");
        startActivity(intent);
    }
}
