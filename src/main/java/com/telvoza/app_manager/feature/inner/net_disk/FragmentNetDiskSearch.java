/*
 * Provides a keyword search over net-disk entries, in a personal mode or, when deptId is set, a
 * department mode that changes the adapter, endpoints and allowed actions. Submitting the
 * keyboard's search action calls doSearch, which queries the server and refills results, the list
 * that the adapter and every click handler index by position. Tapping a row opens a folder in a
 * FragmentNetDiskContainer or previews a file. The per-row operation button builds a bottom menu
 * whose entries download the file, open the rename or move fragments, or delete and then rerun the
 * current search.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.telvoza.app_manager.base.CustomJsonArrayParseListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONArrayRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * deptId decides the mode and is read on every action, but the adapter variant is picked only
 * once, in initViews. pid is the folder the search runs in.
 */
public class FragmentNetDiskSearch extends BaseFragment {
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.search_result)
    ListView searchList;
    private String deptId;
    int pid;

    List<NetDiskListBean.RowsBean> results = new ArrayList<>();
    NetDiskAdapter adapter;

    /**
     * Toggles the input method, gives the search box focus and sets the window's soft input mode
     * to visible, so the keyboard is up as soon as the screen opens.
     */
    public void forceOpenSoftKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_session_search;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initViews() {
        forceOpenSoftKeyboard(getContext());
        if (TextUtils.isEmpty(deptId)) {
            adapter = new NetDiskAdapter(results, getContext());
        } else {
            adapter = new NetDiskAdapter(results, getContext(), true);
        }

        // Index 0 is the left compound drawable. setCompoundDrawables draws a drawable only inside
        // bounds already set, so the bounds are fixed at 60 by 60 first and the other three
        // drawables are passed back unchanged.
        Drawable drawable = searchEdit.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setBounds(0, 0, 60, 60);
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }

        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Folders open inside this activity's container. The activity's pid is also set to
                // the folder id, so the host and the new fragment agree on the current folder.
                if (results.get(position).getType().equals("folder")) {
                    NetDiskActivity activity1 = (NetDiskActivity) getActivity();
                    FragmentNetDiskContainer fragmentNetDiskContainer = new FragmentNetDiskContainer();
                    fragmentNetDiskContainer.setPid(results.get(position).getId());
                    activity1.setPid(results.get(position).getId());
                    fragmentNetDiskContainer.setParentName(results.get(position).getName());
                    fragmentNetDiskContainer.setDeptId(deptId);
                    fragmentNetDiskContainer.setWritable(results.get(position).isWritable());
                    activity1.switchFragment(FragmentNetDiskSearch.this, fragmentNetDiskContainer, "fragmentNetDiskContainer", R.id.activiy_container);
                } else {
                    // Anything that is not a folder opens PreviewActivity. deptId is added only in
                    // department mode, so its absence tells the preview that the file is personal.
                    Intent intent = new Intent(getActivity(), PreviewActivity.class);
                    intent.putExtra("id", results.get(position).getId());
                    intent.putExtra("name", results.get(position).getName());
                    if (!TextUtils.isEmpty(deptId)) {
                        intent.putExtra("deptId", deptId);
                    }
                    getActivity().startActivity(intent);
                }
            }
        });
        adapter.setOnOperClick(new NetDiskAdapter.OnOperClick() {
            @Override
            public void onClick(int position, String type) {
                // Builds the menu from the row's type and the mode. A personal file gets download,
                // rename, move and delete, and a personal folder gets the same without download.
                // In department mode, move is never offered, and rename and delete appear only
                // when the row is writable. A read-only department folder therefore gets an empty
                // menu.
                List<String> data = new ArrayList<>();
                if (!TextUtils.isEmpty(type) && !type.equals("folder")) {
                    data.add("下载");
                }
                if (TextUtils.isEmpty(deptId) || results.get(position).isWritable()) {
                    data.add("重命名");
                    if (TextUtils.isEmpty(deptId)) {
                        data.add("移动");
                    }
                    data.add("删除");
                }
                BottomMenu.show((AppCompatActivity) getActivity(), data, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // The switch matches the chosen label text, so each case label must equal
                        // the string added to data above.
                        NetDiskActivity activity = (NetDiskActivity) getActivity();
                        switch (text) {
                            case "下载":
                                // Both branches download the same row. The last argument is true
                                // only in department mode.
                                if (!TextUtils.isEmpty(deptId)) {
                                    activity.doDownload(String.valueOf(results.get(position).getId()), results.get(position), true);
                                } else {
                                    activity.doDownload(String.valueOf(results.get(position).getId()), results.get(position), false);
                                }

                                break;
                            case "重命名":
                                FragmentNetDiskRename fragmentNetDiskRename = new FragmentNetDiskRename();
                                // Rename gets the searched folder's pid as the parent, while move
                                // below uses the row's own pid. A search result can sit in a
                                // subfolder of pid.
                                fragmentNetDiskRename.setPId(String.valueOf(pid));
                                fragmentNetDiskRename.setId(String.valueOf(results.get(position).getId()));
                                fragmentNetDiskRename.setBean(results.get(position));
                                fragmentNetDiskRename.setDeptMode(!TextUtils.isEmpty(deptId));
                                activity.switchFragment(FragmentNetDiskSearch.this, fragmentNetDiskRename, "fragmentNetDiskRename", R.id.activiy_container);
                                break;
                            case "移动":
                                FragmentNetDiskRemove fragmentNetDiskRemove = new FragmentNetDiskRemove();
                                fragmentNetDiskRemove.setFileId(results.get(position).getId());
                                fragmentNetDiskRemove.setPid(results.get(position).getPid());
                                activity.switchFragment(FragmentNetDiskSearch.this, fragmentNetDiskRemove, "fragmentNetDiskRemove", R.id.activiy_container);

                                break;
                            case "删除":
                                SelectDialog.show(getContext(), "确认删除？", null, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The delete body is a JSON array holding one object with
                                        // the row id, which is the shape the deleteFile endpoints
                                        // are sent. The endpoint path depends on the mode.
                                        Map<String, String> map = new HashMap<>();
                                        map.put("id", String.valueOf(results.get(position).getId()));
                                        JSONObject jsonObject = new JSONObject(map);
                                        JSONArray array = new JSONArray();
                                        array.put(jsonObject);
                                        LogUtils.w(array);
                                        App.getInstance().getRequestQueue().add(new HeaderJSONArrayRequest(Request.Method.POST, App.getInstance().getIP() + (TextUtils.isEmpty(deptId) ? "/clouddisk/disk/deleteFile" : "/clouddisk/deptDisk/deleteFile"), array
                                                , new CustomResonse<JSONArray>() {

                                            @Override
                                            public void onCustomResponse(String response) {
                                                LogUtils.w(response);
                                                String keyword = searchEdit.getText().toString().trim();
                                                doSearch(keyword);
                                            }
                                        }
                                                , new CustomJsonArrayParseListener() {
                                            @Override
                                            public void onJsonArrayParse(String response) {
                                                doSearch(searchEdit.getText().toString().trim());
                                            }

                                            @Override
                                            public void onCustomErrorResponse(VolleyError error) {

                                            }
                                        }));

                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }, true);
            }
        });
    }

    @Override
    public void registerListener() {
        // Only the IME search action is handled. It returns true even when the trimmed text is
        // empty, which consumes the key without hiding the keyboard or searching.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        InputMethodManager in = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String keyword = searchEdit.getText().toString().trim();
                        doSearch(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void viewsClick(View v) {

    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Builds the query URL for the mode and URL-encodes the keyword. pageIndex 1 with a pageSize
     * of Integer.MAX_VALUE asks for every match in one page, so no paging is done here.
     */
    private void doSearch(String keyword) {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        String url;
        if (TextUtils.isEmpty(deptId)) {
            url = App.getInstance().getIP() + "/clouddisk/disk/query?id=" + pid + "&pageIndex=1&pageSize=2147483647&key=" + Uri.encode(keyword);
        } else {
            url = App.getInstance().getIP() + "/clouddisk/deptDisk/query?id=" + pid + "&pageIndex=1&pageSize=2147483647&key=" + Uri.encode(keyword) + "&deptId=" + deptId;
        }
        LogUtils.w(url);
        requestQueue.add(new HeaderStringRequest(Request.Method.GET, url,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        LogUtils.w(response);
                        ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                        NetDiskListBean listBean = JsonParseUtil.getBean(responseBean.getData(), NetDiskListBean.class);
                        // A total of 0 shows only a tip. The list still ends up empty, because the
                        // clear at the end of doSearch has already run.
                        if (listBean.getTotal() == 0) {
                            TipDialog.show(getContext(), "搜索结果为空", 0);
                        } else {
                            // Replaces the list contents in place rather than swapping the list
                            // object, because the adapter holds this same results instance.
                            results.clear();
                            results.addAll(listBean.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                , new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
        // This runs right after the request is enqueued. Volley delivers the response later on the
        // main thread, so the old rows are cleared first and the new ones are added when the reply
        // arrives. A search for "a" after one for "b" never shows both sets.
        results.clear();
        adapter.notifyDataSetChanged();
        searchList.setVisibility(View.VISIBLE);

    }

    @OnClick({R.id.search_cancel, R.id.toolbar_left_btn, R.id.clear})
    public void onViewClicked(View view) {
        BaseActivity activity=(BaseActivity) getActivity();
        switch (view.getId()) {
            case R.id.search_cancel:
            case R.id.toolbar_left_btn:
                activity.onBackPressed();
                break;
            case R.id.clear:
                searchEdit.setText("");
                break;
        }
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }
}
