/*
 * A form screen where the user types a reason or progress note for a task, attaches up to nine
 * images, and posts both to the server. The caller sets taskId, deptId and operation before the
 * views are built, because initViews picks the input hint by indexing hintArr with operation. The
 * image grid reads from imgs. imgs holds the picked files from temps, followed by one null "add"
 * tile whenever maxImage, the count of free slots, is above zero. onActivityResult, deleteImgs and
 * sendUpdate all depend on that layout. The submit button sends every value in the query string
 * and the files as multipart parts, and on a 200 reply it leaves the screen.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.CommomLiveDialog;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.MyGridView;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.widget.photoview.PhotoViewActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 加急 催办 中止 填写任务进度
 */
public class UpdateRateFragment extends BaseFragment {

    /**
     * Sent as the taskId query parameter. It is never checked, so the caller must set it before
     * submitting.
     */
    private int taskId;

    private String deptId;

    /**
     * The setters only store values, so they must be called before initViews reads operation.
     */
    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    @BindView(R.id.toolbar_left_tv)
    TextView close;
    @BindView(R.id.toolbar_right_tv)
    TextView rightTv;
    @BindView(R.id.iv_check_over)
    ImageView checkOver;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.inputText)
    EditText inputText;
    @BindView(R.id.gv_imgs)
    MyGridView imgGrid;
    BaseAdapter adapter;
    /**
     * Backs the grid. A null entry stands for the "add image" tile and is always last when it is
     * present.
     */
    List<File> imgs = new ArrayList<>();
    /**
     * Holds the accepted image files in order, without the placeholder, and stays index-aligned
     * with the start of imgs.
     */
    List<File> temps = new ArrayList<>();
    @BindView(R.id.layout_over_task)
    LinearLayout overTaskLayout;

    /**
     * The number of free image slots out of nine. When it is zero, imgs has no trailing null tile.
     */
    private int maxImage = 9;

    /**
     * Selects the hint and is sent as the operation parameter. In progress mode the checkbox
     * switches it between 6 (not finished) and 7 (finished).
     */
    private int operation;

    /**
     * Indexed directly by operation at initViews, so operation must lie between 0 and 9, or an
     * out-of-bounds exception is thrown.
     */
    String[] hintArr = { "", "", "", "请填写加急原因", "请填写催办原因", "请填写中止原因", "请详细填写任务进度", "",
            "请输入任务评语", "请输入任务类型修改原因" };

    public void setOperation(int operation) {
        this.operation = operation;
    }

    @Override
    public int getLayoutID() {
        return R.layout.frag_task_update_orurgent;
    }

    @Override
    public void initViews() {
        inputText.setFilters(new InputFilter[]{new MyInputFilter(200)});

        close.setTextColor(getActivity().getResources().getColor(R.color.ios_dlg_text));
        rightTv.setTextColor(getActivity().getResources().getColor(R.color.ios_dlg_text));

        // Only progress mode (6) shows the "finished" checkbox row. Because isOver starts false,
        // the first tap switches operation to 7.
        if (operation == 6) {
            viewLine.setVisibility(View.VISIBLE);
            overTaskLayout.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
            overTaskLayout.setVisibility(View.GONE);
        }

        inputText.setHint(hintArr[operation]);

        // Asks for the soft keyboard, and the window's input mode below keeps it visible once the
        // field has focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        //获取焦点
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.setCursorVisible(true);
        inputText.requestFocus();
        //显示键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // The grid starts with only the add tile, because no images are picked yet.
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new item view is inflated on every call, and convertView is not reused.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_img, null);
                ImageView img = view.findViewById(R.id.feedback_img);
                ImageView delete = view.findViewById(R.id.iv_delete);

                if (imgs.get(position) == null) {
                    delete.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.icon_add);
                } else {
                    delete.setVisibility(View.VISIBLE);
                    img.setImageURI(Uri.fromFile(imgs.get(position)));
                }

                // The delete button captures this item's position, so it removes the entry at that
                // index.
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteImgs(position);
                    }
                });

                return view;
            }
        };
        imgGrid.setAdapter(adapter);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The picker's count limit is set to the remaining free slots. Request code 200 is
                // matched in onActivityResult.
                if (imgs.get(position) == null) {
                    //打开图片选择界面
                    Intent intent = new Intent(getActivity(), PickerActivity.class);
                    intent.putExtra("select_mode", 100);
                    intent.putExtra("max_select_size", 180 * 1024 * 1024L); //180MB
                    intent.putExtra("max_select_count", maxImage);
                    startActivityForResult(intent, 200);
                } else {
                    // 放大图片
                    Intent intent = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("image_data", imgs.get(position).getPath());
                    intent.putExtra("self_message", true);
                    TUIKit.getAppContext().startActivity(intent);
                }
            }
        });
    }

    // 删除图片
    private void deleteImgs(final int position) {
        new CommomLiveDialog(getActivity(), R.style.ActionSheetDialogStyle, "确定要删除?",
                new CommomLiveDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // The check skips the add tile, whose index equals temps.size().
                            // Removing at the same index in both lists keeps them aligned.
                            if (temps.size() > position) {
                                imgs.remove(position);
                                temps.remove(position);

                                // A full grid has no placeholder, so freeing a slot adds it back.
                                // For example, deleting one of nine images leaves eight files plus
                                // the add tile, with maxImage set to 1.
                                if (maxImage == 0) {
                                    maxImage++;
                                    imgs.add(null);
                                } else {
                                    maxImage++;
                                }

                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for request 200 that also carries the picker's specific result code is
        // handled. Any other result is ignored.
        if (requestCode == 200 && resultCode == 19901026) {
            // Only imgs is rebuilt, and temps keeps earlier picks, so new files are appended. For
            // example, three earlier images plus two new ones give five files, maxImage 4, and a
            // trailing add tile.
            imgs.clear();
            ArrayList<Media> result = data.getParcelableArrayListExtra("select_result");
            for (int i = 0; i < result.size(); i++) {
                File file = new File(result.get(i).path);
                if (file.exists()) {
                    // Files over 5 MB (5 × 1024 × 1024 bytes) and files that no longer exist are
                    // skipped with a tip instead of being added.
                    if (file.length() <= (5 * 1024 * 1024)) {
                        temps.add(file);
                    } else {
                        TipDialog.show(getActivity(), "图片大小不能超过5M", 0);
                    }
                } else {
                    TipDialog.show(getActivity(), "添加图片错误", 1);
                }
            }
            maxImage = 9 - temps.size();
            imgs.addAll(temps);

            if (maxImage > 0) {
                imgs.add(null);
            }

            LogUtils.w(imgs);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void viewsClick(View v) {

    }

    private boolean isOver = false;

    @OnClick({ R.id.toolbar_left_tv, R.id.toolbar_right_tv, R.id.iv_check_over })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_tv:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                // Only non-empty input submits. Empty input shows a prompt, and no request is
                // sent.
                if (!TextUtils.isEmpty(inputText.getText().toString())) {
                    sendUpdate();
                } else {
                    TipDialog.show(getContext(), "请输入内容", 0);
                }
                break;
            case R.id.iv_check_over:
                isOver = !isOver;
                if (isOver) {
                    operation = 7;
                    //  6 未完成   7 完成
                    checkOver.setImageResource(R.mipmap.mb_checkbox_marked);
                } else {
                    operation = 6;
                    checkOver.setImageResource(R.mipmap.mb_checkbox_blank);
                }
                break;
        }
    }

    // 提交任务操作
    private void sendUpdate() {
        // The wait dialog is dismissed in both onError and onResponse, so every finished request
        // clears it.
        WaitDialog.show(getContext(), "提交中");
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", App.getInstance().getAuthorization());
        headers.put("Content-Type", "multipart/form-data");
        headers.put("s_id", App.getInstance().getUserId_2());
        headers.put("source", "android");
        //获取请求地址
        String url = "/leaderboard/task/addOperation" + "?" + "taskId=" + taskId + "&deptId=" + deptId + "&operation="
                + operation + "&userId=" + App.getInstance().getUserId_2() + "&reason=" + Uri.encode(inputText.getText()
                .toString()
                .trim());

        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(App.getInstance().getIP() + url).headers(headers);

        // A size of 1 means the list holds only the add tile. When slots remain, the last entry is
        // that null tile, so the loop stops one short of the end. Each file is sent as a "files"
        // part named after the file.
        if (imgs.size() > 1) {
            if (maxImage == 0) {
                // 表示装满图片了
                for (int i = 0; i < imgs.size(); i++) {
                    postFormBuilder.addFile("files", imgs.get(i).getName(), imgs.get(i));
                }
            } else {
                for (int i = 0; i < imgs.size() - 1; i++) {
                    postFormBuilder.addFile("files", imgs.get(i).getName(), imgs.get(i));
                }
            }
        }

        postFormBuilder.build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The raw body string becomes the response object that onResponse parses.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e(e);
                WaitDialog.dismiss();
            }

            @Override
            public void onResponse(Object response, int id) {
                ResponseBean bean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                WaitDialog.dismiss();
                // Only code 200 shows a toast and leaves the screen, unless the screen is left
                // already. Any other code just closes the dialog.
                if (bean.getCode() == 200 && getActivity() != null) {
                    Toast.makeText(getContext(), "提交成功", Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                }
            }
        });
    }
}
