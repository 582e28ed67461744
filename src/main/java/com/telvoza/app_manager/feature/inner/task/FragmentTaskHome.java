/*
 * Lists the user's tasks, filtered by a six-entry spinner, and opens either a chosen task or the
 * new-task screen in TaskActivity. getData sends a GET for the current type whenever the fragment
 * resumes, becomes visible or the spinner selection changes. The response is parsed on a new
 * thread and handed back through handler, which refills tasks in place and toggles the empty view.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务首页
 * 用于显示列表之类的
 */
public class FragmentTaskHome extends BaseFragment {

    /**
     * When handler receives this code, msg.obj must be a List<TaskBean>.
     */
    public static final int FRESH_DATA = 1;
    @BindView(R.id.task_list)
    ListView taskList;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.toolbar_left_btn)
    ImageView leftBtn;
    TaskListAdapter adapter;
    /**
     * Same list instance given to TaskListAdapter in initViews. It is refilled but never
     * reassigned, and it is mutated only in handleMessage.
     */
    List<TaskBean> tasks = new ArrayList<>();
    /**
     * Spinner position from 0 to 5, sent both as the type query parameter and as the type extra.
     * It stays 0 until the user picks another entry.
     */
    int type = 0;

    /**
     * A Handler built with no Looper binds to the thread that creates the fragment, so list
     * changes and notifyDataSetChanged run there and not on the parsing thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FRESH_DATA) {
                tasks.clear();
                tasks.addAll((List<TaskBean>) msg.obj);
                // empty is null once the view binding is unbound, so a response that arrives after
                // the view is gone skips the visibility change.
                if (empty != null) {
                    if (tasks.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.fragment_task_home;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initViews() {
        spinner.setItems("未完成的", "已完成的", "我发出的", "我执行的", "抄送我的", "我转发的");
        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                type = position;
                getData();
            }
        });
        adapter = new TaskListAdapter(getContext(), tasks, R.layout.item_task);
        taskList.setAdapter(adapter);
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TaskActivity.class);
                // The detail screen receives the task id and the current filter type; TaskActivity
                // shows its default fragment because no defaultFrag extra is set.
                intent.putExtra("taskId", tasks.get(position).getId());
                intent.putExtra("type", type);
                startActivity(intent);

            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TaskActivity.class);
                // No taskId extra is added, so TaskActivity reads -1 and hands that value to
                // FragmentNewTask.
                intent.putExtra("defaultFrag", "FragmentNewTask");
                getContext().startActivity(intent);
            }
        });

    }

    private void getData() {
        if (App.getInstance().getUserLoginState() == 0) {
            // pageIndex 1 with pageSize Integer.MAX_VALUE asks for every row in a single page. The
            // request runs only when getUserLoginState() returns 0; otherwise nothing is sent and
            // the list keeps its contents.
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/task/getAll?type=" + type + "&pageIndex=1&pageSize=2147483647", new CustomResonse<String>() {
                @Override
                public void onCustomResponse(final String reslut) {
                    LogUtils.e("任务json=====" + reslut);

                    // Parsing runs on a separate thread, and only the parsed list crosses back
                    // through a Message, so tasks is never touched here.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            String rb = JsonParseUtil.getBean(reslut, ResponseBean.class).getData();
                            List<TaskBean> parsed = new ArrayList<>(JsonParseUtil.getArray(JsonParseUtil.getString(rb, "rows"), TaskBean.class));
                            Message msg = Message.obtain();
                            msg.what = FRESH_DATA;
                            msg.obj = parsed;
                            handler.sendMessage(msg);
                        }
                    }.start();


                }
            }, new CustomErrorListener() {
                // Errors are ignored, and the previous list stays on screen.
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            }));
        }

    }

    @OnClick({R.id.toolbar_left_btn})
    @Override
    public void viewsClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();

    }
}
