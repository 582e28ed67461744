/*
 * Loads the pay administrators for the signed-in user from the server and lists them, passing the
 * current choice to the adapter. The adapter only exists once the request has succeeded. Until
 * then, or after a failure, which is silently ignored, the confirm button just goes back without
 * changing the activity's selection. The host activity must be an ApplyOpenActivity, since confirm
 * casts to it.
 */
package com.telvoza.app_manager.feature.main_layout.me.real_name_auth;

import android.view.View;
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
import com.telvoza.app_manager.feature.app_center.AdminBean;
import com.telvoza.app_manager.feature.app_center.ApplyOpenActivity;
import com.telvoza.app_manager.feature.app_center.SelectAdminAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.List;

/**
 * Picks the pay administrator an app request goes to; "确定" hands the choice to
 * ApplyOpenActivity.setSelectAdmin and goes back to the form.
 */
public class FragSelectAdmin extends BaseFragment {

    ListView adminList;
    SelectAdminAdapter adapter;
    private AdminBean selectAdmin;

    /**
     * Only read when the server's reply arrives, so a value set before then reaches the adapter
     * and one set later does not.
     */
    public void setSelectAdmin(AdminBean selectAdmin) {
        this.selectAdmin = selectAdmin;
    }

    @Override
    public int getLayoutID() {
        return R.layout.frag_select_admin;
    }

    @Override
    public void initViews() {
        adminList = convertView.findViewById(R.id.admin_list);
        convertView.findViewById(R.id.toolbar_left_btn).setOnClickListener(this);
        convertView.findViewById(R.id.toolbar_right_tv).setOnClickListener(this);
    }

    @Override
    public void initData() {
        String url = App.getInstance().getIP() + "/userManager/userInfo/getPayAdminList?userId=" + App.getInstance().getUserId_2();
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                // The response's data field is parsed as a JSON array of AdminBean; each time
                // initData runs, a new adapter replaces any earlier one.
                List<AdminBean> admins = JsonParseUtil.getArray(bean.getData(), AdminBean.class);
                adapter = new SelectAdminAdapter(getContext(), admins, selectAdmin);
                adminList.setAdapter(adapter);
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.toolbar_right_tv:
                // Guards against tapping confirm before the list has loaded or when it came back
                // empty, where there is nothing to take getChecked from.
                if (adapter != null && adapter.getCount() > 0) {
                    ((ApplyOpenActivity) getActivity()).setSelectAdmin(adapter.getChecked());
                }
                // Runs in both cases, so confirm always leaves this screen.
                getActivity().onBackPressed();
                break;
        }
    }
}
