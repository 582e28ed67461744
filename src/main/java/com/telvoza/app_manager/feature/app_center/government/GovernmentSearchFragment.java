/*
 * Shows the government service center, where three tabs choose what getAppAllList fetches: themes
 * of type 1 or 2 in the listAll grid inside mainLayout, or departments (type 3) in deptListView
 * inside scroll_layout. flags holds the selected tab. Tab clicks restyle the three tab views, set
 * flags and reload, and initViews and onResume reload the current tab. Tapping a theme icon or a
 * department opens GovernmentSearchActivity with that item's results, and the search button opens
 * it with no extras for the search list.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.government.model.SearchDeptListBean;
import com.telvoza.app_manager.feature.app_center.government.model.ServerThemeBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GovernmentSearchFragment extends BaseFragment {

    @BindView(R.id.government_list_all)
    GridView listAll;
    @BindView(R.id.toolbar_left_btn)
    ImageView backIv;
    @BindView(R.id.empty)
    RelativeLayout emptyLayout;
    @BindView(R.id.search_layout)
    RelativeLayout searchLay;
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.tv_government_person)
    TextView personTv;
    @BindView(R.id.tv_government_dept)
    TextView deptTv;
    @BindView(R.id.tv_government_company)
    TextView companyTv;
    @BindView(R.id.layout_main)
    LinearLayout mainLayout;
    @BindView(R.id.scroll_layout)
    ScrollView scroll_layout;
    @BindView(R.id.government_list_dept)
    ExpandListView deptListView;

    GoverHorizontalListAdapter goverHorizontalListAdapter;
    GoverCenterAdapter goverCenterAdapter;
    List<ServerThemeBean> dataList = new ArrayList<>();
    List<SearchDeptListBean> deptListBeanList = new ArrayList<>();
    /**
     * Selected tab: 1 for tv_government_person, 2 for tv_government_company, 3 for
     * tv_government_dept. It starts at 1, so the first load shows type 1 themes.
     */
    private int flags = 1;



    @Override
    public int getLayoutID() {
        return R.layout.fragment_government_center;
    }

    @Override
    public void initViews() {

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // Loads the tab held in flags as soon as the views are bound.
        getAppAllList(flags);
        deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GovernmentSearchActivity.class);
                // A department opens as a type-3 result list. Its departmentId travels as themeId,
                // so the result screen asks themeContents for themeId=<departmentId> and type=3.
                intent.putExtra("themeId", deptListBeanList.get(position).getDepartmentId());
                intent.putExtra("typeId", 3);
                intent.putExtra("key", deptListBeanList.get(position).getName());
                startActivity(intent);
            }
        });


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

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads the selected tab, so coming back from a result screen shows fresh
        // data for the tab that is still highlighted.
        getAppAllList(flags);


    }

    /**
     * Loads the server themes for the given type, or the department list when the type is 3.
     */
    private void getAppAllList(final int recomId) {

        WaitDialog.show(getActivity(), "请稍等").setCanCancel(true);
        String url = "";
        // Type 3 uses a separate department endpoint with no type parameter; types 1 and 2 share
        // serverTheme and differ only in type.
        if (recomId == 3) {
            url = App.getInstance().getIP() + "/operation/govSearch/department";
        } else {
            url = App.getInstance().getIP() + "/operation/govSearch/serverTheme?type=" + recomId;
        }
        App.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, url, new CustomResonse() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                // A response for a tab that is no longer selected is ignored, so the layout
                // always matches the highlighted tab.
                if (recomId != flags) {
                    return;
                }
                // Exactly one of mainLayout and scroll_layout is visible: the department container
                // for type 3, the theme grid otherwise.
                if (recomId == 3) {
                    mainLayout.setVisibility(View.GONE);
                    scroll_layout.setVisibility(View.VISIBLE);
                    deptListBeanList.clear();
                    deptListBeanList = JsonParseUtil.getArray(bean.getData(), SearchDeptListBean.class);
                    if (deptListBeanList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (goverCenterAdapter != null) {
                            goverCenterAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        goverCenterAdapter = new GoverCenterAdapter(getActivity(), deptListBeanList);
                        deptListView.setAdapter(goverCenterAdapter);
                        goverCenterAdapter.notifyDataSetChanged();
                    }
                } else {
                    mainLayout.setVisibility(View.VISIBLE);
                    scroll_layout.setVisibility(View.GONE);
                    // The old list is cleared before dataList points at the parsed array. The
                    // existing GoverHorizontalListAdapter still holds the old list, so when the
                    // new array is empty, notifying that adapter shows zero cells. Example: type 1
                    // showed 5 themes and a reload returns none; the old list becomes empty and
                    // the grid goes blank under the empty view.
                    dataList.clear();
                    dataList = JsonParseUtil.getArray(bean.getData(), ServerThemeBean.class);
                    if (dataList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        if (goverHorizontalListAdapter != null) {
                            goverHorizontalListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        // A non-empty result gets a new adapter bound to the new list, since the
                        // previous adapter still holds the list that was just cleared.
                        goverHorizontalListAdapter = new GoverHorizontalListAdapter(getActivity(), dataList);
                        listAll.setAdapter(goverHorizontalListAdapter);
                        goverHorizontalListAdapter.notifyDataSetChanged();
                    }
                }


            }
        }, new CustomErrorListener() {
            // A failed request leaves the lists, the layout and the empty view as they were.
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        }));
    }


    @OnClick({R.id.tv_government_person, R.id.tv_government_dept, R.id.tv_government_company, R.id.search})
    public void onViewClicked(View view) {
        // Each tab branch highlights its own view, greys the other two, and sets flags before
        // requesting, so the stale-response check in getAppAllList compares against the new tab.
        // Example: tapping company and then department quickly sends type 2 and type 3; flags ends
        // at 3 and the type-2 reply is dropped.
        switch (view.getId()) {
            case R.id.tv_government_person:
                personTv.setBackgroundResource(R.drawable.shape_bg_bule_left);
                companyTv.setBackgroundResource(R.color.white);
                deptTv.setBackgroundResource(R.drawable.shape_white_right);
                personTv.setTextColor(getResources().getColor(R.color.white));
                companyTv.setTextColor(getResources().getColor(R.color.grey));
                deptTv.setTextColor(getResources().getColor(R.color.grey));
                flags = 1;
                getAppAllList(flags);

                break;
            case R.id.tv_government_company:
                personTv.setBackgroundResource(R.drawable.shape_white_left);
                companyTv.setBackgroundResource(R.color.ios_dlg_text);
                deptTv.setBackgroundResource(R.drawable.shape_white_right);
                personTv.setTextColor(getResources().getColor(R.color.grey));
                companyTv.setTextColor(getResources().getColor(R.color.white));
                deptTv.setTextColor(getResources().getColor(R.color.grey));
                flags = 2;
                getAppAllList(flags);

                break;
            case R.id.tv_government_dept:
                personTv.setBackgroundResource(R.drawable.shape_white_left);
                companyTv.setBackgroundResource(R.color.white);
                deptTv.setBackgroundResource(R.drawable.shape_bg_bule_right);
                personTv.setTextColor(getResources().getColor(R.color.grey));
                companyTv.setTextColor(getResources().getColor(R.color.grey));
                deptTv.setTextColor(getResources().getColor(R.color.white));
                flags = 3;
                getAppAllList(flags);

                break;
            case R.id.search:
                // With no extras, GovernmentSearchActivity sees typeId -1 and shows
                // FragSearchGoverList.
                startActivity(new Intent(getActivity(),GovernmentSearchActivity.class));
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * When this fragment is registered with EventBus, String events are delivered here on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        if (msg.equals("isUpdateApp")) {
        }
    }
}
