/*
 * Lists one kind of message: msgType picks both the toolbar title and the server path. onResume
 * fetches the first page and refills the shared list, and the adapter's delete callback removes a
 * row locally. Both the refill and the delete update the empty-state text, which is visible
 * exactly when the list has no rows. doBusiness is empty, so loading happens only in onResume,
 * each time the screen returns to the front.
 */
package com.telvoza.app_manager.feature.message;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telvoza.app_manager.data.model.bean.NotifyMsgBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of messages (extra msgType "msg" personal, "systemMsg" system messages, "systemPublic"
 * notices); reloads on every return, a deleted row leaves the list.
 */
public class MsgNotifyActivity extends BaseActivity {

    String msgType;
    /**
     * Passed to the adapter in initView and then changed in place, never replaced, with
     * notifyDataSetChanged after each change.
     */
    List<NotifyMsgBean> list = new ArrayList<>();
    NotifyRecyclerViewAdapter adapter;
    TextView empty;

    @Override
    public void initParms(Bundle parms) {
        msgType = parms.getString("msgType");
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_msg_notify;
    }

    @Override
    public void initView(View view) {
        // Any msgType other than "msg" or "systemMsg", null included, is titled as notices; the
        // path chosen in onResume follows the same mapping.
        String title = "msg".equals(msgType) ? "我的消息" : "systemMsg".equals(msgType) ? "系统消息" : "系统公告";
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText(title);
        empty = (TextView) findViewById(R.id.notify_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.notify_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NotifyRecyclerViewAdapter(list, msgType, this);
        adapter.setOnDeleteFinish(new NotifyRecyclerViewAdapter.OnDeleteFinish() {
            @Override
            public void onDeleteFinished(int position) {
                // Removes by the position the adapter reports; the list is not fetched again after
                // a delete.
                list.remove(position);
                adapter.notifyDataSetChanged();
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        findViewById(R.id.toolbar_left_btn).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        String path = "msg".equals(msgType) ? "/scapapi/usermessage/queryall" : "systemMsg".equals(msgType) ? "/scapapi/sysmessage/queryall" : "/scapapi/sysmessage/querypublic";
        // Asks for page 1 with 100 rows, so at most the first 100 messages are shown.
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + path + "?pageIndex=1&pageSize=100", new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                String rows = JsonParseUtil.getString(JsonParseUtil.getBean(response, ResponseBean.class).getData(), "rows");
                // Clearing before adding keeps repeated resumes from duplicating rows.
                list.clear();
                // Rows come from data.rows of the reply, parsed as an array of NotifyMsgBean.
                list.addAll(JsonParseUtil.getArray(rows, NotifyMsgBean.class));
                adapter.notifyDataSetChanged();
                empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new CustomErrorListener() {
            // A failed request leaves the previous rows on screen.
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    @Override
    public void widgetClick(View v) {
        finish();
    }
}
