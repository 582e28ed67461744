/*
 * Lists the apps of one classification, chosen by the intent extras "classifyId", "className" and
 * "userInfor". initView reads the extras, binds the views, sets the title and fetches the list.
 * onResume fetches again, so the list is reloaded on every resume while the id is non-empty.
 * getAppAllList builds one of two GET requests depending on the login state, refills the shared
 * datas list from the response and puts a fresh adapter on the ListView. Tapping a row opens
 * OpenUpActivity for that row's app, and the back button finishes the activity.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.newModel.AppList;
import com.telvoza.app_manager.feature.app_center.newModel.Userinfomsg;
import com.telvoza.app_manager.feature.main_layout.adapter.ISVAppAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.ArrayList;
import java.util.List;

public class ShowAllActivityCopy extends BaseActivity implements AdapterView.OnItemClickListener {

    ListView showAll;
    ISVAppAdapter isvAppAdapter;
    ImageView back;
    ImageView headerIV;
    TextView title;
    
    Userinfomsg userinfomsg;

    /**
     * The same list object is read by the adapter and by onItemClick, so responses refill it in
     * place rather than replacing it; row positions index straight into it.
     */
    List<AppList> datas = new ArrayList<>();
    /**
     * getStringExtra returns null when the extra is absent, so these defaults can be overwritten
     * with null; the TextUtils.isEmpty checks treat null and "" alike and skip the request.
     */
    String classifyId = "";
    String className = "";

    @Override
    public int bindLayout() {
        return R.layout.activity_show_all;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(final View view) {

        classifyId = getIntent().getStringExtra("classifyId");
        className = getIntent().getStringExtra("className");
        // Stays null when the caller passed no "userInfor" extra; the adapter only receives it
        // when it is non-null.
        userinfomsg = (Userinfomsg) getIntent().getSerializableExtra("userInfor");

        back = (ImageView) findViewById(R.id.toolbar_left_btn);
        title = (TextView) findViewById(R.id.toolbar_title_tv);
        showAll = (ListView) findViewById(R.id.show_all_list);
        headerIV = (ImageView) findViewById(R.id.show_all_iv);

        title.setText(className);
        headerIV.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(classifyId)) {
            getAppAllList(classifyId);
        }
    }

    @Override
    public void setListener() {
        // The activity itself is passed as the click listener, so it must satisfy
        // View.OnClickListener through its base class; only the back button is registered this
        // way.
        back.setOnClickListener(this);
        showAll.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(classifyId)) {
            getAppAllList(classifyId);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void getAppAllList(String classifyId) {

        // The wait dialog is shown before either branch sends its request, and the user can cancel
        // it.
        WaitDialog.show(this,"请稍后").setCanCancel(true);

        // Login state 0 sends a header-carrying request with the user id appended; any other state
        // sends a plain StringRequest with an empty userId.
        if (App.getInstance().getUserLoginState() == 0) {

            // For classifyId "7" and user id "u1" the path becomes
            // "/appcenter/appitem/querybyclassify?runState=1&classifyId=7&userId=u1", after the
            // configured IP.
            String url = App.getInstance().getIP() + "/appcenter/appitem/querybyclassify?runState=1&classifyId=" + classifyId + "&userId=" + App.getInstance().getUserId_2();

            HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse() {
                @Override
                public void onCustomResponse(String response) {

                    Log.e("contact_：",response);

                    // The body is parsed first into the generic ResponseBean wrapper, and its data
                    // field is then parsed as an array of AppList.
                    ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);

                    List<AppList> appLists = JsonParseUtil.getArray(bean.getData(), AppList.class);

                    // Clearing before addAll replaces the old rows instead of appending a second
                    // copy on each resume.
                    datas.clear();

                    datas.addAll(appLists);

                    isvAppAdapter = new ISVAppAdapter(ShowAllActivityCopy.this, datas);

                    // Only this branch hands the user info to the adapter; the other branch never
                    // sets it.
                    if (userinfomsg != null) {
                        isvAppAdapter.setUserinfomsg(userinfomsg);
                    }

                    showAll.setAdapter(isvAppAdapter);
                    isvAppAdapter.notifyDataSetChanged();

                }
            }, new CustomErrorListener() {
                // Errors are ignored, so after a failed request the list keeps whatever rows it
                // last showed.
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                }
            });

            App.getInstance().getRequestQueue().add(stringRequest);

        } else {

            // Same endpoint as above, but userId is sent with an empty value.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, App.getInstance().
                    getIP() + "/appcenter/appitem/querybyclassify?" +
                    "runState=1" + "&classifyId=" + classifyId + "&userId=", new CustomResonse() {
                @Override
                public void onCustomResponse(String response) {
                    LogUtils.e("contact_get_request_count is ：" + response);
                    ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);

                    List<AppList> appLists = JsonParseUtil.getArray(bean.getData(), AppList.class);

                    datas.clear();
                    datas.addAll(appLists);

                    isvAppAdapter = new ISVAppAdapter(ShowAllActivityCopy.this,datas);
                    showAll.setAdapter(isvAppAdapter);

                    isvAppAdapter.notifyDataSetChanged();

                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError error) {
                }
            });

            App.getInstance().getRequestQueue().add(stringRequest);
        }
    }


    @Override
    public void widgetClick(View v) {
        // The method finishes the activity whatever view was clicked; only the back button is
        // routed here.
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // No header rows are added to the ListView, so position maps directly to the index in
        // datas.
        Intent intent = new Intent(this,OpenUpActivity.class);
        intent.putExtra("appId",datas.get(position).getId());
        startActivity(intent);
    }

}
