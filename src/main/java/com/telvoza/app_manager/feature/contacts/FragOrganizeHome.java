/*
 * Shows the top-level department list fetched from the server and opens a FragOrganize for the
 * tapped department inside ContactsActivity. initViews wires the back button, builds an adapter
 * over the data list and starts the first fetch. onHiddenChanged fetches again each time the
 * fragment is shown after being hidden. getData clears and refills data in place and then notifies
 * the adapter, so the adapter and the fetch share one list object. The type and messageInfoCopy
 * given through the setters are handed on to each FragOrganize that is opened.
 */
package com.telvoza.app_manager.feature.contacts;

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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;

import java.util.ArrayList;
import java.util.List;

public class FragOrganizeHome extends BaseFragment {
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    /**
     * Mode value read in initViews for the title and copied into each FragOrganize; set it before
     * the views are initialised or the title change is missed.
     */
    private int type = 0;
    /**
     * Optional message handed on to the next fragment; while null, nothing is passed.
     */
    private MessageInfoCopy messageInfoCopy;

    public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy) {
        this.messageInfoCopy = messageInfoCopy;
    }

    public void setType(int type){
        this.type = type;
    }

    BaseAdapter adapter;

    /**
     * Shared by the adapter and getData; it is refilled in place rather than replaced, so the
     * adapter's reference stays valid.
     */
    List<SelectPersonContainerBean.SubListBean> data = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.frag_organize_home;
    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void initViews() {
        // Only modes 2 and 3 replace the title; any other type keeps the text the layout provides.
        if(type ==3 || type ==2){
            titleTv.setText("组织联系人");
        }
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
                // Each row shows only the department name from item_dept_list.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_dept_list, null);
                ((TextView) view.findViewById(R.id.title)).setText(data.get(position).getName());
                return view;
            }
        };


        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be ContactsActivity, or this cast throws ClassCastException.
                ContactsActivity activity = (ContactsActivity) getActivity();
                FragOrganize next = new FragOrganize();
                // The tapped department's id and name become the child's deptId and path.
                next.setDeptId(String.valueOf(data.get(position).getId()));
                next.setPath(String.valueOf(data.get(position).getName()));
                next.setType(type);
                if (messageInfoCopy != null) {
                    next.setMessageInfoCopy(messageInfoCopy);
                }
                // The tag is built from the department name, so a department named "Sales" gets
                // the tag "fragOrganize_Sales".
                activity.switchFragment(FragOrganizeHome.this, next, "fragOrganize_" + data.get(position).getName(), R.id.contacts_container);
            }
        });

        // The first load starts as soon as the views are ready.
        getData();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible again, for example on returning from a
        // FragOrganize, so the list matches the server.
        if (!hidden) {
            getData();
        }
    }

    private void getData() {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        // The endpoint is appended to the server address held by App.
        String url = App.getInstance().getIP() + "/userManager/dept/getAllForApp";
        HeaderStringRequest hsr = new HeaderStringRequest(Request.Method.GET, url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                // Only code 200 counts as success; any other code toasts the server's message and
                // hides the list.
                if (bean.getCode() == 200) {
                    SelectPersonContainerBean conBean = JsonParseUtil.getBean(bean.getData(), SelectPersonContainerBean.class);
                    data.clear();
                    data.addAll(conBean.getSubList());
                    // An empty subList hides the ListView instead of showing an empty list.
                    if (data.size() == 0) {
                        list.setVisibility(View.GONE);
                    } else {
                        list.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                    list.setVisibility(View.GONE);
                }


            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(hsr);
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {

    }
}
