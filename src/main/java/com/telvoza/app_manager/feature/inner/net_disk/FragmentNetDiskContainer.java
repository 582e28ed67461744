/*
 * Shows one folder of a cloud disk, either the personal disk or a department disk depending on
 * whether deptId is set, and lets the user open, preview, download, rename, move, delete, upload
 * and create entries. Callers set pid, deptId, writable and parentName through the setters before
 * the view is built, because initViews reads them once to choose the title, the adapter and the
 * breadcrumb. Opening a folder builds a new instance of this same class for the child and asks
 * NetDiskActivity to switch to it, so navigation is a chain of these fragments. getData refills
 * the shared data list that the adapter reads, on resume, on becoming visible, on pull-to-refresh,
 * after a delete and on transfer events from EventBus.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.dmcbig.mediapicker.PickerActivity;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomJsonArrayParseListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONArrayRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网盘目录主页
 */
public class FragmentNetDiskContainer extends BaseFragment {

    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.search)
    LinearLayout search;
    @BindView(R.id.upload_file)
    LinearLayout uploadFile;
    @BindView(R.id.new_folder)
    LinearLayout newFolder;
    @BindView(R.id.toolbar_right_btn)
    ImageView bubbleBg;
    @BindView(R.id.toolbar_right_btn_bubble)
    TextView bubble;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.file_list)
    ListView fileList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bottom)
    LinearLayout bottomLayout;
    @BindView(R.id.path_scr)
    HorizontalScrollView pathScroll;
    @BindView(R.id.path)
    TextView path;
    @BindView(R.id.path_blue)
    TextView pathBlue;

    /**
     * Read only when the grey path text is tapped, where it is passed as a string to FragDept.
     */
    private String maxDeptId;//上级ID

    /**
     * Id of the folder being shown; it is sent as the id query parameter when listing and handed
     * to search, upload, new-folder and rename as the target folder.
     */
    int pid;//当前目录父id

    /**
     * The adapter holds this same list object, so getData clears and refills it in place rather
     * than replacing it, then notifies the adapter.
     */
    List<NetDiskListBean.RowsBean> data = new ArrayList<>();
    NetDiskAdapter netDiskAdapter;
    /**
     * Null or empty means the personal disk; any other value selects the deptDisk endpoints, the
     * organisation title and the department adapter, and is forwarded to preview, search, upload
     * and new-folder.
     */
    private String deptId;//部门ID

    boolean isDeptMode = false;

    public void setDeptMode(boolean deptMode) {
        isDeptMode = deptMode;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * Breadcrumb of folder names joined by ">"; it must be non-null before initViews, which splits
     * it without a null check, and each child appends ">" plus its own name.
     */
    String parentName;
    /**
     * Defaults to true and affects only the bottom bar of a department folder; a child folder
     * takes the value from its list item's isWritable.
     */
    private boolean writable = true;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_container;
    }

    @Override
    public void initViews() {
        // On the personal disk the bottom bar keeps whatever visibility the layout gives it; on a
        // department disk it is hidden when the folder is not writable, removing upload and
        // new-folder.
        if (TextUtils.isEmpty(deptId)) {
            title.setText("云盘");
        } else {
            title.setText("组织云盘");
            if (!writable) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }

        // Splits the breadcrumb at its last ">": for "Root>Docs>Pics" the index is 9, so path
        // shows "Root>Docs>" and pathBlue shows "Pics". With no ">" the index is -1, path is empty
        // and the whole name is blue.
        int index = parentName.lastIndexOf(">");

        path.setText(parentName.substring(0, index + 1));
        pathBlue.setText(parentName.substring(index + 1, parentName.length()));

        // Posted so the scroll runs after layout, when the content width is known; scrolling fully
        // right keeps the current folder name in view on long paths.
        pathScroll.post(new Runnable() {
            @Override
            public void run() {
                pathScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
        });

        // Load-more is off because getData asks for the whole folder in a single page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //触发刷新
                getData(pid);
            }
        });
        // The three-argument constructor with true is used only for department folders.
        if (TextUtils.isEmpty(deptId)) {
            netDiskAdapter = new NetDiskAdapter(data, getContext());
        } else {
            netDiskAdapter = new NetDiskAdapter(data, getContext(), true);
        }
        fileList.setAdapter(netDiskAdapter);

        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A null type shows a tip; "folder" pushes a child fragment; any other type is
                // previewed unless its size is zero.
                if (data.get(i).getType() != null){
                    if (data.get(i).getType().equals("folder")) {
                        NetDiskActivity netDiskActivity = (NetDiskActivity) getActivity();
                        FragmentNetDiskContainer next = new FragmentNetDiskContainer();
                        // The child gets the item's id as its pid plus the item's deptId and
                        // writability, and the activity's pid is updated to the same id before the
                        // switch.
                        next.setPid(data.get(i).getId());
                        next.setDeptId(data.get(i).getDeptId());
                        next.setWritable(data.get(i).isWritable());
                        netDiskActivity.setPid(data.get(i).getId());
                        next.setParentName(parentName + ">" + data.get(i).getName());
                        netDiskActivity.switchFragment(FragmentNetDiskContainer.this, next, "fragmentNetDiskContainer", R.id.activiy_container);
                    } else {
                        //不是文件夹就进行在线预览
                        if (data.get(i).getSize() != 0) {

                            // Preview receives the item id and name, and deptId only on a
                            // department disk.
                            Intent intent = new Intent(getActivity(), PreviewActivity.class);
                            intent.putExtra("id", data.get(i).getId());
                            intent.putExtra("name", data.get(i).getName());
                            if (!TextUtils.isEmpty(deptId)){
                                intent.putExtra("deptId",deptId);
                            }
                            getActivity().startActivity(intent);
                        } else {
                            TipDialog.show(getContext(), "无法预览空文件", 0);
                        }
                    }
                }else {
                    TipDialog.show(getContext(), "无法预览未知类型文件", 0);
                }

            }
        });

        // The menu is built per item: download for anything not a folder, then rename and delete
        // when on the personal disk or the item is writable, with move only on the personal disk.
        // A writable department file therefore gets download, rename and delete.
        netDiskAdapter.setOnOperClick(new NetDiskAdapter.OnOperClick() {
            @Override
            public void onClick(final int position, String type) {
                final List<String> items = new ArrayList<>();
                if (!"folder".equals(type)) {
                    items.add("下载");

                }
                if (TextUtils.isEmpty(deptId) || data.get(position).isWritable()) {
                    items.add("重命名");
                    if (TextUtils.isEmpty(deptId)) {
                        items.add("移动");
                    }
                    items.add("删除");
                }
                BottomMenu.show(((AppCompatActivity) getActivity()), items, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        NetDiskActivity activity1 = (NetDiskActivity) getActivity();
                        // Dispatches on the label text, so each case string must match the labels
                        // added above exactly.
                        switch (text) {
                            case "下载":

                                /**
                                 * 调用下载方法
                                 */
                                if (data.get(position).getSize() != 0) {
                                    // Zero-size files get a toast instead of a download; the last
                                    // argument is false for the personal disk and true for a
                                    // department disk.
                                    if (TextUtils.isEmpty(deptId)){
                                        activity1.doDownload(String.valueOf(data.get(position).getId()), data.get(position), false);

                                    }else {
                                        //组织
                                        activity1.doDownload(String.valueOf(data.get(position).getId()), data.get(position), true);

                                    }
                                } else {
                                    Toast.makeText(getContext(), "文件内容为空，不支持下载", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case "重命名":
                                // Rename receives the current folder's pid, the item's id and the
                                // whole bean, with department mode turned on when deptId is set.
                                FragmentNetDiskRename rename = new FragmentNetDiskRename();
                                rename.setPId(String.valueOf(pid));
                                rename.setId(String.valueOf(data.get(position).getId()));
                                rename.setBean(data.get(position));
                                if (!TextUtils.isEmpty(deptId)  ) {
                                    rename.setDeptMode(true);
                                }
                                activity1.switchFragment(FragmentNetDiskContainer.this, rename, "fragmentNetDiskRename", R.id.activiy_container);
                                break;
                            case "移动":
                                // Move receives the file id and the item's own pid, its current
                                // parent folder.
                                FragmentNetDiskRemove remove = new FragmentNetDiskRemove();
                                remove.setFileId(data.get(position).getId());
                                remove.setPid(data.get(position).getPid());
                                activity1.switchFragment(FragmentNetDiskContainer.this, remove, "fragmentNetDiskRemove", R.id.activiy_container);
                                break;
                            case "删除":
                                SelectDialog.show(getContext(), "确认删除？"
                                        , null,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // The delete body is a JSON array holding one object
                                                // whose "id" is the item id as a string, for example
                                                // [{"id":"42"}].
                                                Map<String, String> map = new HashMap<>();
                                                map.put("id", String.valueOf(data.get(position).getId()));
                                                JSONObject object = new JSONObject(map);
                                                JSONArray array = new JSONArray();
                                                array.put(object);

                                                LogUtils.w(array);
                                                String url = "";
                                                if (TextUtils.isEmpty(deptId)) {
                                                    url = App.getInstance().getIP() + "/clouddisk/disk/deleteFile";

                                                } else {
                                                    url = App.getInstance().getIP() + "/clouddisk/deptDisk/deleteFile";

                                                }
                                                // Nothing is done in onResponse or on error; the
                                                // list is reloaded only from onJsonArrayParse.
                                                App.getInstance().getRequestQueue().add(
                                                        new HeaderJSONArrayRequest(Request.Method.POST, url, array,
                                                                new Response.Listener<JSONArray>() {
                                                                    @Override
                                                                    public void onResponse(JSONArray response) {

                                                                    }
                                                                }, new CustomJsonArrayParseListener() {
                                                            @Override
                                                            public void onJsonArrayParse(String response) {

                                                                getData(pid);
                                                            }

                                                            @Override
                                                            public void onCustomErrorResponse(VolleyError error) {

                                                            }
                                                        }));
                                            }
                                        });
                                break;
                        }
                    }
                }, true);
            }
        });
    }

    /**
     * Both endpoints use pageIndex 1 and pageSize Integer.MAX_VALUE (2147483647) to fetch every
     * entry at once; the department endpoint also adds deptId. The response is parsed twice: the
     * outer ResponseBean, then its data as NetDiskListBean, whose rows replace the list.
     */
    private void getData(int pid) {
        String url = "";
        if (TextUtils.isEmpty(deptId)) {
            url = App.getInstance().getIP() + "/clouddisk/disk/query?id=" + pid +
                    "&pageIndex=1&pageSize=" + Integer.MAX_VALUE;

        } else {
            url = App.getInstance().getIP() + "/clouddisk/deptDisk/query?id=" + pid +
                    "&pageIndex=1&pageSize=" + Integer.MAX_VALUE + "&deptId=" + deptId;

        }
        App.getInstance().getRequestQueue().add(
                new HeaderStringRequest(Request.Method.GET, url,
                        new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String response) {
                                LogUtils.w(response);
                                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                                NetDiskListBean netDiskBean = JsonParseUtil.getBean(responseBean.getData(), NetDiskListBean.class);
                                data.clear();
                                data.addAll(netDiskBean.getRows());
                                netDiskAdapter.notifyDataSetChanged();
                                // The response arrives asynchronously, so the refresh layout is
                                // checked for null before the spinner is stopped.
                                if (refreshLayout != null) {
                                    refreshLayout.finishRefresh(true);
                                }
                            }
                        }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        // On failure the list is left as it was and the refresh is finished as
                        // unsuccessful.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                }));
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    /**
     * Each time the fragment is shown again, the list and the transfer bubble are refreshed, since
     * uploads, downloads or edits may have happened while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData(pid);
            updateBubbleCount();
        }
    }

    /**
     * Reloads on every resume; the bubble count is not updated here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData(pid);
    }

    @Override
    public void viewsClick(View view) {

    }

    /**
     * One handler for all toolbar, path and bottom-bar clicks; every branch casts the host to
     * NetDiskActivity.
     */
    @OnClick({R.id.search, R.id.upload_file, R.id.new_folder, R.id.path, R.id.toolbar_right_btn_bubble, R.id.toolbar_right_btn, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        final NetDiskActivity activity = (NetDiskActivity) getActivity();
        switch (view.getId()) {
            case R.id.search: {
                FragmentNetDiskSearch netDiskSearch = new FragmentNetDiskSearch();
                // Search is scoped to the current folder, and to the department only when deptId
                // is set.
                netDiskSearch.setPid(pid);
                if (!TextUtils.isEmpty(deptId)) {
                    netDiskSearch.setDeptId(deptId);
                }
                activity.switchFragment(this, netDiskSearch, "FragmentNetDiskSearch", R.id.activiy_container);
                break;
            }
            case R.id.upload_file: {
                List<String> items = new ArrayList<>();
                items.add("照片或视频");
                items.add("文件");
                BottomMenu.show(((AppCompatActivity) getActivity()), items, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // Chooses by menu position, so the cases follow the order of the items
                        // list: 0 is photos or video, 1 is files.
                        switch (index) {
                            case 0:
                                //照片或视频
                                Intent intentM = new Intent(getActivity(), PickerActivity.class);
                                // Allows at most 15 items and 188743680 bytes (180 × 1024 × 1024).
                                // The picker is started from the activity with request code 200,
                                // so the result goes to the activity, which must already know the
                                // target deptId and pid.
                                intentM.putExtra("select_mode", 101);
                                intentM.putExtra("max_select_size", 188743680L);
                                intentM.putExtra("max_select_count", 15);
                                activity.setUploadDeptId(deptId);
                                activity.setPid(pid);
                                activity.startActivityForResult(intentM, 200);
                                break;
                            case 1:
                                //文件
                                activity.setUploadDeptId(deptId);
                                activity.setPid(pid);
                                // The file branch needs storage write permission first; request
                                // code 2 is the one onRequestPermissionsResult checks before
                                // opening the picker.
                                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                } else {
                                    selectFile();
                                }
                                break;
                        }

                    }
                }, true);
                break;
            }
            case R.id.new_folder:
                FragmentNetDiskNewFolder newFolder = new FragmentNetDiskNewFolder();
                // The new folder is created under the current folder, with deptId passed as is,
                // possibly null or empty for the personal disk.
                newFolder.setParentFolderId(pid);
                newFolder.setDeptId(deptId);
                activity.switchFragment(this, newFolder, "fragmentNetDiskNewFolder", R.id.activiy_container);
                break;
            case R.id.path: {
                // Tapping the grey part of the path opens FragDept through the activity's own
                // entry method rather than switchFragment.
                FragDept fragDept = new FragDept();
                fragDept.setDeptId(String.valueOf(maxDeptId));
                activity.enterFragDept(this, fragDept);
                break;
            }
            // The bubble and the icon under it both open the transfer list.
            case R.id.toolbar_right_btn_bubble:
            case R.id.toolbar_right_btn:
                activity.switchFragment(this, new FragmentNetDiskTransfer(),
                        "fragmentNetDiskTransfer", R.id.activiy_container);
                break;
            case R.id.toolbar_left_btn:
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 with a granted first result opens the file picker; a denial does
        // nothing further.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectFile();
        }
    }

    /**
     * Opens a file picker from the activity with request code 0, in multi-select mode with up to
     * 10 files, starting at the shared-storage root; the activity handles the result.
     */
    public void selectFile() {
        new LFilePicker()
                .withActivity(getActivity())
                .withRequestCode(0)
                .withStartPath("/storage/emulated/0")//指定初始显示路径
                .withChooseMode(true)
                .withMaxNum(10)
                .withNotFoundBooks("请选择要上传的文件")
                .start();
    }

    /**
     * Delivered on the main thread; the three transfer-related opera values refresh both the
     * bubble and the list, and every other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {
        String opera = event.getOpera();
        switch (opera) {
            case "transfer_list_upload":
            case "netdisk_download":
            case "transfer_list_upload_done":
                updateBubbleCount();//更新气泡数字
                getData(pid);
                break;
        }
    }

    /**
     * The badge is the activity's download count plus the size of its upload list; for example 2
     * downloads and 3 uploads show "5", and a total of zero hides the badge.
     */
    public void updateBubbleCount() {
        NetDiskActivity activity = (NetDiskActivity) getActivity();
        int down = activity.getDownCounts();
        final int count = down + activity.getUpFiles().size();

        if (count != 0) {
            bubble.setText(String.valueOf(count));
            bubble.setVisibility(View.VISIBLE);
        } else {
            bubble.setVisibility(View.GONE);
        }
    }

    /**
     * Registration lasts from onCreate to onDestroy, not from view creation, so events still reach
     * a hidden fragment in the back stack.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }


    /**
     * Must be set before initViews, because the title, the adapter type and the bottom-bar rule
     * are chosen there only once.
     */
    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setMaxDeptId(String maxDeptId) {
        this.maxDeptId = maxDeptId;
    }

    /**
     * Takes effect only if set before initViews, and only on department folders.
     */
    public void setWritable(boolean writable) {
        this.writable = writable;
    }
}
