/*
 * Shows the comments on one task in a list, loaded from the server by the task id taken from the
 * launching intent, and lets the user add a comment through a floating editor or delete their own.
 * initView builds the editor callback and the list adapter, then starts the first load. getData
 * replaces the shared comments list in place and refreshes the adapter, and both the add and
 * delete paths call getData again once the server answers. editCache carries unsent text between
 * editor openings, so a cancelled or failed comment reappears the next time the editor opens.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.custom_view.floatingeditor.EditorCallback;
import com.telvoza.app_manager.custom_view.floatingeditor.EditorHolder;
import com.telvoza.app_manager.custom_view.floatingeditor.FloatEditorActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTaskDetailComments extends BaseActivity {
    @BindView(R.id.commentLists)
    ListView commentLists;
    @BindView(R.id.comment_tv)
    TextView commentTV;
    @BindView(R.id.conmit)
    TextView conmit;


    /**
     * Queue taken from App in initView; the delete and add requests use this field, while getData
     * asks App for the queue directly.
     */
    RequestQueue requestQueue;
    /**
     * Backing list for the adapter; getData clears and refills this same instance, so the adapter
     * never needs a new list reference.
     */
    List<TaskDetailCommentBean.RowsBean> comments = new ArrayList<>();
    BaseAdapter adapter;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;

    private long taskId;

    /**
     * initView reassigns taskId from the "taskId" intent extra, so a value set here is replaced
     * whenever initView runs afterwards.
     */
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    @BindView(R.id.empty_layout)
    LinearLayout empty;

    @Override
    public int bindLayout() {
        return R.layout.activity_task_detail_comments;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    EditorCallback editorCallback;
    EditText editText;

    @Override
    public void initView(View view) {
        // Floating-editor callback: cancel keeps the draft, submit posts the comment, and attach
        // grabs the editor's text field.
        editorCallback = new EditorCallback() {
            @Override
            public void onCancel() {
                // Only non-empty text is cached, so cancelling with an empty field keeps any
                // earlier draft in editCache rather than clearing it.
                if (editText != null && !TextUtils.isEmpty(editText.getText().toString())) {
                    editCache = editText.getText().toString();
                }
            }

            @Override
            public void onSubmit(String msg) {
                doSubmit(msg);
            }

            @Override
            public void onAttached(ViewGroup parent) {
                // editText is set only once the editor view is attached, which is why onCancel
                // checks it for null.
                editText = (EditText) parent.findViewById(R.id.et_write);
                editText.setHint("说点什么...");
            }
        };
        // A missing extra gives -1, which is then used unchanged in the list URL and in the add
        // request body.
        taskId = getIntent().getLongExtra("taskId", -1L);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestQueue = App.getInstance().getRequestQueue();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return comments.size();
            }

            @Override
            public Object getItem(int position) {
                return comments.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                convertView = LayoutInflater.from(ActivityTaskDetailComments.this).inflate(R.layout.item_task_detail_comment, null);
                TextView name = convertView.findViewById(R.id.name);
                TextView date = convertView.findViewById(R.id.comment_date);
                TextView contentTV = convertView.findViewById(R.id.comment_content);
                TextView delete = convertView.findViewById(R.id.delete);
                CircleImageView icon = convertView.findViewById(R.id.icon);
                // Glide's load accepts an Object, so icS starts as the default drawable resource
                // id and becomes a full URL only when the user has a thumbnail path, e.g.
                // thumbnail "/upload/a.png" loads getIP() + "/upload/a.png".
                Object icS = R.mipmap.me_icon;
                if (!TextUtils.isEmpty(comments.get(position).getUser().getThumbnail())) {
                    icS = App.getInstance().getIP() + comments.get(position).getUser().getThumbnail();
                }
                GlideApp.with(ActivityTaskDetailComments.this)
                        .load(icS)
                        .centerCrop()
                        .fitCenter()
                        .into(icon);
                name.setText(comments.get(position).getUser().getRealname());
                // createTime is rendered with the pattern yyyy/MM/dd HH:mm, so seconds are not
                // shown.
                date.setText(CommonUtils.timeStamp2Date(comments.get(position).getCreateTime(), "yyyy/MM/dd HH:mm"));
                contentTV.setText(comments.get(position).getContent());
                // Only the author of a comment may delete it
                if (App.getInstance().getUserId_2().equals(comments.get(position).getUser().getId())) {
                    // Deletion posts to the delete endpoint with this row's comment id; success
                    // reloads the whole list instead of removing the row locally, and failure only
                    // shows a tip dialog.
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestQueue.add(new HeaderStringRequest(Request.Method.POST,
                                    App.getInstance().getIP() + "/scapapi/task/comment/delete/" + comments.get(position).getId(),
                                    new CustomResonse<String>() {
                                        @Override
                                        public void onCustomResponse(String response) {
                                            LogUtils.i(response);
                                            getData();
                                        }
                                    }, new CustomErrorListener() {
                                @Override
                                public void onCustomErrorResponse(VolleyError error) {
                                    TipDialog.show(ActivityTaskDetailComments.this, "删除失败", 0);
                                }
                            }));
                        }
                    });
                    delete.setVisibility(View.VISIBLE);

                } else {
                    // GONE rather than INVISIBLE, so rows by other users leave no gap where the
                    // delete control would be.
                    delete.setVisibility(View.GONE);
                }
                return convertView;
            }


        };

        commentLists.setAdapter(adapter);
        // The first load is started after the adapter is attached, so the notifyDataSetChanged in
        // getData refreshes a list that is already showing.
        getData();
    }


    /**
     * Requests page 1 with page size Integer.MAX_VALUE (2147483647), so one request is meant to
     * return every comment on the task. The response is parsed twice: first the outer
     * ResponseBean, then its data field into TaskDetailCommentBean, whose rows replace the list.
     */
    private void getData() {
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(
                Request.Method.GET,
                App.getInstance().getIP() + "/scapapi/task/comment/list/" + taskId + "?pageIndex=1&pageSize=" + Integer.MAX_VALUE,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        LogUtils.i(response);
                        ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                        TaskDetailCommentBean commentBean = JsonParseUtil.getBean(responseBean.getData(), TaskDetailCommentBean.class);
                        comments.clear();
                        comments.addAll(commentBean.getRows());
                        // Zero rows swap the list for the empty layout and any rows swap them
                        // back, so after each successful load exactly one of the two is visible.
                        if (comments.size() == 0) {
                            commentLists.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            commentLists.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new CustomErrorListener() {
            // With an empty handler, a failed load leaves the current list and both visibilities
            // as they were.
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }
        ));
    }

    /**
     * Draft handed to the editor when it opens; it is set on cancel or on a failed send and
     * cleared after a successful send.
     */
    String editCache = "";

    @Override
    public void setListener() {
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
    }


    @OnClick({R.id.comment_tv, R.id.conmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_tv:
                // Opens the floating editor with the write layout and its cancel, send and text
                // ids, prefilled with editCache.
                FloatEditorActivity.openEditor(this, editorCallback, new EditorHolder(R.layout.view_component_write, R.id.tv_cancel, R.id.tv_send, R.id.et_write), editCache);
                break;
        }
    }

    private void doSubmit(String msg) {
        // Empty messages never reach the server; a tip dialog is shown instead.
        if (TextUtils.isEmpty(msg)) {
            TipDialog.show(this, "请输入内容", 0);
            return;
        }
        // Request body is JSON holding the content and the taskId.
        JSONObject param = new JSONObject();
        try {
            param.put("content", msg);
            param.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestQueue.add(new HeaderJSONRequest(Request.Method.POST,
                App.getInstance().getIP() + "/scapapi/task/comment/add",
                param, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.i(response);
                // On success the list is reloaded, the draft is cleared and the list selection
                // moves to the first row.
                getData();
                editCache = "";
                commentLists.setSelection(0);
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // Keeps the failed text, so reopening the editor restores it for another try.
                editCache = msg;
                TipDialog.show(ActivityTaskDetailComments.this, "发送失败", 0);
            }
        }));
    }
}
