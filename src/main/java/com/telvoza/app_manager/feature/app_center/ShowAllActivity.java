/*
 * Shows an app list and opens an app's detail screen when a row is tapped. initView sets the
 * toolbar title from type and then requests the categorised app list, which fills dataList and
 * sets a new AppCenterAdapter on the list. updateAll loads either one recommendation group or all
 * running apps into datas, which backs contentAdapter. Item clicks read app ids from datas, and
 * clicks passed to widgetClick close the activity.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.main.BusinessContentAdapter;
import com.telvoza.app_manager.feature.app_center.newModel.Classifylist;
import com.telvoza.app_manager.feature.main_layout.adapter.AppCenterAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowAllActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ImageView back;
    TextView title;
    /**
     * Chooses the title: true shows recomName, while false shows the all-apps title and hides the
     * header image.
     */
    boolean type;
    ListView showAll;
    ImageView headerIV;
    String recomName;
    RequestQueue requestQueue;
    List<AppBean> datas = new ArrayList<>();
    BusinessContentAdapter contentAdapter;
    String recomId;
    AppCenterAdapter appCenterAdapter;
    String images[];

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_show_all;
    }

    @Override
    public View bindView() {
        return null;
    }

    List<Classifylist> dataList = new ArrayList<>();

    @Override
    public void initView(View view) {
        back = (ImageView) findViewById(R.id.toolbar_left_btn);
        title = (TextView) findViewById(R.id.toolbar_title_tv);
        showAll = (ListView) findViewById(R.id.show_all_list);
        headerIV = (ImageView) findViewById(R.id.show_all_iv);
        if (type) {
            title.setText(recomName);
        } else {
            title.setText("全部应用");
            headerIV.setVisibility(View.GONE);
        }
        getAppAllList(0,3);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        showAll.setOnItemClickListener(this);
    }

    /**
     * The int parameter type shadows the boolean field of the same name inside this method.
     * Nothing is requested unless the login state is 0.
     */
    private void getAppAllList(int type,int number) {
        if (App.getInstance().getUserLoginState() == 0) {
            HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/appitem/listForApp", new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    LogUtils.d("contact_get_request_count is ：" + response);
                    ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                    // Each response is appended to dataList rather than replacing it, and then a
                    // new AppCenterAdapter is built over the whole list.
                    dataList.addAll(JsonParseUtil.getArray(bean.getData(), Classifylist.class));
                    appCenterAdapter = new AppCenterAdapter(ShowAllActivity.this, dataList);
                    showAll.setAdapter(appCenterAdapter);
                    appCenterAdapter.notifyDataSetChanged();
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {

                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String,String> map = new HashMap<>();
                    // A type of 0 means no filter, so the key is left out; the call from initView
                    // gives the map {number=3}.
                    if (type != 0){
                        map.put("type",""+type);
                    }
                    map.put("number",""+number);
                    LogUtils.w(map);
                    return map;
                }
            };
            App.getInstance().getRequestQueue().add(request);
        }
    }

    private void updateAll(boolean hotRecom) {

        // When hotRecom is true, only the group named by recomId is requested; when false, all
        // apps with runState=1 are requested.
        String requestUrl = hotRecom ? App.getInstance().getIP() + "/appcenter/appitem/querybyrecom?recomId=" + recomId : App.getInstance().getIP() + "/appcenter/appitem/queryall?runState=1";
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, requestUrl, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                // Cleared before parsing so that each response replaces the list; contentAdapter
                // shares this list and is notified afterwards.
                datas.clear();
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                datas.addAll(JsonParseUtil.getArray(bean.getData(), AppBean.class));
                contentAdapter.notifyDataSetChanged();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(request);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows with an entry in datas open anything; positions at or beyond its size are
        // ignored.
        if (position >= datas.size()) {
            return;
        }
        Intent intent = new Intent(this,OpenUpActivity.class);
        intent.putExtra("appId",datas.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void widgetClick(View v) {
        // Any click passed here finishes the activity.
        finish();
    }
}
