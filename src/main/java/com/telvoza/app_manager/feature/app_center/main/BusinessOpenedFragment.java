/*
 * Lists the apps tied to the stored user id and opens the tapped one in AppContainerActivity.
 * Every onResume calls updateList, which requests the list for the user id saved in the
 * user_manager preferences. The reply replaces datas in place and shows the empty layout when
 * nothing comes back. The reply handler uses the adapter that initViews builds over the same datas
 * list.
 */
package com.telvoza.app_manager.feature.app_center.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessOpenedFragment extends BaseFragment implements AdapterView.OnItemClickListener{


    @BindView(R.id.business_opened_list)
    ListView openedList;
    @BindView(R.id.empty_opened)
    RelativeLayout emptyOpened;

    BusinessContentAdapter adapter;

    /**
     * A raw list shared with the adapter. Only AppBean items are added, which the cast in
     * onItemClick relies on.
     */
    List datas = new ArrayList();
    RequestQueue queue;
    SharedPreferences sharedPreferences;

    @Override
    public void initViews() {
        queue = App.getInstance().getRequestQueue();

        //listView设置
        adapter = new BusinessContentAdapter(getContext(), datas);
        openedList.setAdapter(adapter);
        openedList.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_business_opened;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View view) {

    }

    public void updateList() {
        // A missing saved id becomes an empty string, so the request is still sent with an empty
        // userId.
        String userId = getContext().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("login_user_id", "");
        HeaderStringRequest headerStringRequest = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/appitem/querybyuser?userId=" + userId,
                new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String s) {
                        List<AppBean> list = JsonParseUtil.getArray(JsonParseUtil.getBean(s, ResponseBean.class).getData(), AppBean.class);
                        datas.clear();
                        datas.addAll(list);
                        // The empty layout is toggled on every reply, so it appears again when a
                        // later reply returns no apps.
                        if (datas.size() != 0) {
                            emptyOpened.setVisibility(View.GONE);
                        } else {
                            emptyOpened.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();

                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        });

        queue.add(headerStringRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AppContainerActivity.class);
        AppBean bean = (AppBean) datas.get(position);
        // The container screen receives the app's URL and name under the keys appUrl and appName.
        intent.putExtra("appUrl", bean.getAppUrl());
        intent.putExtra("appName", bean.getName());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list from the server each time this fragment resumes.
        updateList();
    }
}
