/*
 * Lets the user type a folder name and creates that folder on the server under a given parent, in
 * either the personal disk or a department's disk. The caller sets the parent id, and for a
 * department the department id, before the fragment is shown. The confirm handler reads both at
 * click time. A successful request pops back to the previous screen, while validation failures
 * show a tip and leave the screen as it is.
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

public class FragmentNetDiskNewFolder extends BaseFragment {


    @BindView(R.id.remark)
    EditText folderET;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView confirm;
    /**
     * Defaults to 0 when setParentFolderId is never called, and is sent as the pid string.
     */
    private int parentFolderId;
    /**
     * Null or empty selects the personal-disk endpoint. Any other value selects the department
     * endpoint and is sent as deptId.
     */
    private java.lang.String deptId;

    @Override
    public void viewsClick(View v) {
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initViews() {
        // Listeners are set by hand here because this fragment's view binding wires no clicks.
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
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before checking, so a name of only spaces counts as empty.
                java.lang.String folderName = folderET.getText().toString().trim();
                // name不能包含\,/,:,*,?,",<,>,|，逗号只能用于分隔，不能在首尾或连续出现
                Pattern p = Pattern.compile("[^\\\\\\/\\:\\*\\?\\\"\\<\\>\\|\\,]+(\\,[^\\\\\\/\\:\\*\\?\\\"\\<\\>\\|\\,]+)*");
                // The pattern must match the whole name: "a,b" passes, while "a,,b", ",a", "a,"
                // and "a/b" fail.
                Matcher m = p.matcher(folderName);
                // The empty check comes first, so an empty name gets the empty-name tip, not the
                // special-character one.
                if (!TextUtils.isEmpty(folderName)) {
                    if (m.matches()) {
                        Map<java.lang.String, java.lang.String> params = new HashMap<>();
                        java.lang.String url;
                        if (!TextUtils.isEmpty(deptId)) {
                            url = App.getInstance().getIP() + "/clouddisk/deptDisk/newFolder";
                            params.put("deptId", deptId);
                        } else {
                            url= App.getInstance().getIP() + "/clouddisk/disk/newFolder";
                        }
                        // All values are strings, so pid is sent as, for example, "0" inside the
                        // JSON body.
                        params.put("pid", java.lang.String.valueOf(parentFolderId));
                        params.put("name", folderName);
                        JSONObject paramsObject = new JSONObject(params);
                        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST, url, paramsObject, new CustomResonse<java.lang.String>() {
                            @Override
                            public void onCustomResponse(java.lang.String s) {
                                // The success body is not read; leaving the screen is the only
                                // effect.
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {
                            // On failure a tip is shown and the screen stays open with the typed
                            // name.
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                                TipDialog.show(getContext(), "新建文件夹失败", 0);
                            }
                        });
                        App.getInstance().getRequestQueue().add(request);
                    } else {
                        TipDialog.show(getContext(), "文件夹名不能包含特殊字符", 0);
                    }
                } else {
                    TipDialog.show(getContext(), "文件夹名不能为空", 0);
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_new_folder;
    }

    /**
     * A call made any time before the confirm click still applies, because the handler reads the
     * field on each click.
     */
    public void setParentFolderId(int parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    public void setDeptId(java.lang.String deptId){
        this.deptId = deptId;
    }
}
