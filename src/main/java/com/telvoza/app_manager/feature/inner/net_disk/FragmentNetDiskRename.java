/*
 * Renames one net-disk item. initViews shows the current name without its last extension, then the
 * confirm button checks the edited text and posts the new name with that extension put back.
 * setBean must run before initViews, since the name is read there. setId, setPId and setDeptMode
 * fill the request body and choose between the personal and department endpoints. A successful
 * response goes back; a failed one leaves the screen open.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.kongzue.dialog.v2.TipDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FragmentNetDiskRename extends BaseFragment {
    @BindView(R.id.remark)
    EditText folderET;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView confirm;

    /**
     * Item id, sent as "id" in the request body.
     */
    private String id;
    /**
     * Sent as "deptId" in both modes.
     */
    private String PId;
    private NetDiskListBean.RowsBean bean;
    /**
     * Chooses the department rename endpoint when true and the personal one otherwise.
     */
    private boolean deptMode;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_rename;
    }

    @Override
    public void initViews() {
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderET.setText("");
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        String postfix = "";
        // Splits at the last dot: "report.v2.pdf" shows "report.v2" and keeps ".pdf"; ".env" gives
        // i = 0, an empty field and postfix ".env"; a name with no dot is shown whole.
        int i = bean.getName().lastIndexOf(".");
        if (i != -1) {
            postfix = bean.getName().substring(i, bean.getName().length());
            folderET.setText(bean.getName().substring(0, i));
        } else {
            folderET.setText(bean.getName());
        }
        // Copy into a local that is never reassigned, so the anonymous listener can capture it.
        String finalPostfix = postfix;
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = folderET.getText().toString().trim();
                // Accepts one or more runs of characters other than \ / : * ? " < > | and comma,
                // joined by single commas: "a,b" passes, while "a,,b", ",a", "a," and "a:b" fail.
                String regex = "[^\\\\\\/\\:\\*\\?\\\"\\<\\>\\|\\,]+(\\,[^\\\\\\/\\:\\*\\?\\\"\\<\\>\\|\\,]+)*";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(name);
                // The empty check comes first, so an empty name gets its own tip instead of the
                // special-character one.
                if (!TextUtils.isEmpty(name)) {
                    if (matcher.matches()) {
                        Map<String, String> map = new HashMap<>();
                        String url;
                        if (!deptMode) {
                            url = App.getInstance().getIP() + "/clouddisk/disk/changeFileName";//修改文件名称
                        } else {
                            url = App.getInstance().getIP() + "/clouddisk/deptDisk/changeFileName";//修改部门文件名称
                        }
                        map.put("deptId", PId);
                        map.put("id", String.valueOf(id));
                        // The saved extension is always appended, so it can't be edited: "summary"
                        // with postfix ".pdf" is posted as "summary.pdf".
                        if (i != -1) {
                            map.put("name", name + finalPostfix);
                        } else {
                            map.put("name", name);
                        }
                        JSONObject subObject = new JSONObject(map);
                        HeaderJSONRequest jsonObjectRequest = new HeaderJSONRequest(Request.Method.POST, url, subObject, new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String s) {
                                LogUtils.w(s);
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError volleyError) {

                            }
                        });
                        App.getInstance().getRequestQueue().add(jsonObjectRequest);
                    } else {
                        TipDialog.show(getContext(), "文件夹名不能包含特殊字符", 0);
                    }
                } else {
                    TipDialog.show(getContext(), "文件夹名不能为空", 0);
                }
            }
        });
    }

    /**
     * These setters must be called before the rename is confirmed, since their values go straight
     * into the request.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPId(String PId) {
        this.PId = PId;
    }

    public void setBean(NetDiskListBean.RowsBean bean) {
        this.bean = bean;
    }

    public void setDeptMode(boolean deptMode) {
        this.deptMode = deptMode;
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }
}
