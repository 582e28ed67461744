/*
 * Shows one ISV's registration details from an ISVDetailBean supplied through setIsvDetailBean
 * before the views are initialized. initViews copies bean values into the bound text views, and
 * the toolbar back button returns through the hosting ISVDetailActivity.
 */
package com.telvoza.app_manager.feature.app_center.isv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ISVDetailBean;

public class ISVDetailFullInfoFragment extends BaseFragment {

    @BindView(R.id.info_title)
    TextView infoTitle;
    @BindView(R.id.zhucezijin)
    TextView zhucezijin;
    @BindView(R.id.capital)
    TextView capital;
    @BindView(R.id.riqi)
    TextView riqi;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.diqu)
    TextView diqu;
    @BindView(R.id.position_detail)
    TextView positionDetail;
    @BindView(R.id.shuihao)
    TextView shuihao;
    @BindView(R.id.duty)
    TextView duty;
    @BindView(R.id.dizhi)
    TextView dizhi;
    @BindView(R.id.register_address)
    TextView registerAddress;
    @BindView(R.id.fanwei)
    TextView fanwei;
    @BindView(R.id.scope)
    TextView scope;
    @BindView(R.id.faren)
    TextView faren;
    @BindView(R.id.xingzhi)
    TextView xingzhi;
    @BindView(R.id.toolbar_left_btn)
    ImageView fanhui;
    /**
     * Set only through setIsvDetailBean. If it is still null when initViews runs, the first getter
     * throws and the catch leaves every field at its layout text.
     */
    ISVDetailBean isvDetailBean;
    public ISVDetailFullInfoFragment() {

    }
    public void setIsvDetailBean(ISVDetailBean isvDetailBean) {
        this.isvDetailBean = isvDetailBean;
    }
    @Override
    public int getLayoutID() {
        return R.layout.fragment_isv_detail_full_info;
    }

    @Override
    public void initViews() {
        // Any exception stops the remaining setText calls, so fields after the failing one keep
        // their layout text. The order of these lines therefore decides what still shows.
        try {
            // Appends the 万 unit to the capital, so a capital of 500 displays as 500万.
            capital.setText(isvDetailBean.getRegisterCapital()+"万");
            // Keeps the first ten characters of the registration date text. A shorter value throws
            // StringIndexOutOfBoundsException, which the catch absorbs.
            date.setText(isvDetailBean.getRegistrationDate().toString().substring(0,10));
            registerAddress.setText(isvDetailBean.getAddress().toString());
            duty.setText(isvDetailBean.getDutyParagraph().toString());
            scope.setText(isvDetailBean.getOperateScope().toString());
            faren.setText(isvDetailBean.getJuridicalPerson().toString());
            xingzhi.setText(isvDetailBean.getBusinessNature().toString());
            positionDetail.setText(isvDetailBean.getRegion().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    /**
     * Casts the host to ISVDetailActivity, so a tap fails with ClassCastException if this fragment
     * sits in any other activity.
     */
    @OnClick(R.id.toolbar_left_btn)
    public void onViewClicked() {
        ((ISVDetailActivity)getActivity()).onBackPressed();
    }

    @Override
    public void viewsClick(View v) {

    }
}
