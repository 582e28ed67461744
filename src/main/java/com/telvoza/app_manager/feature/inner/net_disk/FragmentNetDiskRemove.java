/*
 * Lets the user pick a destination folder for one net-disk item and then move it there. initViews
 * lists folder 0, and each tap on a folder row fetches that folder's listing. pid holds the folder
 * on screen, and it changes only when a listing response arrives. fileId, set through setFileId,
 * is the item being moved: it is dropped from every listing and sent as the body of the move
 * request. The same pid is also the parent handed to the new-folder screen.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONArrayRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNetDiskRemove extends BaseFragment {
    @BindView(R.id.folder_list)
    ListView folderList;
    @BindView(R.id.new_folder)
    LinearLayout newFolder;
    @BindView(R.id.remove_this_folder)
    LinearLayout remove_this_folder;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView cancel;
    /**
     * Id of the folder whose contents are on screen; it is both the move destination and the
     * parent for a new folder.
     */
    int pid;
    /**
     * Id of the item being moved; it is filtered out of each listing and posted in the move
     * request.
     */
    int fileId;
    NetDiskAdapter netDiskAdapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<NetDiskListBean.RowsBean> data = new ArrayList<>();

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_remove;
    }

    @Override
    public void initViews() {
        netDiskAdapter = new NetDiskAdapter(data, getContext());
        netDiskAdapter.setOperVisbilityGone();
        folderList.setAdapter(netDiskAdapter);
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows of type "folder" can be opened; tapping a file row does nothing.
                if (data.get(position).getType().equals("folder")) {
                    getData(data.get(position).getId());
                }
            }
        });
        // initViews always starts at folder id 0, replacing any pid set earlier.
        pid = 0;
        getData(pid);
    }


    public void setFileId(int id) {
        fileId = id;
    }


    private void getData(int pid) {
        // Asks for folders only, with Integer.MAX_VALUE as page size, so the whole folder comes
        // back in a single page.
        String url = App.getInstance().getIP() + "/clouddisk/disk/query?id=" + pid + "&type=folder&pageIndex=1&pageSize=" + Integer.MAX_VALUE;
        LogUtils.i(url);

        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                LogUtils.w(s);
                ResponseBean responseBean = JsonParseUtil.getBean(s, ResponseBean.class);
                NetDiskListBean netDiskListBean = JsonParseUtil.getBean(responseBean.getData(), NetDiskListBean.class);
                data.clear();
                // pid is updated only on a successful response, so a failed request leaves the
                // previous folder as the move target; the parameter shadows the field, hence the
                // qualified name.
                FragmentNetDiskRemove.this.pid = pid;
                List<NetDiskListBean.RowsBean> data1 = netDiskListBean.getRows();
                // Drops the moving item itself, e.g. when moving folder 7 the row with id 7 is
                // removed, so it can't be opened and chosen as its own destination.
                Iterator i = data1.iterator();
                while (i.hasNext()) {
                    if (((NetDiskListBean.RowsBean) i.next()).getId() == fileId) {
                        i.remove();
                    }
                }
                data.addAll(data1);
                netDiskAdapter.notifyDataSetChanged();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    @OnClick({R.id.new_folder, R.id.remove_this_folder, R.id.toolbar_left_btn, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        NetDiskActivity activity = (NetDiskActivity) getActivity();
        switch (view.getId()) {
            case R.id.new_folder:
                FragmentNetDiskNewFolder fragmentNetDiskNewFolder = new FragmentNetDiskNewFolder();
                fragmentNetDiskNewFolder.setParentFolderId(pid);
                activity.switchFragment(this, fragmentNetDiskNewFolder, "fragmentNetDiskNewFolder", R.id.activiy_container);
                break;
            case R.id.remove_this_folder:
                JSONArray array = new JSONArray();
                JSONObject subObject = new JSONObject();
                try {
                    // Body is a one-element array with the id as a string, e.g. [{"id":"42"}].
                    subObject.put("id", String.valueOf(fileId));
                    array.put(subObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request is sent only when the destination differs from the item's id;
                // otherwise a tip dialog is shown and nothing is posted.
                if (fileId != pid) {
                    HeaderJSONArrayRequest jsonArrayRequest = new HeaderJSONArrayRequest(
                            Request.Method.POST,
                            App.getInstance().getIP() + "/clouddisk/disk/changeFilePath?toId=" + String.valueOf(pid), array, new CustomResonse<String>() {
                        @Override
                        public void onCustomResponse(String s) {
                            LogUtils.w(s);
                            // Success and error both go back, so the screen closes whatever the
                            // server answers.
                            getActivity().onBackPressed();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            getActivity().onBackPressed();
                        }
                    });
                    App.getInstance().getRequestQueue().add(jsonArrayRequest);
                } else {
                    TipDialog.show(getContext(), "移动位置与原位置相同", 0);
                }
                break;
            case R.id.toolbar_left_btn:
            // Both toolbar buttons simply go back without moving anything.
            case R.id.toolbar_right_tv:
                activity.onBackPressed();
                break;
        }
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * When the fragment becomes visible again, the current folder is queried again, so changes
     * made while it was hidden, such as a new folder, appear.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData(pid);
        }
    }
}
