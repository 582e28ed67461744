/*
 * Form for requesting that an app be opened. It shows the app's icon, name and provider and the
 * user's real name, collects a reason, and hands off to another fragment where an administrator is
 * picked. The host ApplyOpenActivity calls the setters before the fragment is installed, and
 * initViews renders their values. onHiddenChanged refreshes the administrator avatar each time the
 * fragment becomes visible again. On submit it builds an InfroCardBean from these fields, stores a
 * timestamp through ShareUtils, opens ChatActivity addressed to the chosen administrator, and then
 * goes back from this form.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.FragSelectAdmin;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.ToastUtil;
import com.tencent.qcloud.uikit.common.utils.InfroCardBean;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ApplyOpenAppFrag extends BaseFragment {
    @BindView(R.id.app_icon)
    ImageView appIcon;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.reason)
    EditText reason;
    @BindView(R.id.open_up_app_name)
    TextView openUpAppName;
    @BindView(R.id.dept_tv)
    TextView deptTv;
    @BindView(R.id.dept_ll)
    LinearLayout deptLl;
    @BindView(R.id.tip)
    TextView tip;

    @BindView(R.id.spinner)
    MaterialSpinner spinner;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.open_up_provider)
    TextView openUpProvider;
    @BindView(R.id.copy_layout)
    RelativeLayout copyLayout;
    @BindView(R.id.copys1)
    CircleImageView copys1;
    @BindView(R.id.arrow_iv)
    ImageView arrowIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    /**
     * Position last picked in the spinner, -1 until a pick; submit reads spinner.getSelectedIndex
     * instead of this field.
     */
    int index = -1;

    /**
     * These defaults stay if the host never calls the matching setter; depts has no default and
     * may stay null, also when the intent lacked the extra.
     */
    private String iconUrl = "";
    private String appName = "";
    private List<String> depts;
    private String provider = "";
    private int appID = 0;
    private int type = 0;
    private String remarks = "";

    @Override
    public int getLayoutID() {
        return R.layout.frag_apply_open_app;
    }

    @Override
    public void initViews() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        openUpAppName.setText(appName);
        openUpProvider.setText(provider);
        username.setText(sharedPreferences.getString("realName", ""));
        String iconUrl_ = App.getInstance().getIP() + iconUrl;
        GlideApp.with(getContext()).load(iconUrl_).centerCrop().fitCenter().into(appIcon);
        // The label is chosen by type: index 0 is empty and 1 to 4 each pick a label. A type
        // outside 0 to 4 throws ArrayIndexOutOfBoundsException at either setText.
        String[] tips = {"", "所属部门：", "开  发  商：", "社会团体：", "用户类型："};

        // Only type 1 lets the user choose among depts. Other types show the first dept as fixed
        // text, or leave the label unchanged when depts is null or empty.
        if (type == 1) {
            spinner.setVisibility(View.VISIBLE);
            spinner.setItems(depts);
            deptTv.setText(tips[type]);
            spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                    index = position;
                }
            });
        } else {
            spinner.setVisibility(View.GONE);
            if(depts!=null && depts.size()>0){
                deptTv.setText(tips[type] + "  " + depts.get(0));
            }

        }
        reason.setFilters(new InputFilter[]{new MyInputFilter(400)});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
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
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.toolbar_left_btn, R.id.next_btn, R.id.copy_layout})
    public void onViewClicked(View view) {
        // The cast requires the host to be ApplyOpenActivity, which supplies getSelectAdmin and
        // switchFragment.
        ApplyOpenActivity activity = (ApplyOpenActivity) getActivity();
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            case R.id.next_btn:
                // Checks run in order: first a non-empty reason, then a chosen administrator. Each
                // failure shows its own toast and nothing is sent.
                if (!"".equals(reason.getText().toString())) {
                    if (activity.getSelectAdmin() != null) {
                        String userId = activity.getSelectAdmin().getUserId();
                        InfroCardBean bean = new InfroCardBean();
                        bean.setCustomMsgType(2);
                        bean.setAppID(appID + "");
                        bean.setAppIcon(iconUrl);
                        bean.setAppName(appName);
                        bean.setIsv(provider);
                        bean.setApplicant(username.getText().toString());
                        bean.setUserType(type);
                        bean.setRemarks(remarks);
                        if (depts != null && depts.size() > 0) {
                            // Takes the spinner's current index whatever the type; for example,
                            // depts [A, B] with the second item picked gives B.
                            bean.setDept(depts.get(spinner.getSelectedIndex()));
                        } else {
                            bean.setDept("");
                        }

                        bean.setId(userId);
                        bean.setReason(reason.getText().toString());
                        if (bean != null) {
                            // Minute-precision local time in year/month/day hour:minute form.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String str = formatter.format(curDate);
                            // The key joins a prefix, the user id and the app id: prefix 0 when
                            // remarks is empty, 1 otherwise. So user id 7 and app 12 with no
                            // remarks give the key 0712.
                            if (remarks.equals("")) {
                                ShareUtils.putString("0" + App.getInstance().getUserId_2() + bean.getAppID(), str);
                            } else {
                                ShareUtils.putString("1" + App.getInstance().getUserId_2() + bean.getAppID(), str);
                            }

                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra("IS_GROUP", false);
                            intent.putExtra("INTENT_DATA", userId);
                            intent.putExtra("type", "1");
                            intent.putExtra("data", bean);
                            startActivity(intent);
                            // Once the chat has started, the host's back handling takes the user
                            // back from this form.
                            getActivity().onBackPressed();
                        } else {
                            ToastUtil.show(getActivity(), "数据有误");
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择管理员", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请输入申请开通原因", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.copy_layout:
                // A new selector is made on each tap and given the current selection whenever the
                // host has a current fragment.
                FragSelectAdmin fragSelectAdmin = new FragSelectAdmin();
                if (activity.currentFrag != null) {
                    fragSelectAdmin.setSelectAdmin(activity.getSelectAdmin());
                }
                // The selection made there is read back in onHiddenChanged when this fragment is
                // shown again.
                activity.switchFragment(this, fragSelectAdmin, "fragSelectAdmin", R.id.activiy_container);
                break;
        }
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setDepts(List<String> depts) {
        this.depts = depts;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setAppID(int appID) {
        this.appID = appID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Acts only on becoming visible. It loads the admin's thumbnail from the server address,
        // using the default icon when the thumbnail is empty or fails to load, and it hides the
        // avatar when no admin is chosen.
        if (!hidden) {
            AdminBean selectAdmin = ((ApplyOpenActivity) getActivity()).getSelectAdmin();
            if (selectAdmin != null) {

                if (!TextUtils.isEmpty(selectAdmin.getThumbNail())) {
                    GlideApp.with(getContext()).load(App.getInstance().getIP() + selectAdmin.getThumbNail()).centerCrop().error(R.mipmap.me_icon).fitCenter().into(copys1);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.me_icon).centerCrop().fitCenter().into(copys1);
                }
                copys1.setVisibility(View.VISIBLE);
            } else {
                copys1.setVisibility(View.GONE);
            }
        }
    }
}
