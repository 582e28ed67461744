/*
 * Fetches one operation record of a task from the leaderboard server and shows it: the acting user
 * and department, the operation label, its time, the reason text and a grid of attached images.
 * The host calls setId and setTaskId before the view is created, because initViews sends the GET
 * request through the app's Volley queue right away. The success callback parses the response
 * envelope into a TaskRateDetailBean: its current operation fills the main fields, and its next
 * operation, when present, fills a "next" row. Tapping that row reloads the screen with the next
 * operation's ids, which steps forward through the chain. Tapping an image opens PhotoViewActivity
 * at that image.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.leader.model.TaskImages;
import com.telvoza.app_manager.feature.leader.model.TaskImagesBean;
import com.telvoza.app_manager.feature.leader.model.TaskRateBean;
import com.telvoza.app_manager.feature.leader.model.TaskRateDetailBean;
import com.telvoza.app_manager.feature.leader.photo.PhotoViewActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.MyGridView;
import com.telvoza.app_manager.utils.StringUtil;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class RateDetailFragment extends BaseFragment {


    @BindView(R.id.toolbar_left_tv)
    TextView leftTv;
    @BindView(R.id.gv_imgs)
    MyGridView imgGrid;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_time)
    TextView titmeTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.tv_next)
    TextView nextTv;
    @BindView(R.id.tv_next_content)
    TextView nextContentTv;
    @BindView(R.id.layout_next)
    LinearLayout nextLayout;
    BaseAdapter adapter;
    /**
     * Backs the image grid. When the current operation has images, this field is pointed at that
     * operation's list; otherwise it is left cleared.
     */
    List<TaskImages> imgs = new ArrayList<>();
    private int taskId;
    private int id;
    TaskRateBean taskRateBean;
    TaskRateDetailBean taskRateDetailBean;
    /**
     * Operation codes arrive as numeric strings and index this array directly, so code "3" shows
     * "已加急任务". Slot 0 is blank, so the labelled codes run from 1 to 9.
     */
    String[] typeArr = {"", "创建紧急任务", "创建普通任务", "已加急任务", "已催办任务", "已中止任务", "更新任务状态", "任务标记完成", "评价任务", "紧急改普通任务"};

    @Override
    public int getLayoutID() {
        return R.layout.fragment_leader_taskrate_detail;
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initViews() {
        leftTv.setTextColor(getActivity().getResources().getColor(R.color.ios_dlg_text));

        getData();
    }

    /**
     * Both ids must be set before initViews runs. Otherwise the request goes out with the int
     * default of 0 in the query string.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setId(int id) {
        this.id = id;
    }

    private void getData() {
        // The record is addressed by both the operation id and its task id, appended as query
        // parameters to the server base address.
        String url = App.getInstance().getIP() + "/leaderboard/task/getOperationDetail?id=" + id + "&taskId=" + taskId;
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        taskRateBean = null;
                        taskRateDetailBean = null;
                        ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                        // The envelope's data payload is parsed a second time into the detail
                        // bean, which carries both the current and the next operation.
                        taskRateDetailBean = JsonParseUtil.getBean(responseBean.getData(), TaskRateDetailBean.class);
                        taskRateBean = taskRateDetailBean.getCurrOperation();
                        updateView();
                    }
                },
                new CustomErrorListener() {
                    // Failures are swallowed, so the views keep whatever the last successful load
                    // showed.
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {

                    }
                }));
    }

    private void updateView() {
        // The next row is visible only when the server returned a next operation. An empty
        // operation code shows placeholder text instead of an indexed label.
        if (taskRateDetailBean.getNextOperation() != null) {
            nextLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(taskRateDetailBean.getNextOperation().getOperation())) {
                nextContentTv.setText(taskRateDetailBean.getNextOperation().getUserId() + " " + taskRateDetailBean.getNextOperation().getDeptId() + " " + typeArr[Integer.parseInt(taskRateDetailBean.getNextOperation().getOperation())]);
            } else {
                nextContentTv.setText("下一条数据是空的");
            }

        } else {
            nextLayout.setVisibility(View.GONE);
        }
        // Clearing first means a record without images leaves the grid empty rather than showing
        // the previous record's pictures.
        imgs.clear();
        if (taskRateBean.getImages() != null) {
            imgs = taskRateBean.getImages();
        }

        if (!TextUtils.isEmpty(taskRateBean.getOperation())) {
            titleTv.setText(taskRateBean.getUserId() + " " + taskRateBean.getDeptId() + " " + typeArr[Integer.parseInt(taskRateBean.getOperation())]);
        }
        if (!TextUtils.isEmpty("" + taskRateBean.getCreateTime())) {
            // Appending "000" scales the timestamp by 1000 as text, for example 1600000000 becomes
            // "1600000000000", before it is formatted as yyyy-MM-dd HH:mm.
            titmeTv.setText(StringUtil.timeStamp2Date1(taskRateBean.getCreateTime() + "000", "yyyy-MM-dd HH:mm"));
        }

        contentTv.setText(taskRateBean.getReason());
        // The adapter reads the imgs field at call time, so its count and items follow whatever
        // list imgs currently refers to.
        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public Object getItem(int position) {
                return imgs.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_img, null);
                LogUtils.w(imgs.get(position));
                ImageView imageView = (ImageView) view.findViewById(R.id.feedback_img);
                // Each image is fetched by its id from the server's showImage endpoint. A failed
                // load shows ic_empty_photo instead.
                GlideApp.with(getActivity())
                        .load(App.getInstance().getIP() + "/leaderboard/task/showImage/?imageId=" + imgs.get(position).getId())
                        .error(R.mipmap.ic_empty_photo)
                        .into(imageView);
                return view;
            }
        };

        imgGrid.setAdapter(adapter);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                // The viewer receives the operation's full image list plus the tapped position,
                // which lines up because the grid shows that same list.
                TaskImagesBean taskImagesBean = new TaskImagesBean();
                taskImagesBean.setCurrentPosition(position);
                taskImagesBean.setImgs(taskRateBean.getImages());
                intent.putExtra("taskImagesBean", taskImagesBean);
                startActivity(intent);
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    @Override
    public void viewsClick(View view) {

    }

    @OnClick({R.id.toolbar_left_tv, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                getActivity().onBackPressed();
                break;

            case R.id.tv_next:
                // Moving to the next record only swaps the two ids and refetches; updateView then
                // redraws every field from the new response.
                id = taskRateDetailBean.getNextOperation().getId();
                taskId = taskRateDetailBean.getNextOperation().getTaskId();
                getData();
                break;
        }
    }
}
