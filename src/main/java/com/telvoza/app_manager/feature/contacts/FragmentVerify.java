/*
 * Sends a friend request with a short note to the user set through setUserid. The remark field
 * gets its input filter when the views are set up, and the clear button empties it. The send
 * button calls doAdd, which builds a JSON body from userId, the trimmed note and the logged-in id
 * stored in shared preferences, then posts it. A success reply makes the host handle two back
 * presses; failures show a retry toast.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FragmentVerify extends BaseFragment {
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView send;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.remark)
    EditText remark;

    /**
     * Stays empty unless setUserid runs before send is pressed; it is read only when doAdd builds
     * the body.
     */
    java.lang.String userId = "";

    @Override
    public int getLayoutID() {
        return R.layout.fragment_verify;
    }

    @Override
    public void initViews() {
        // setFilters replaces any filters declared in the layout with this single MyInputFilter
        // built with 20.
        remark.setFilters(new InputFilter[]{new MyInputFilter(20)});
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

    @OnClick({R.id.clear, R.id.toolbar_left_btn, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        // All three buttons need the host to be a ContactsActivity, because the cast runs before
        // the switch.
        ContactsActivity activity = (ContactsActivity) getActivity();
        switch (view.getId()) {
            case R.id.clear: {
                remark.setText("");
                break;
            }
            case R.id.toolbar_left_btn: {
                activity.onBackPressed();
                break;
            }
            case R.id.toolbar_right_tv: {
                doAdd();
                break;
            }
        }
    }

    private void doAdd() {
        RequestQueue queue = App.getInstance().getRequestQueue();
        Map<java.lang.String, java.lang.String> map = new HashMap<>();
        // The sender id comes from login_user_id in the user_manager preferences; if it was never
        // stored, an empty string is sent as requestId.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        map.put("friendId", userId);
        // Trimming drops surrounding whitespace, so a note made only of spaces is sent as an empty
        // message.
        map.put("message", remark.getText().toString().trim());
        map.put("requestId", sharedPreferences.getString("login_user_id", ""));
        JSONObject jsonObject = new JSONObject(map);
        java.lang.String url = App.getInstance().getIP() + "/userManager/contacts/addRequest";
        queue.add(new HeaderJSONRequest(Request.Method.POST, url, jsonObject
                , new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (bean.getCode() == 200) {
                    Toast.makeText(getContext(), "好友申请发送成功", Toast.LENGTH_LONG).show();
                    ContactsActivity activity = (ContactsActivity) getActivity();
                    // Called twice, so the host handles two back presses after a request is sent.
                    activity.onBackPressed();
                    activity.onBackPressed();
                } else {
                    // Toasts here and in the error handler run only while the fragment is
                    // attached, since the reply can arrive after the screen has been left.
                    if (getContext() != null) {
                    Toast.makeText(getContext(), "好友申请发送失败，请重试", Toast.LENGTH_LONG).show();
                }
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "好友申请发送失败，请重试", Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    /**
     * Sets the target user that doAdd reads.
     */
    public void setUserid(java.lang.String id) {
        userId = id;
    }
}
