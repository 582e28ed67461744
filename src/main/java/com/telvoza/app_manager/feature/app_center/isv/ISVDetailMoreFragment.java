/*
 * Shows an ISV's introduction and contact details, with the ISV name as the toolbar title. The
 * data comes from an ISVDetailBean that must be supplied through setIsvDetailBean before initViews
 * runs, and the back button returns through the hosting ISVDetailActivity.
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

public class ISVDetailMoreFragment extends BaseFragment {

    @BindView(R.id.desc_title)
    TextView descTitle;
    @BindView(R.id.decs)
    TextView decs;
    @BindView(R.id.contatc_title)
    TextView contatcTitle;
    @BindView(R.id.tel_title)
    TextView telTitle;
    @BindView(R.id.tel)
    TextView tel;
    @BindView(R.id.mail_title)
    TextView mailTitle;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.fax_title)
    TextView faxTitle;
    @BindView(R.id.fax)
    TextView fax;
    @BindView(R.id.addr_title)
    TextView addrTitle;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.toolbar_left_btn)
    ImageView fanhui;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    ISVDetailBean isvDetailBean;

    public ISVDetailMoreFragment() {

    }

    public void setIsvDetailBean(ISVDetailBean isvDetailBean) {
        this.isvDetailBean = isvDetailBean;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_isv_detail_more;
    }

    /**
     * Unlike the full-info fragment, nothing here is wrapped in try/catch, so a null bean makes
     * initViews throw. Null string values from the getters only blank the matching text, since
     * TextView treats null as empty.
     */
    @Override
    public void initViews() {
        decs.setText(isvDetailBean.getIntroduce());
        title.setText(isvDetailBean.getName());
        tel.setText(isvDetailBean.getTel());
        mail.setText(isvDetailBean.getMail());
        fax.setText(isvDetailBean.getFax());
        addr.setText(isvDetailBean.getAddress());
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

    /**
     * Casts the host to ISVDetailActivity, so a tap fails with ClassCastException in any other
     * activity.
     */
    @OnClick(R.id.toolbar_left_btn)
    public void onViewClicked() {
        ((ISVDetailActivity)getActivity()).onBackPressed();
    }
}
