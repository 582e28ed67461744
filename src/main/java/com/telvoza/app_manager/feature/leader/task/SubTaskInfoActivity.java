/*
 * Lets a leader fill in and publish a task: title, details, end time, urgency type, delivering
 * department, one executor and an optional supervisor, plus up to nine images. initView starts an
 * asynchronous fetch of the current user's departments into deptList, which the department picker
 * reads later. Image and people pickers are started with request codes 200, 1 and 2, and their
 * results come back through onActivityResult, which updates the grid list or the chosen ids. The
 * publish button checks the fields in a fixed order and then calls sendTask. sendTask posts the
 * fields as query parameters and the images as multipart files, and closes the screen on a 200
 * code.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.leader.model.DeptBean;
import com.telvoza.app_manager.utils.CommomLiveDialog;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.MyGridView;
import com.telvoza.app_manager.utils.StringUtil;
import com.telvoza.app_manager.utils.UIUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.widget.photoview.PhotoViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SubTaskInfoActivity extends BaseActivity {
    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.gv_newtask_imgs)
    MyGridView imgGrid;
    @BindView(R.id.tv_task_title)
    EditText taskTitleEt;
    @BindView(R.id.tv_content)
    EditText contentEt;
    @BindView(R.id.layout_leaderor)
    LinearLayout layoutLeaderor;
    @BindView(R.id.layout_leaderdept)
    LinearLayout layoutLeaderdept;
    @BindView(R.id.layout_overtime)
    LinearLayout layoutOverTime;
    @BindView(R.id.tv_leaderdept)
    TextView leaderdeptTv;
    @BindView(R.id.tv_endtime)
    TextView endTimeTv;
    @BindView(R.id.tv_leaderor)
    TextView leaderorTv;
    @BindView(R.id.layout_executeor)
    LinearLayout layoutExecuteor;
    @BindView(R.id.layout_centeror)
    LinearLayout layoutCenteror;
    @BindView(R.id.layout_tasktype)
    LinearLayout layoutTaskType;
    @BindView(R.id.tv_executeor)
    TextView executeorTv;
    @BindView(R.id.tv_centeror)
    TextView centerorTv;
    @BindView(R.id.tv_task_type)
    TextView taskTypeTv;

    /**
     * Backs imgGrid and reads imgs directly, so imgs must be changed before notifyDataSetChanged
     * is called.
     */
    BaseAdapter adapter;
    /**
     * Grid contents: the accepted picker files in order, followed by one null placeholder that
     * draws the add icon while fewer than nine images are held. With three images the list is [f0,
     * f1, f2, null]; with nine it is the nine files and no null.
     */
    List<File> imgs = new ArrayList<>();
    /**
     * Every file accepted from the picker. It is kept index-aligned with the non-null entries of
     * imgs, so deleteImgs can remove the same position from both lists.
     */
    List<File> temps = new ArrayList<>();
    /**
     * Image slots still free. It is passed to the picker as max_select_count and drives whether
     * the null placeholder is present: 0 means the grid is full and has no add cell.
     */
    private int maxImage = 9;
    private int taskType = 1;//1 紧急任务  2 普通任务
    private boolean isExecutor = false;
    private boolean isCenteror = false;
    /**
     * The executor and supervisor user ids come only from onActivityResult. Publishing requires
     * executorId to be set and to differ from centerorId.
     */
    private String executorId;//承办方
    private String centerorId;//督办方
    /**
     * Set only when a department is chosen from the action sheet, as the id at the same index as
     * the chosen name.
     */
    private String leaderDeptId;
    private String exeDeptId;
    private String centerDeptId;
    /**
     * Current selections for each role. They are sent back to the people picker as "selects" so it
     * opens with the previous choice marked, and they are refilled from its result.
     */
    List<SelectPersonContainerBean.UserListBean> executeor = new ArrayList<>();
    List<SelectPersonContainerBean.UserListBean> centeror = new ArrayList<>();
    /**
     * Starts empty and is replaced when getCurUserData's response arrives. Until then the
     * department row opens no dialog.
     */
    List<DeptBean> deptList = new ArrayList<>();

    @Override
    public int bindLayout() {
        // Disables the base class's steep status bar and sets the translucent status flag on the
        // window before the layout id is returned.
        setSteepStatusBar(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.fragment_new_leader_task;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Fires first so the department list has the best chance of arriving before the user taps
        // the department row. The request is asynchronous and this method does not wait for it.
        getCurUserData();
        rightTv.setVisibility(View.VISIBLE);
        titleTv.setText("交办任务");
        rightTv.setText("发布");
        contentEt.setFilters(new InputFilter[]{new MyInputFilter(400)});
        taskTitleEt.setFilters(new InputFilter[]{new MyInputFilter(40)});
        // Seeds the grid with only the add placeholder, so an empty form shows a single add cell.
        imgs.add(null);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public Object getItem(int i) {
                return imgs.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                final int position = i;
                // Inflates a fresh item view on every call and ignores the recycled view, so each
                // cell's delete listener always captures its current position.
                View fview = LayoutInflater.from(SubTaskInfoActivity.this).inflate(R.layout.item_feedback_img, null);
                ImageView img = fview.findViewById(R.id.feedback_img);
                ImageView del = fview.findViewById(R.id.iv_delete);
                // A null entry is the add cell: it shows the add icon and hides the delete button,
                // so the placeholder can't be deleted from the grid.
                if (imgs.get(position) == null) {
                    del.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.icon_add);
                } else {
                    del.setVisibility(View.VISIBLE);
                    img.setImageURI(Uri.fromFile(imgs.get(position)));
                }

                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteImgs(position);
                    }
                });
                return fview;
            }
        };
        imgGrid.setAdapter(adapter);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the add cell opens the media picker for the free slots (request code
                // 200). Tapping a real image opens a full-screen viewer instead.
                if (imgs.get(i) == null) {
                    Intent intent = new Intent(SubTaskInfoActivity.this, PickerActivity.class);
                    intent.putExtra("select_mode", 100);
                    // Passed unchanged as the picker's max_select_size extra.
                    long maxSize = 188743680L;
                    intent.putExtra("max_select_size", maxSize);
                    intent.putExtra("max_select_count", maxImage);

                    startActivityForResult(intent, 200);
                } else {
                    Intent intent = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
                    // The viewer is started from the application context returned by TUIKit rather
                    // than this activity, and Android requires FLAG_ACTIVITY_NEW_TASK when an
                    // activity is started from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("image_data", imgs.get(i).getPath());
                    intent.putExtra("self_message", true);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });
        //以下为设置默认头部信息
        SharedPreferences sp = getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        // Shows the signed-in user's stored real name as the delivering person. If no name is
        // stored, the default is null.
        leaderorTv.setText(sp.getString("realName", null));//交办人
    }


    @Override
    public void widgetClick(View v) {

    }


    /**
     * Asks for confirmation before removing the image at position. On confirm it removes that
     * index from imgs and temps together, because the non-null entries of imgs mirror temps. The
     * temps.size() > position guard means the trailing placeholder index is never removed.
     */
    private void deleteImgs(final int position) {
        CommomLiveDialog dialog = new CommomLiveDialog(SubTaskInfoActivity.this, R.style.ActionSheetDialogStyle, "确定要删除?", new CommomLiveDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if (temps.size() > position) {
                        imgs.remove(position);
                        temps.remove(position);
                        // If the list was full (maxImage 0), there is no placeholder, so one is
                        // appended to bring the add cell back. For example, nine images become
                        // eight images plus an add cell. Otherwise only the free-slot count grows.
                        if (maxImage == 0) {
                            maxImage += 1;
                            imgs.add(null);
                        } else {
                            maxImage += 1;
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    @OnClick({R.id.layout_leaderdept, R.id.toolbar_left_btn, R.id.toolbar_right_tv, R.id.layout_tasktype, R.id.layout_overtime, R.id.layout_executeor, R.id.layout_centeror})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_leaderdept:
                // Builds comma-joined name and id strings that each start with a comma. For depts
                // A (id 3) and B (id 7) this gives ",A,B" and ",3,7". substring(1) and split then
                // give ["A","B"] and ["3","7"], and the tapped index selects from both arrays.
                String deptNames = "";
                String deptIds = "";
                if (deptList.size() > 0) {
                    for (int i = 0; i < deptList.size(); i++) {
                        deptNames += "," + deptList.get(i).getName();
                        deptIds += "," + deptList.get(i).getId();
                    }
                }
                // With an empty deptList both strings stay empty, and the row does nothing.
                if (!deptNames.equals("")) {
                    final String[] deptNameArr = deptNames.substring(1, deptNames.length()).split(",");
                    final String[] deptIdArr = deptIds.substring(1, deptIds.length()).split(",");
                    final ActionSheetDialog dialog1 = new ActionSheetDialog(SubTaskInfoActivity.this, deptNameArr, null);
                    dialog1.itemTextColor(getResources().getColor(R.color.black));
                    dialog1.cancelText(getResources().getColor(R.color.colorPrimary));
                    dialog1.setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            dialog1.dismiss();
                            leaderdeptTv.setText(deptNameArr[position]);
                            leaderDeptId = deptIdArr[position];
                        }
                    });
                    dialog1.isTitleShow(false).show();
                }
                break;
            case R.id.layout_overtime:
                // The end time is stored only as the text shown in endTimeTv. sendTask later
                // parses that text back into a timestamp.
                UIUtils.showTimeDialog(SubTaskInfoActivity.this, endTimeTv);
                break;
            case R.id.layout_tasktype:
                final String[] strings = {"紧急任务", "普通任务"};
                final ActionSheetDialog dialog = new ActionSheetDialog(this, strings, null);
                dialog.itemTextColor(getResources().getColor(R.color.black));
                dialog.cancelText(getResources().getColor(R.color.colorPrimary));
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        // Action sheet index 0 (urgent) maps to taskType 1 and index 1 (normal)
                        // maps to taskType 2, which is the value sent as the type parameter.
                        switch (position) {
                            case 0:
                                taskType = 1;
                                taskTypeTv.setText("紧急任务");
                                break;
                            case 1:
                                taskType = 2;
                                taskTypeTv.setText("普通任务");
                                break;
                        }

                    }
                });
                dialog.isTitleShow(false).show();
                break;
            case R.id.toolbar_left_btn:
                finish();
                break;
            case R.id.toolbar_right_tv:
                // Checks run in this order: title, end time, details, delivering department,
                // executor. The first empty field stops the check with its own toast. Title, time
                // and details are trimmed before the check, but the department text is not.
                if (!TextUtils.isEmpty(taskTitleEt.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(endTimeTv.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(leaderdeptTv.getText().toString())) {
                                if (!TextUtils.isEmpty(executorId)) {
                                    // A supervisor is optional. When none is chosen, centerorId is
                                    // null, equals returns false, and the task is sent.
                                    if(!executorId.equals(centerorId)){
                                        sendTask();
                                    }else {
                                        Toast.makeText(this, "承办方和督办方不能为同一个人", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "请选择承办方", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "请选择交办部门", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "请填写任务详情", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "请选择完结时间", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请填写任务标题", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.layout_executeor:
                Intent mintent = new Intent(this, ActivitySelectPeopleWidget.class);
                // Both people pickers run in single-select mode with self-selection off. Request
                // code 1 marks the executor and 2 marks the supervisor in onActivityResult.
                mintent.putExtra("selects", (Serializable) executeor);
                mintent.putExtra("isChoosableSelf", false);
                mintent.putExtra("isSingleMode", true);
                mintent.putExtra("isShowSearch", false);
                mintent.putExtra("isLivePush", true);
                startActivityForResult(mintent, 1);
                break;
            case R.id.layout_centeror:
                Intent cintent = new Intent(this, ActivitySelectPeopleWidget.class);
                cintent.putExtra("selects", (Serializable) centeror);
                cintent.putExtra("isChoosableSelf", false);
                cintent.putExtra("isSingleMode", true);
                cintent.putExtra("isShowSearch", false);
                cintent.putExtra("isLivePush", true);
                startActivityForResult(cintent, 2);
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 19901026: result code returned by the media picker
        if (requestCode == 200 && resultCode == 19901026) {
            // imgs is rebuilt from scratch, but temps is not cleared. Newly accepted files are
            // appended to the earlier ones, and the grid shows all of them.
            imgs.clear();
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            for (int i = 0; i < select.size(); i++) {
                File temp = new File(select.get(i).path);
                if (temp.exists()) {
                    // Accepts files up to 5 MiB (1024 * 1024 * 5 = 5242880 bytes). A larger file
                    // is skipped with a tip, and a missing file is skipped with an error tip.
                    // Neither case stops the loop.
                    if (temp.length() <= 1024 * 1024 * 5) {
                        temps.add(temp);
                    } else {
                        TipDialog.show(this, "图片大小不能超过5M", 0);
                    }

                } else {
                    TipDialog.show(this, "添加图片错误", 1);
                }
            }
            // Free slots are recomputed from the total held. For example, seven files leave 2
            // slots, so the add placeholder is appended; nine files leave 0 and no placeholder.
            maxImage = 9 - (temps.size());
            imgs.addAll(temps);
            if (maxImage > 0) {
                imgs.add(null);
            }
            adapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_OK) {
            List<SelectPersonContainerBean.UserListBean> userListBeans = (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");
            if (requestCode == 1) {//承办方
                executeor.clear();
                // Single mode means only the first returned user is used. An empty result clears
                // that role's name, id, department id and flag, and restores the hint.
                if (userListBeans.size() != 0) {
                    executeorTv.setText(userListBeans.get(0).getRealName());
                    executorId = userListBeans.get(0).getId();
                    isExecutor = true;
                    executeor.addAll(userListBeans);
                    // The department id is taken from the picker's curDeptId extra and is sent as
                    // the matching *DeptId parameter.
                    exeDeptId = data.getStringExtra("curDeptId");
                } else {
                    executeorTv.setText("");
                    executeorTv.setHint("请选择");
                    executorId = null;
                    exeDeptId = null;
                    isExecutor = false;
                }
            } else {//督办方
                centeror.clear();
                if (userListBeans.size() != 0) {
                    centerorTv.setText(userListBeans.get(0).getRealName());
                    centerorId = userListBeans.get(0).getId();
                    isCenteror = true;
                    centeror.addAll(userListBeans);
                    centerDeptId = data.getStringExtra("curDeptId");
                } else {
                    centerorTv.setText("");
                    centerorTv.setHint("请选择");
                    centerorId = null;
                    centerDeptId = null;
                    isCenteror = false;
                }
            }

        }
    }

    private void sendNoImg() {  //没有图片
        Log.e("sendNoImg==", "走这个方法啦");
        WaitDialog.show(this, "提交中");
        String etime = "" + StringUtil.getTimeStamp(endTimeTv.getText().toString().trim());
        if (etime.length() > 10) {
            etime = etime.substring(0, 10);
        }


        String req = "?type=" + taskType + "&name=" +
                Uri.encode(taskTitleEt.getText().toString()) + "&desc=" +
                Uri.encode(contentEt.getText().toString()) + "&endTime=" +
                etime + "&deliverUid=" + App.getInstance().getUserId_2() +
                "&deliverDeptId=" + leaderDeptId +
                "&sponsorUid=" + executorId +
                "&sponsorDeptId=" + exeDeptId +
                "&supervisorUid=" + centerorId +
                "&supervisorDeptId=" + centerDeptId;
        String url = App.getInstance().getIP() + "/leaderboard/task/postTask" + req;
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (bean.getCode() == 200) {
                    WaitDialog.dismiss();
                    Toast.makeText(SubTaskInfoActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * Sends the form as a multipart POST built with OkHttpUtils. The wait dialog stays up until
     * onResponse or onError dismisses it.
     */
    private void sendTask() {
        WaitDialog.show(this, "提交中");
        Map<String, String> headMap = new HashMap<>();
        SharedPreferences sp = App.getInstance().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        // The token comes from the user_manager preferences and defaults to an empty string. It is
        // sent as a header alongside the app's Authorization value and user id.
        String token = sp.getString("token", "");

        headMap.put("Authorization", App.getInstance().getAuthorization());
        headMap.put("Content-Type", "*/*");
        headMap.put("s_id", App.getInstance().getUserId_2());
        headMap.put("source", "android");
        headMap.put("token", token);

        // If the timestamp text is longer than ten characters, only its first ten are kept. For
        // example, a 13-digit millisecond value becomes its 10 leading digits, the whole seconds.
        String etime = "" + StringUtil.getTimeStamp(endTimeTv.getText().toString().trim());
        if (etime.length() > 10) {
            etime = etime.substring(0, 10);
        }
        // Only the title and details are URI-encoded, because they are free text. The type, time
        // and ids are appended as they are.
        String req = "?type=" + taskType + "&name=" +
                Uri.encode(taskTitleEt.getText().toString()) + "&desc=" +
                Uri.encode(contentEt.getText().toString()) + "&endTime=" +
                etime + "&deliverUid=" + App.getInstance().getUserId_2() +
                "&deliverDeptId=" + leaderDeptId +
                "&sponsorUid=" + executorId +
                "&sponsorDeptId=" + exeDeptId +
                "&supervisorUid=" + centerorId +
                "&supervisorDeptId=" + centerDeptId;
        Log.e("sendUpdate==", App.getInstance().getIP() + "/leaderboard/task/postTask" + req);
        PostFormBuilder builder = OkHttpUtils.post().url(App.getInstance().getIP() + "/leaderboard/task/postTask" + req).headers(headMap);
        // A size of 1 can only be the lone placeholder, so no files are attached then. Each real
        // image is added under the same "files" field name with its own file name.
        if (imgs.size() > 1) {
            // the last entry is the "add" placeholder when the list is not full
            if (imgs.get(imgs.size() - 1) == null) {
                for (int i = 0; i < imgs.size() - 1; i++) {
                    builder.addFile("files", imgs.get(i).getName(), imgs.get(i));
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    builder.addFile("files", imgs.get(i).getName(), imgs.get(i));
                }
            }

        }
        builder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Reads the whole body as a string, and onResponse receives it as its Object
                // argument.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure is logged and the wait dialog is dismissed. The screen stays
                // open with its fields intact, so the user can press publish again.
                LogUtils.e(e);
                WaitDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                // The reply is parsed into a ResponseBean, and only its code decides the outcome.
                ResponseBean bean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                // A code of 200 dismisses the wait dialog, shows the success toast and closes
                // the screen. Any other code dismisses the wait dialog and shows a failure toast.
                if (bean.getCode() == 200) {
                    WaitDialog.dismiss();
                    Toast.makeText(SubTaskInfoActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    WaitDialog.dismiss();
                    Toast.makeText(SubTaskInfoActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void setListener() {

    }

    /**
     * GETs the current user's department info and replaces deptList with the data array parsed as
     * DeptBean objects. The department action sheet reads that list. On a network error, a toast
     * is shown and the list stays as it was.
     */
    private void getCurUserData() {
        String url = App.getInstance().getIP() + "/userManager/dept/getCurUserDeptInfo";
        App.getInstance().getRequestQueue().add(
                new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        deptList = JsonParseUtil.getArray(bean.getData(), DeptBean.class);

                    }
                }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        Toast.makeText(SubTaskInfoActivity.this, "获取部门信息失败", Toast.LENGTH_LONG).show();
                    }
                }));
    }


}
