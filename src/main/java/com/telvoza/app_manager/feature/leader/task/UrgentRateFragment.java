/*
 * Collects a text description and up to three picked images (the cap is passed to the picker) and
 * posts them as one multipart form to the feedback-create path on the app's server. initViews sets
 * up the input and a grid whose first cell is an add button backed by a placeholder File; tapping
 * any cell opens the media picker. onActivityResult rebuilds the shared imgs list from the
 * picker's result and refreshes the grid. The commit click checks the text and calls doFeedback,
 * which uploads every entry after the placeholder and leaves the screen when the response code is
 * 200.
 */
package com.telvoza.app_manager.feature.leader.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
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

import org.json.JSONException;
import org.json.JSONObject;

public class UrgentRateFragment extends BaseFragment {


    @BindView(R.id.inputText)
    EditText inputText;
    @BindView(R.id.img_grid)
    GridView imgGrid;
    @BindView(R.id.btn_commit)
    Button btnCommit;

    BaseAdapter adapter;
    /**
     * Index 0 always holds the placeholder File(""), which the grid draws as the add icon and
     * doFeedback skips, so real images start at index 1 and a size of 1 means nothing is picked.
     */
    List<File> imgs = new ArrayList<>();


    @Override
    public int getLayoutID() {
        return R.layout.frag_feedback;
    }

    @Override
    public void initViews() {

        inputText.setFilters(new InputFilter[]{new MyInputFilter(200)});
        // Toggles the soft keyboard and focuses the field so the user can type at once;
        // SOFT_INPUT_STATE_VISIBLE asks the window to show the keyboard when it gains focus.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.setCursorVisible(true);
        inputText.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_VISIBLE);
        // The placeholder must be added before the adapter exists so getCount is at least 1 and
        // the add cell shows on first draw.
        imgs.add(new File(""));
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
                // Inflates a new view on every call and ignores the recycled one, so no image from
                // an earlier cell can carry over.
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_img, null);
                LogUtils.w(imgs.get(i));
                ImageView img = view.findViewById(R.id.feedback_img);
                if (i == 0) {
                    img.setImageResource(R.mipmap.icon_add);
                } else {
                    img.setImageURI(Uri.fromFile(imgs.get(i)));
                }
                return view;
            }
        };
        imgGrid.setAdapter(adapter);
        // Every cell, image cells included, opens the picker, and the new selection replaces the
        // whole list rather than adding to it.
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), PickerActivity.class);
                //开启图片选择器
                intent.putExtra("select_mode", 100);//设置选择类型，100图片
                intent.putExtra("max_select_size", 180 * 1024 * 1024L);//最大选择大小
                intent.putExtra("max_select_count", 3);//最大选择数量
                // Request code 200 is the value onActivityResult matches.
                startActivityForResult(intent, 200);
            }
        });
    }


    @OnClick({R.id.toolbar_left_btn, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // TextUtils.isEmpty checks only length, so text made only of spaces still goes
                // through to doFeedback.
                if (!TextUtils.isEmpty(inputText.getText().toString())) {
                    doFeedback();
                } else {
                    TipDialog.show(getContext(),"请输入内容", 0);
                }
                break;
            case R.id.toolbar_left_btn:
                //退出
                getActivity().onBackPressed();
                break;
        }
    }

    /**
     * Shows a wait dialog, puts the description and device details into one JSON string under the
     * form field feedback, attaches the picked images, and posts asynchronously; both callbacks
     * dismiss the dialog.
     */
    private void doFeedback() {
        WaitDialog.show(getContext(), "提交中");
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("Content-Type", "multipart/form-data");
        Map<String, String> params = new HashMap();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client", "1");
            jsonObject.put("description", inputText.getText().toString());
            // For example, a BRAND of X and a MODEL of Y give the value X-Y.
            jsonObject.put("deviceNum", Build.BRAND + "-" + Build.MODEL);
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("feedback", jsonObject.toString());

        // The endpoint is the host prefix returned by App.getIP() with the feedback path appended.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(App.getInstance().getIP() + "/scapapi/feedback/create")
                .params(params);
        if (imgs.size() > 1) {
            // Starts at 1 to skip the placeholder; with imgs holding 3 entries, the files at
            // indices 1 and 2 are sent, each as a separate part under the same field name files.
            for (int i = 1; i < imgs.size(); i++) {

                postFormBuilder.addFile("files", imgs.get(i).getName(), imgs.get(i));
            }
        }

        postFormBuilder
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body into a String, which onResponse then parses into a
                        // ResponseBean.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs on network or transport failure; no server code is available here.
                        LogUtils.e(e);
                        WaitDialog.dismiss();
                        TipDialog.show(getContext(), "提交失败", 1);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Only code 200 leaves the screen.
                        ResponseBean responseBean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                        // Checks the code field parsed from the body, not the HTTP status.
                        if (responseBean.getCode() == 200) {
                            WaitDialog.dismiss();
                            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_LONG).show();
                            getActivity().onBackPressed();
                        } else {
                            WaitDialog.dismiss();
                            TipDialog.show(getContext(), "提交失败", 1);
                        }
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result for request 200 with result code 19901026 is handled; any other
        // result leaves imgs unchanged.
        if (requestCode == 200 && resultCode == 19901026) {
            ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
            // Clears and reseeds the placeholder so index 0 stays the add cell after a new
            // selection.
            imgs.clear();
            imgs.add(new File(""));
            for (int i = 0; i < list.size(); i++) {
                final Media media = list.get(i);
                File file = new File(media.path);
                if (file.exists()) {
                    // The limit is 5 × 1024 × 1024 = 5,242,880 bytes; a larger file is skipped
                    // with a tip while the rest of the same selection is still kept.
                    if (file.length() <= 5 * 1024 * 1024) {
                        imgs.add(file);
                    } else {
                        TipDialog.show(getContext(),"图片大小不能超过5M", 0);

                    }
                } else {
                    // A path that no longer exists is skipped and an error tip is shown.
                    TipDialog.show(getActivity(), "添加图片错误", 1);
                }
            }
            LogUtils.w(imgs);
            // Redraws the grid so it matches the rebuilt list.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * BaseFragment requires these hooks; this screen does all its setup in initViews, so they are
     * empty.
     */
    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {

    }
}
