/*
 * Fetches the departments the user can see and lists them with NetDiskAdapter, with its operation
 * controls hidden. initViews wires the back button and row taps, then calls getData, whose reply
 * replaces data and redraws the list. A tap builds a FragmentNetDiskContainer at pid 0 for that
 * department, passes it the department's id, writability and name, sets the activity's pid to 0,
 * and switches to it.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织云盘: the departments whose disk the user sees (under deptId when set); a row opens that
 * department's disk.
 */
public class FragDept extends BaseFragment {

    /**
     * An optional filter that must be set before initViews runs. When it is null or empty, the
     * request goes out without the deptId parameter.
     */
    private String deptId;
    /**
     * The adapter holds this same list, so getData changes it in place instead of assigning a new
     * one.
     */
    List<NetDiskListBean.RowsBean> data = new ArrayList<>();
    NetDiskAdapter adapter;

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_dept;
    }

    @Override
    public void initViews() {
        convertView.findViewById(R.id.toolbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        ListView list = convertView.findViewById(R.id.dept_list);
        adapter = new NetDiskAdapter(data, getContext());
        adapter.setOperVisbilityGone();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NetDiskListBean.RowsBean dept = data.get(position);
                // The cast requires the host to be NetDiskActivity. Any other host throws
                // ClassCastException here.
                NetDiskActivity activity = (NetDiskActivity) getActivity();
                FragmentNetDiskContainer container = new FragmentNetDiskContainer();
                container.setPid(0);
                container.setDeptId(dept.getDeptId());
                container.setWritable(dept.isWritable());
                container.setParentName(dept.getName());
                activity.setPid(0);
                activity.switchFragment(FragDept.this, container, "fragmentNetDiskContainer", R.id.activiy_container);
            }
        });
        getData();
    }

    private void getData() {
        String url = App.getInstance().getIP() + "/clouddisk/deptDisk/getUserDeptStructure";
        if (!TextUtils.isEmpty(deptId)) {
            url += "?deptId=" + deptId;
        }
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                data.clear();
                // The reply's data field is parsed as an array of rows. Clearing first means a
                // repeated call does not duplicate rows.
                data.addAll(JsonParseUtil.getArray(bean.getData(), NetDiskListBean.RowsBean.class));
                adapter.notifyDataSetChanged();
            }
        }, new CustomErrorListener() {
            // Errors are ignored, so the rows from the last successful reply stay on screen.
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }

    @Override
    public void initData() {
    }

    @Override
    public void registerListener() {
    }
}
