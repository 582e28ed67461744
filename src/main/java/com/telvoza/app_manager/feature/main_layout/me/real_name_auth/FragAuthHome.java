/*
 * Submits an 18-character ID number for real-name verification together with the name stored in
 * the user_manager preferences. The submit button checks the length, then nextSet chains two
 * Volley requests: a GET that returns a public key and its id, and a POST of the encrypted ID
 * number, the stored name, the key id and the user id. The screen shown after a 200 response
 * depends on strType, which the host sets: "live" treats the host as SetLiveInfoActivity, and any
 * other value treats it as RealNameAuthActivity.
 */
package com.telvoza.app_manager.feature.main_layout.me.real_name_auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.live.setlive_info.FragLiveMain;
import com.telvoza.app_manager.feature.live.setlive_info.SetLiveInfoActivity;
import com.telvoza.app_manager.utils.CustomClickListener;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.SecurityUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragAuthHome extends BaseFragment {
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.real_name)
    TextView realName;
    @BindView(R.id.id_code)
    EditText idCode;
    @BindView(R.id.submit_btn)
    Button nextBtn;
    /**
     * Read from preferences in initViews and sent unchanged as realName. It is the empty string
     * when no name is stored.
     */
    java.lang.String realNameStr = "";
    private int index = 0;
    /**
     * The empty default selects the RealNameAuthActivity branch in nextSet, so a host that needs
     * the live flow must call setStrType("live") before the response arrives.
     */
    private java.lang.String strType = "";

    @Override
    public int getLayoutID() {
        return R.layout.frag_auth_home;
    }

    @Override
    public void initData() {

    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStrType(java.lang.String strType) {
        this.strType = strType;
    }

    @Override
    public void initViews() {
        realNameStr = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("realName", "");
        realName.setText(realNameStr);
        // The check runs only from onSingleClick. onFastClick is empty, so presses that
        // CustomClickListener routes there do nothing.
        nextBtn.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                // Only the trimmed length is checked, so any 18 characters pass, such as an ID
                // number typed with surrounding spaces. nextSet encrypts the same trimmed value.
                if (idCode.getText().toString().trim().length() == 18) {
                    nextSet();
                } else {
                    Toast.makeText(getContext(), "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    @Override
    public void registerListener() {

    }

    /**
     * The POST is built and queued inside the key response, so it always uses the key from this
     * attempt. Both error listeners are empty, so a failed request leaves the screen as it was and
     * shows no message.
     */
    public void nextSet() {
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET
                , App.getInstance().getIP() + "/userManager/rnAuth/publickey",
                new CustomResonse<java.lang.String>() {
                    @Override
                    public void onCustomResponse(java.lang.String response) {
                        LogUtils.i(response);
                        ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                        // pubkey and id both come from the data field of the same response, and id
                        // is sent back as rsaId next to the ciphertext.
                        java.lang.String pubkey = JsonParseUtil.getString(responseBean.getData(), "pubkey");
                        java.lang.String id = JsonParseUtil.getString(responseBean.getData(), "id");
                        java.lang.String content = idCode.getText().toString().trim();
                        java.lang.String data = null;
                        // If encryption throws, the stack trace is printed and the request goes
                        // ahead with data still null.
                        try {
                            data = SecurityUtils.encryptByPublicKey(content, pubkey);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        //userId  rsaId  realName  idNumberEncrypt
                        Map<java.lang.String, java.lang.String> params = new HashMap<>();
                        params.put("idNumberEncrypt", data);
                        params.put("realName", realNameStr);
                        params.put("rsaId", id);
                        params.put("userId", App.getInstance().getUserId_2());
                        JSONObject jsonObject = new JSONObject(params);
                        LogUtils.i(jsonObject);
                        HeaderJSONRequest putRequest = new HeaderJSONRequest(Request.Method.POST,
                                App.getInstance().getIP() + "/userManager/rnAuth/authUser",
                                jsonObject, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                LogUtils.w(response);
                                ResponseBean responseBean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                                // Only code 200 reaches the navigation below. Any other code shows
                                // the server's msg in a toast and keeps the user on this screen.
                                if (responseBean.getCode() == 200) {
                                    if (strType.equals("live")) {
                                        java.lang.String authCode = JsonParseUtil.getString(responseBean.getData(), "authCode");
                                        SetLiveInfoActivity activity = (SetLiveInfoActivity) getActivity();
                                        // In the live flow, authCode "00" stores rnAuth = 1 here
                                        // and moves straight to FragLiveMain. Any other code shows
                                        // FragAuthResult in its failure state.
                                        if ("00".equals(authCode)) {
                                            SharedPreferences.Editor sharedata = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).edit();
                                            sharedata.putInt("rnAuth", 1);
                                            sharedata.commit();
                                            FragLiveMain fragLiveMain = new FragLiveMain();
                                            activity.switchFragment(FragAuthHome.this, fragLiveMain, "fragLiveMain", R.id.activiy_container);
                                            activity.currentFrag.isHidden();
                                        } else {
                                            FragAuthResult resultFrag = new FragAuthResult();
                                            resultFrag.setSuccess(false);
                                            activity.switchFragment(FragAuthHome.this, resultFrag, "fragAuthResult1", R.id.activiy_container);
                                        }
                                    } else {
                                        RealNameAuthActivity activity = (RealNameAuthActivity) getActivity();
                                        FragAuthResult resultFrag = new FragAuthResult();
                                        // In the other flow FragAuthResult is shown for every
                                        // authCode. Its success flag decides the layout, and when
                                        // the flag is true, FragAuthResult stores rnAuth = 1
                                        // itself.
                                        if ("00".equals(JsonParseUtil.getString(responseBean.getData(), "authCode"))) {
                                            resultFrag.setSuccess(true);
                                        } else {
                                            resultFrag.setSuccess(false);
                                        }
                                        activity.switchFragment(FragAuthHome.this, resultFrag, "fragAuthResult", R.id.activiy_container);
                                    }

                                } else {
                                    Toast.makeText(getContext(), responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {
                            }
                        });

                        App.getInstance().getRequestQueue().add(putRequest);
                    }
                }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    @Override
    public void viewsClick(View view) {

    }

    @OnClick(R.id.toolbar_left_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                // Back finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
                break;
        }
    }
}
