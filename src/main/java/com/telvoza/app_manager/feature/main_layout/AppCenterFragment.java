/*
 * Loads a two-level app catalog from the server and shows it in one list, switching between a
 * grouped view of all apps and the apps of one chosen category. initViews fires two independent
 * Volley requests: getAppItemList fetches the categories and fills the spinner, and getAppAllList
 * fetches the apps for the current selection. Picking a spinner entry stores the position in flags
 * and calls getAppAllList again. onResume and onHiddenChanged repeat that call with the stored
 * flags, so the selection survives the fragment being paused or hidden. The two modes use
 * different adapters and backing lists, and each response replaces the list's adapter.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.newModel.AppItemsBean;
import com.telvoza.app_manager.feature.app_center.newModel.AppList;
import com.telvoza.app_manager.feature.app_center.newModel.AppTypeBean;
import com.telvoza.app_manager.feature.app_center.newModel.Classifylist;
import com.telvoza.app_manager.feature.main_layout.adapter.AppCenterAdapter;
import com.telvoza.app_manager.feature.main_layout.adapter.ISVAppAdapter;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppCenterFragment extends BaseFragment {

    /**
     * Filled by AppCenterFragment_ViewBinding and set back to null on unbind, so these views are
     * usable only while the binding is live.
     */
    @BindView(R.id.product_list_all)
    ExpandListView listAll;

    @BindView(R.id.spinner)
    MaterialSpinner spinner;

    @BindView(R.id.toolbar_left_btn)
    ImageView backIv;

    @BindView(R.id.empty)
    RelativeLayout emptyLayout;

    /**
     * Backing list for the all-apps mode: cleared and refilled with every group on each such
     * response, then handed to a new AppCenterAdapter.
     */
    List<Classifylist> dataList = new ArrayList<>();
    /**
     * Backing list for the single-category mode: holds only the apps of the first group the server
     * returns.
     */
    List<AppList> appListData = new ArrayList<>();

    AppCenterAdapter appCenterAdapter;
    ISVAppAdapter isvAppAdapter;

    /**
     * Read only in initViews, so setShowBack has to be called before the views are initialised to
     * have any effect.
     */
    private boolean isShowBack = false;

    /**
     * Categories from the queryall response, in server order; category i sits at spinner position
     * i + 1 because position 0 is the fixed leading entry.
     */
    private List<AppItemsBean> appItemsBean;

    /**
     * Either -1 (all apps) or the spinner position of the chosen category (1 to the category
     * count); every later refresh reuses it.
     */
    private  int flags =-1;//选择的类别
    public void setShowBack(boolean isShowBack){
        this.isShowBack = isShowBack;
    }
    @Override
    public int getLayoutID() {
        return R.layout.fragment_appcenter;
    }

    @Override
    public void initViews() {
        // The back button closes the whole host activity, not just this fragment.
        if (isShowBack){
            backIv.setVisibility(View.VISIBLE);
            backIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
       }

        // The two requests run independently and can answer in any order; with flags at -1 the app
        // request needs no category data.
        getAppItemList();
        getAppAllList( flags,4);

    }

    private void getAppAllList( final int recomId, int length){

        // The wait dialog can be cancelled by the user.
        WaitDialog.show(getActivity(),"请稍等").setCanCancel(true);
        String url = App.getInstance().getIP()+"/appcenter/appitem/listForApp";
        // Example: flags -1 sends "?number=3"; flags 2 reads appItemsBean.get(1), the second
        // category, and sends its id as recomId. Positions above 0 only arise after appItemsBean
        // is loaded, because the spinner listener is installed only then.
        if(recomId ==-1){
            url = url+"?number=3";
        }else {
            url = url+"?recomId="+appItemsBean.get(recomId-1).getId();
        }
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, url,
                new CustomResonse() {
                    @Override
                    public void onCustomResponse(String response) {
                        LogUtils.e("contact_get_request_count is ："+response);
                        // The body is parsed twice: first into the generic envelope, then its data
                        // payload into AppTypeBean.
                        ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                        AppTypeBean appTypeBean = JsonParseUtil.getBean(bean.getData(),AppTypeBean.class);

                        // Single-category mode: only the first group's app list is shown, even
                        // when the server sends several.
                        if(recomId!=-1){
                            if(appListData!=null){
                                appListData.clear();
                            }

                            // With a null classify list nothing is rebuilt: the list was already
                            // cleared, and neither the adapter nor the empty view changes.
                            if(appTypeBean.getClassifyList()!=null){
                                if(!appTypeBean.getClassifyList().isEmpty()){
                                    appListData.addAll( appTypeBean.getClassifyList().get(0).getAppList());
                                }
                                if(appListData.size() >0){
                                    emptyLayout.setVisibility(View.GONE);
                                    // A fresh adapter is built for each response instead of
                                    // reusing the previous one.
                                    isvAppAdapter =  new ISVAppAdapter(getActivity(),appListData);

                                    if(appTypeBean.getUserInfoMsg()!=null){
                                        isvAppAdapter.setUserinfomsg(appTypeBean.getUserInfoMsg());
                                    }
                                    listAll.setAdapter(isvAppAdapter);
                                    isvAppAdapter.notifyDataSetChanged();
                                }else{
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        }else{
                            // All-apps mode: every returned group goes to AppCenterAdapter, and an
                            // empty or null group list shows the empty layout.
                            dataList.clear();
                            if(appTypeBean.getClassifyList()!=null){
                                dataList.addAll(appTypeBean.getClassifyList());
                            }
                            if(dataList.size() == 0){
                                emptyLayout.setVisibility(View.VISIBLE);
                            }else{
                                emptyLayout.setVisibility(View.GONE);
                                appCenterAdapter =new AppCenterAdapter(getActivity(),dataList);
                                if(appTypeBean.getUserInfoMsg()!=null){
                                    appCenterAdapter.setUserinfomsg(appTypeBean.getUserInfoMsg());
                                }
                                listAll.setAdapter(appCenterAdapter);
                                appCenterAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        // Only queued here; the list and the empty view change when the response callback runs.
        App.getInstance().getRequestQueue().add(request);
    }

    private void getAppItemList() {
        HeaderStringRequest  request = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/appcenter/apprecom/queryall", new CustomResonse() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);

                // The data payload is parsed as a JSON array of categories; if the result is null,
                // the spinner is left untouched.
                appItemsBean = JsonParseUtil.getArray(bean.getData() ,AppItemsBean.class);

                if( appItemsBean!=null){
                    // Spinner entries: a fixed first entry for all apps, then one name per
                    // category, keeping the position-to-index offset of one.
                    List<String> list = new ArrayList();
                    list.add("全部应用");
                    for(int i = 0 ; i< appItemsBean.size();i++){
                        list.add(appItemsBean.get(i).getName());
                    }

                    spinner.setItems(list);

                    spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                            // Position 0 resets to all-apps mode; any other position is kept in
                            // flags so later refreshes fetch the same category.
                            if(position ==0){
                                flags = -1;
                                getAppAllList(-1, 4);
                            }else{
                                flags = position;
                                getAppAllList( position, 4);
                            }
                        }
                    });
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(request);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver posted String events to this method on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String info) {
        info.equals("isUpdateApp");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume with the current selection, so returning to the screen reloads
        // that same list.
        getAppAllList( flags,4);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Also refetches when a hidden fragment is shown again, which does not trigger onResume.
        if(!hidden){
            getAppAllList( flags,4);
        }
    }

}
