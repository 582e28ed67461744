/*
 * Shows one message fetched from the server. initParms fills msgType and notificationId, detailUrl
 * turns them into an address, and doBusiness requests it and writes title, time, body and an
 * optional reason into the views bound in initView. Subclasses change only how the parameters are
 * read or, as MessageCommonActivity does, the address itself. A failed request leaves the views
 * empty.
 */
package com.telvoza.app_manager.feature.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 消息详情: one message, notice or system message (extra msgType "msg", "systemMsg" or
 * "systemPublic", and notificationId).
 */
public class MsgDetailActivity extends BaseActivity {

    protected String msgType;
    protected int notificationId;
    TextView title;
    TextView time;
    TextView content;
    TextView reason;

    @Override
    public void initParms(Bundle parms) {
        msgType = parms.getString("msgType");
        // Bundle.getInt returns 0 when the extra is missing, so the request then asks for id 0.
        notificationId = parms.getInt("notificationId");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText("消息详情");
        title = (TextView) findViewById(R.id.msg_title);
        time = (TextView) findViewById(R.id.msg_time);
        content = (TextView) findViewById(R.id.msg_content);
        reason = (TextView) findViewById(R.id.msg_reason);
    }

    @Override
    public void setListener() {
        findViewById(R.id.toolbar_left_btn).setOnClickListener(this);
    }

    /** The address the message is read from. */
    protected String detailUrl() {
        // Only "msg" selects the personal-message path; "systemMsg", "systemPublic", null or any
        // other value reads from sysmessage, e.g. systemMsg with id 5 gives IP +
        // /scapapi/sysmessage/get/5.
        if ("msg".equals(msgType)) {
            return App.getInstance().getIP() + "/scapapi/usermessage/get/" + notificationId;
        }
        return App.getInstance().getIP() + "/scapapi/sysmessage/get/" + notificationId;
    }

    @Override
    public void doBusiness(Context mContext) {
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, detailUrl(), new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                // The envelope's data field is itself JSON; each displayed value is read from it
                // by key, and the body is under "context".
                String data = JsonParseUtil.getBean(response, ResponseBean.class).getData();
                title.setText(JsonParseUtil.getString(data, "title"));
                time.setText(JsonParseUtil.getString(data, "createTime"));
                content.setText(JsonParseUtil.getString(data, "context"));
                String why = JsonParseUtil.getString(data, "reason");
                // The reason view is only made visible here, so with no reason it keeps whatever
                // visibility the layout gives it.
                if (!TextUtils.isEmpty(why)) {
                    reason.setText("原因：" + why);
                    reason.setVisibility(View.VISIBLE);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    @Override
    public void widgetClick(View v) {
        // Only the toolbar back button is registered, so any click closes the screen.
        finish();
    }
}
