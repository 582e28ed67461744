/*
 * Lists groups in one of two modes chosen by mType before the views are built. Mode 1 lists the IM
 * SDK groups, and a tap forwards a held message into the chosen group chat. Any other mode lists
 * the contact groups from the server, and a tap opens FragmentGroupDetail. Both loaders refill the
 * shared data list, which the SimpleAdapter shows by its "group_name" key. They also toggle the
 * empty view. The list is reloaded each time the fragment becomes visible again.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.ToastUtil;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentContactGroup extends BaseFragment {
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.toolbar_right_tv)
    TextView rigthTv;
    @BindView(R.id.group_list)
    ListView groupList;
    SimpleAdapter simpleAdapter;
    /**
     * Each row map carries "group_name" for display and "id" for the click handler; the adapter
     * wraps this same list, so loaders mutate it in place and then notify.
     */
    private List<Map<java.lang.String, java.lang.String>> data = new ArrayList<>();
    /**
     * 1 selects message-forwarding mode; every other value selects the contact-groups mode.
     */
    private int mType=0;
    private MessageInfoCopy messageInfoCopy;

    /**
     * Must be set before a mode 1 row is tapped, otherwise sendMessage shows a toast instead of
     * forwarding.
     */
    public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy){
        this.messageInfoCopy = messageInfoCopy;
    }

    /**
     * Must be called before initViews, since the mode is read there to choose the loader and the
     * click behaviour.
     */
    public void setmType(int type){
        this.mType=type;
    }

    @Override
    public void initViews() {
        if (mType==1){
            // In mode 1 the right toolbar label is blanked.
            rigthTv.setText("");
            getImGroupData();
        }else {
            getData();
        }
        // The adapter is created after the load starts and holds the same data list, so a later
        // notifyDataSetChanged from either callback shows the filled rows.
        simpleAdapter = new SimpleAdapter(getContext(), data, R.layout.item_contact_group_list, new java.lang.String[]{"group_name"}, new int[]{R.id.group_name});
        groupList.setAdapter(simpleAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mType==1){
                    sendMessage(data.get(position).get("id"));
                }else {
                    // The cast requires the host to be ContactsActivity; the detail fragment
                    // receives the group id as a string.
                    ContactsActivity contactsActivity = (ContactsActivity) getActivity();
                    FragmentGroupDetail fragmentGroupDetail = new FragmentGroupDetail();
                    fragmentGroupDetail.setData(data.get(position).get("id"));
                    contactsActivity.switchFragment(FragmentContactGroup.this, fragmentGroupDetail, "fragmentGroupDetail", R.id.contacts_container);
                }
            }
        });
    }

    /**
     * 获得聊天组列表
     */
    private void getImGroupData() {
        TIMValueCallBack<List<TIMGroupBaseInfo>> callBack = new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, java.lang.String msg) {
                ToastUtil.show(getActivity(),"获取群组列表失败");
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> infoList) {
                data.clear();
                for (TIMGroupBaseInfo info : infoList) {
                    Map map = new HashMap<>();
                    map.put("group_name", info.getGroupName());
                    map.put("id", info.getGroupId());
                    data.add(map);
                }
                // The empty view appears only when the group list came back with no entries.
                empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                simpleAdapter.notifyDataSetChanged();
            }
        };
        TIMGroupManagerExt.getInstance().getGroupList(callBack);
    }

    private void sendMessage(java.lang.String userId) {

        if (null != messageInfoCopy) {
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("IS_GROUP", true);
            intent.putExtra("INTENT_DATA", userId);
            intent.putExtra("type", "3");
            intent.putExtra("data", messageInfoCopy);
            startActivity(intent);
            getActivity().onBackPressed();
            // After the new chat is started and this fragment is popped, the chat activity kept in
            // ChatActivity.chatActivity is finished. That leaves the newly started chat, which
            // carries the message copy.
            ChatActivity.chatActivity.finish();
        } else {
            ToastUtil.show(getActivity(), "不能转发空值");
        }

    }

    public void getData() {
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/contacts/groups", new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String result) {
                LogUtils.w(result);
                data.clear();
                ResponseBean responseBean = JsonParseUtil.getBean(result, ResponseBean.class);
                List<GroupBean> list = JsonParseUtil.getArray(responseBean.getData(), GroupBean.class);

                for (int i = 0; i < list.size(); i++) {

                    Map map = new HashMap<>();
                    // The label is the group name followed by its friend count in full-width
                    // parentheses, for example a group named Sales with 5 friends shows as
                    // "Sales（5）".
                    map.put("group_name", list.get(i).getName() + "（" + list.get(i).getFriends().size() + "）");
                    map.put("id", java.lang.String.valueOf(list.get(i).getId()));
                    data.add(map);
                }
                empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                simpleAdapter.notifyDataSetChanged();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    ToastUtil.show(getActivity(), "获取群组列表失败");
                }
            }
        });
        App.getInstance().getRequestQueue().add(request);
        // This runs right after the request is queued, before the response arrives, so it reflects
        // rows kept from an earlier load.
        if (data.size() != 0) {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_contacts_group;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @OnClick({R.id.toolbar_right_tv, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().onBackPressed();
                break;
            // Opens FragmentAddGroup in the same container. When this fragment is shown again,
            // onHiddenChanged reloads the list, so a newly created group can appear.
            case R.id.toolbar_right_tv:
                ContactsActivity contactsActivity = (ContactsActivity) getActivity();
                FragmentAddGroup fragmentAddGroup = new FragmentAddGroup();
                contactsActivity.switchFragment(this, fragmentAddGroup, "fragmentAddGroup", R.id.contacts_container);
                break;
        }
    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads with the same mode choice as initViews each time the fragment becomes visible
        // again.
        if (!hidden) {
            if (mType==1){
                getImGroupData();
            }else {
                getData();
            }
        }
    }
}
