/*
 * Collects a feedback message and optional picked images and sends them to the server's feedback
 * endpoint as one multipart POST. initViews limits the text, raises the keyboard and sets up a
 * grid whose adapter reads straight from imgs. Tapping any grid cell opens the media picker, and
 * onActivityResult rebuilds imgs from the picked paths and refreshes the grid. The commit button
 * goes through onViewClicked, which requires non-empty text before doFeedback builds the request
 * from the text and every entry of imgs after index 0.
 */
package com.telvoza.app_manager.feature.main_layout.me;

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

public class FragFeedBack extends BaseFragment {
    @BindView(R.id.inputText)
    EditText inputText;
    /**
     * Backing list for the grid. Index 0 is an empty-path placeholder and never a real image, so
     * picked files live at index 1 and up, and the size is one more than the number of picked
     * files.
     */
    List<File> imgs = new ArrayList<>();
    @BindView(R.id.img_grid)
    GridView imgGrid;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    /**
     * Created in initViews; onActivityResult calls notifyDataSetChanged on it after replacing the
     * contents of imgs.
     */
    BaseAdapter adapter;

    @Override
    public int getLayoutID() {
        return R.layout.frag_feedback;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // setFilters replaces any filters declared in the layout, so MyInputFilter(200) is the
        // only filter on this field.
        inputText.setFilters(new InputFilter[]{new MyInputFilter(200)});
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works together with the focus calls and the window's visible soft-input state below, so
        // the keyboard is up and the field is ready for typing when the screen opens.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.setCursorVisible(true);
        inputText.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // first slot is the "add image" placeholder
        imgs.add(new File(""));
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
                // A new item view is inflated on every call and convertView is ignored, so each
                // cell is rebuilt whenever the grid redraws. Inflating with a null parent drops
                // the layout_* params of the item's root view.
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_img, null);
                LogUtils.w(imgs.get(position));
                ImageView imageView = (ImageView) inflate.findViewById(R.id.feedback_img);
                // The branch tests the position, not the File, so cell 0 always shows the add icon
                // and every other cell loads its picked file by URI.
                if (position == 0) {
                    imageView.setImageResource(R.mipmap.icon_add);

                } else {
                    imageView.setImageURI(Uri.fromFile(imgs.get(position)));

                }
                return inflate;
            }
        };
        imgGrid.setAdapter(adapter);
        // Any cell opens the picker, including cells that already hold a picked image. The
        // returned selection replaces the whole list rather than adding to it.
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PickerActivity.class);
                intent.putExtra("select_mode", 100);
                // The 180 MB cap is 1024*1024*180 = 188,743,680 bytes and is passed as a long. At
                // most 3 items can be picked. Request code 200 is the one onActivityResult
                // matches.
                intent.putExtra("max_select_size", (long) (1024 * 1024 * 180));
                intent.putExtra("max_select_count", 3);
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void registerListener() {

    }

    @OnClick({R.id.toolbar_left_btn, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.btn_commit:
                // The text is not trimmed, so input of only spaces (for example "   ", length 3)
                // passes this check and is submitted.
                if (!TextUtils.isEmpty(inputText.getText().toString())) {
                    doFeedback();
                } else {
                    TipDialog.show(getContext(), "请输入内容", 0);

                }
                break;
        }
    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 200 with result code 19901026 is handled. Any other result, such as the
        // user leaving the picker, leaves imgs and the grid unchanged.
        if (requestCode == 200) {
            if (resultCode == 19901026) {
                ArrayList<Media> extra = data.getParcelableArrayListExtra("select_result");
                // Clearing the list and re-adding the placeholder first means the grid shows only
                // this selection. A missing file, or one over 5*1024*1024 = 5,242,880 bytes, is
                // dropped with a tip, and the remaining files are still checked.
                imgs.clear();
                imgs.add(new File(""));
                for (int i = 0; i < extra.size(); i++) {
                    File file = new File(extra.get(i).path);
                    if (file.exists()) {
                        if (file.length() <= 5 * 1024 * 1024) {
                            imgs.add(file);
                        } else {
                            TipDialog.show(getContext(), "图片大小不能超过5M", 0);
                        }
                    } else {
                        TipDialog.show(getActivity(), "添加图片错误", 1);

                    }
                }
                LogUtils.w(imgs);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a wait dialog and sends a single POST. The form field feedback carries a JSON string
     * with client "1", the text, brand-model and OS release, and each picked image is added as a
     * part named files. The wait dialog is dismissed on both the error path and the response path.
     */
    private void doFeedback() {
        WaitDialog.show(getContext(), "提交中");
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data");
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("client", "1");
            obj.put("description", inputText.getText().toString());
            obj.put("deviceNum", Build.BRAND + "-" + Build.MODEL);
            obj.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("feedback", obj.toString());
        PostFormBuilder builder = OkHttpUtils.post().url(App.getInstance().getIP() + "/scapapi/feedback/create").params(params);
        if (imgs.size() > 1) {
            // Starting at 1 skips the placeholder. With only the placeholder present (size 1), the
            // request carries no file parts.
            for (int i = 1; i < imgs.size(); i++) {
                builder.addFile("files", imgs.get(i).getName(), imgs.get(i));

            }
        }
        builder.build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is returned as a raw string, and onResponse parses that string
                        // into a ResponseBean.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e);
                        WaitDialog.dismiss();
                        // getContext() is checked because the fragment may have been detached
                        // while the request was running.
                        if (getContext() != null) TipDialog.show(getContext(), "提交失败", 1);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        ResponseBean responseBean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                        // Only code 200 in the body counts as success. On success the fragment
                        // shows a toast and goes back, but it returns right after dismissing the
                        // wait dialog if it no longer has an activity.
                        if (responseBean.getCode() == 200) {
                            WaitDialog.dismiss();
                            if (getActivity() == null) {
                                return;
                            }
                            Toast.makeText(getContext(), "提交成功", Toast.LENGTH_LONG).show();
                            getActivity().onBackPressed();
                        } else {
                            WaitDialog.dismiss();
                            if (getContext() != null) TipDialog.show(getContext(), "提交失败", 1);
                        }
                    }
                });
    }
}
