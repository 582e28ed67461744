/*
 * Lists the top-level departments and opens a container fragment for the one tapped, passing along
 * its id and name. initViews wires the back button, sets up an adapter over data, then fetches all
 * departments. The response replaces data and refreshes the adapter, or hides the list on an empty
 * result or a non-200 code.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

public class FragSelectOrganize extends BaseFragment {
    public static final int TYPE_MULTI_SELECT = 2;
    public static final int TYPE_SINGLE_SELECT = 1;
    /**
     * Reads data directly, so data may change only where notifyDataSetChanged follows. The Volley
     * response below runs on the main thread and does this.
     */
    BaseAdapter adapter;

    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.list)
    ListView list;

    List<SelectPersonContainerBean.SubListBean> data = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.frag_select_organize;
    }

    @Override
    public void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each call inflates a fresh row that shows only the department name.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dept_list, null);
                TextView title = convertView.findViewById(R.id.title);
                title.setText(data.get(position).getName());
                return convertView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivitySelectPeopleWidget activity = (ActivitySelectPeopleWidget) getActivity();
                FragSelectOrganizeContainer fragSelectOrganizeContainer = new FragSelectOrganizeContainer();
                // Id and name are passed to the container as strings. The name also goes into the
                // fragment tag, giving each department its own tag, such as
                // fragSelectOrganizeContainer_ followed by that name.
                fragSelectOrganizeContainer.setDeptId(String.valueOf(data.get(position).getId()));
                fragSelectOrganizeContainer.setPath(String.valueOf(data.get(position).getName()));
                activity.switchFragment(FragSelectOrganize.this, fragSelectOrganizeContainer, "fragSelectOrganizeContainer_" + data.get(position).getName(), 0);
            }
        });
        getData();
    }

    private void getData() {
        String url = App.getInstance().getIP() + "/userManager/dept/getAllForApp";
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment is detached or its views unbound. It
                // is dropped in that case, before list is touched.
                if (getContext() == null || list == null) {
                    return;
                }
                LogUtils.w(response);
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                // Only code 200 counts as success. Any other code shows the server's message in a
                // toast and hides the list.
                if (bean.getCode() == 200) {
                    SelectPersonContainerBean selectPersonContainerBean = JsonParseUtil.getBean(bean.getData(), SelectPersonContainerBean.class);
                    // Clearing first makes a repeated load replace the list instead of appending
                    // to it.
                    data.clear();
                    data.addAll(selectPersonContainerBean.getSubList());
                    // An empty department list hides the ListView instead of showing an empty one.
                    if (data.size() == 0) {
                        list.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                    list.setVisibility(View.GONE);
                }
            }
        }, new CustomErrorListener() {
            // Network errors leave the list unchanged, which is empty on a first load.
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

    @Override
    public void viewsClick(View v) {

    }

    boolean type = false;

    public void setType(boolean type) {
        this.type = type;
    }
}
