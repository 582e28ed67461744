/*
 * Shows the details of one government service item, fetched by id. The caller sets the id, and
 * optionally the key used as the title, before the fragment builds its views, because initViews
 * reads the key and then calls initData, which puts the id into the request URL. The response is
 * parsed into a SearchResultDetailBean, and setViewData copies its fields into the text views and
 * the materials list. Two tab labels switch between the info layout and the materials list.
 */
package com.telvoza.app_manager.feature.app_center.government;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.view.BaseFragmentCopy;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.app_center.government.adapter.MaterialsAdapter;
import com.telvoza.app_manager.feature.app_center.government.model.SearchResultDetailBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;

public class FragSearchGoverDetail extends BaseFragmentCopy implements View.OnClickListener  {

    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.tv_point)
    TextView pointTv;
    @BindView(R.id.layout_point)
    LinearLayout pointLayout;
    @BindView(R.id.tv_apply_stuff)
    TextView stuffTv;
    @BindView(R.id.apply_list)
    ExpandListView applyList;
    @BindView(R.id.toolbar_title_tv)
    TextView titleTv;
    @BindView(R.id.tv_legaltime)
    TextView legaltimeTv;
    @BindView(R.id.tv_acceptcondition)
    TextView acceptConditionTv;
    @BindView(R.id.tv_hanleAddr)
    TextView handleAddrTv;
    @BindView(R.id.tv_handletime)
    TextView handleTimeTv;
    @BindView(R.id.tv_complaintphone)
    TextView complaintphoneTv;
    @BindView(R.id.tv_iconsultphone)
    TextView consultphone;
    @BindView(R.id.tv_isCharge)
    TextView isChargeTv;
    @BindView(R.id.tv_hostdffices)
    TextView hostdfficesTv;
    @BindView(R.id.tv_itemtype)
    TextView itemtypeTv;

    /**
     * Rebuilt on every successful response that carries a materials list.
     */
    private MaterialsAdapter materialsAdapter;

    /**
     * Holds the last parsed detail; setViewData reads it and is only called when it is non-null.
     */
    private SearchResultDetailBean searchResultDetailBean;
    /**
     * Used as the toolbar title; when it is null the title keeps its layout text.
     */
    private String key;

    /**
     * Concatenated straight into the URL, so if setId was never called the request is sent with
     * "id=null".
     */
    private String id;

    /**
     * Has to run before initViews, which starts the request that reads this id.
     */
    public void setId(String id) {
            this.id = id;
        }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_gover_result_detail;
    }


    @Override
    public void initViews() {
        back.setOnClickListener(this);
        pointTv.setOnClickListener(this);
        stuffTv.setOnClickListener(this);
        if (key != null) {
            titleTv.setText(key);
        }
        // Fetching starts only after the click listeners and the title are set, so the tabs work
        // while the response is pending.
        initData();
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void onClick(View v) {

        // The two tab cases mirror each other: one shows its panel and hides the other, and gives
        // its own label the highlight color while the other label turns grey.
        switch (v.getId()) {
            case R.id.toolbar_left_btn:
                backward();
                break;
            case R.id.tv_point:
                pointLayout.setVisibility(View.VISIBLE);
                applyList.setVisibility(View.GONE);
                pointTv.setTextColor(getActivity().getResources().getColor(R.color.ios_dlg_text));
                stuffTv.setTextColor(getActivity().getResources().getColor(R.color.grey));
                break;
            case R.id.tv_apply_stuff:
                pointLayout.setVisibility(View.GONE);
                applyList.setVisibility(View.VISIBLE);
                pointTv.setTextColor(getActivity().getResources().getColor(R.color.grey));
                stuffTv.setTextColor(getActivity().getResources().getColor(R.color.ios_dlg_text));
                break;
        }
    }

    private void initData() {

        // The dialog is shown before the request is queued and can be cancelled by the user.
        WaitDialog.show(getActivity(), "请稍等").setCanCancel(true);

        String url = App.getInstance().getIP() + "/operation/govSearch/content?id=" + id;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new CustomResonse() {
            @Override
            public void onCustomResponse(String response) {

                // The wrapper's data field is parsed again as the detail bean; if it yields null
                // the views stay unchanged.
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                searchResultDetailBean = JsonParseUtil.getBean(bean.getData(), SearchResultDetailBean.class);

                if (searchResultDetailBean != null) {
                    setViewData();
                }
            }
        }, new CustomErrorListener() {
            // Failures are ignored, so the views keep their layout defaults.
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });

        App.getInstance().getRequestQueue().add(stringRequest);
    }

    private void setViewData() {

        // The accept condition is trimmed and set only when non-empty; otherwise the layout text
        // stays.
        if (!TextUtils.isEmpty(searchResultDetailBean.getAcceptCondition())) {
            acceptConditionTv.setText(searchResultDetailBean.getAcceptCondition().trim());
        }
        // The legal time is followed by a fixed suffix, so a value of 20 is shown as "20" with
        // that suffix directly after it.
        legaltimeTv.setText(searchResultDetailBean.getLegalTime() + "个工作日");
        handleAddrTv.setText(searchResultDetailBean.getHanleAddr());
        isChargeTv.setText(searchResultDetailBean.getIsCharge());
        handleTimeTv.setText(searchResultDetailBean.getHanleTime());
        complaintphoneTv.setText(searchResultDetailBean.getComplaintPhone());
        consultphone.setText(searchResultDetailBean.getConsultPhone());
        // The host offices text is only replaced when non-empty, unlike the other fields, which
        // are set even when empty.
        if (!TextUtils.isEmpty(searchResultDetailBean.getHostOffices())) {
            hostdfficesTv.setText(searchResultDetailBean.getHostOffices());
        }
        itemtypeTv.setText(searchResultDetailBean.getItemType());
        // A null materials list leaves applyList without a new adapter.
        if (searchResultDetailBean.getMaterials() != null) {
            materialsAdapter = new MaterialsAdapter(getActivity(),searchResultDetailBean.getMaterials());
            applyList.setAdapter(materialsAdapter);
            materialsAdapter.notifyDataSetChanged();
        }
    }
}
