/*
 * Shows the friend requests sent to the user set through setUserId and lets that user accept or
 * reject each one. initViews builds a list adapter over the shared lists field and calls getList.
 * getList fetches the requests with a GET, replaces the contents of lists and refreshes the
 * adapter. Each row's accept and reject buttons post the request id together with userId, and a
 * success reply runs getList again so the row is redrawn from fresh data. Sticky EventBus "flush"
 * events are posted for the contacts home screen after loads and for this screen on stop.
 */
package com.telvoza.app_manager.feature.contacts;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.telvoza.app_manager.data.model.bean.event.ApiEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FragmentNewFriend extends BaseFragment {
    @BindView(R.id.new_friend_list)
    ListView newFriendList;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView addFriend;
    @BindView(R.id.empty)
    RelativeLayout empty;
    /**
     * Reassigned from the App instance before each request is queued.
     */
    RequestQueue queue;
    /**
     * Backs the adapter; getList is the only code that changes it, and it replaces the whole
     * contents after each successful load.
     */
    List<ContactNewBean> lists = new ArrayList<>();
    BaseAdapter adapter;
    /**
     * Used both in the GET path and as friendId in accept and reject bodies. It is read when each
     * request is built, so setUserId has to run before initViews triggers the first load;
     * otherwise the URL ends in a bare friendRequests/ segment.
     */
    java.lang.String userId = "";

    @Override
    public int getLayoutID() {
        return R.layout.fragment_new_friend;
    }

    @Override
    public void initViews() {
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public Object getItem(int position) {
                return lists.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call and convertView is ignored, so visibility
                // changes made for one status never carry into another row. Inflating with a null
                // parent drops the root's layout parameters from the XML.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_new_list, null);
                CircleImageView avatar = convertView.findViewById(R.id.contact_item_icon);
                TextView name = convertView.findViewById(R.id.contact_item_name);
                TextView remark = convertView.findViewById(R.id.contact_item_remark);
                final TextView add = convertView.findViewById(R.id.add);
                final TextView refuse = convertView.findViewById(R.id.refuse);
                TextView result = convertView.findViewById(R.id.result);
                final ContactNewBean bean = lists.get(position);
                name.setText(bean.getRealName());
                remark.setText(bean.getMessage());
                // Thumbnail paths are appended to the server base from App; rows with an empty
                // thumbnail keep whatever the layout shows.
                if (!TextUtils.isEmpty(bean.getThumbnail())) {
                    GlideApp.with(getContext())
                            .load(App.getInstance().getIP() + bean.getThumbnail())
                            .centerCrop()
                            .fitCenter()
                            .into(avatar);
                }
                // status 1: request accepted, 2: request rejected; otherwise the buttons stay
                switch (bean.getStatus()) {
                    case 1: {
                        add.setVisibility(View.INVISIBLE);
                        refuse.setVisibility(View.INVISIBLE);
                        result.setText("已同意");
                        result.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        add.setVisibility(View.INVISIBLE);
                        refuse.setVisibility(View.INVISIBLE);
                        result.setText("已拒绝");
                        result.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // The same body serves both accept and reject: requestId is the row's own request
                // id, and friendId is the current user. Example: a row with reqId 7 viewed by user
                // 3 posts requestId 7 and friendId 3 to either endpoint.
                Map<java.lang.String, Object> agree = new HashMap<>();
                agree.put("requestId", bean.getReqId());
                agree.put("friendId", userId);
                final JSONObject jsonObject = new JSONObject(agree);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a reply with code 200 counts as success. On success the list
                        // reloads so this row is redrawn from the server's updated data; any other
                        // code shows the server's message.
                        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST
                                , App.getInstance().getIP() + "/userManager/contacts/agree", jsonObject, new CustomResonse<java.lang.String>() {
                            @Override
                            public void onCustomResponse(java.lang.String response) {
                                ResponseBean bean = JsonParseUtil.getBean(response,ResponseBean.class);
                                if (bean.getCode()==200){
                                    LogUtils.w(response);
                                    getList();
                                    TipDialog.show(getContext(),"已同意",2);
                                }else {
                                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {

                            }
                        });
                        queue = App.getInstance().getRequestQueue();
                        queue.add(request);
                    }
                });
                refuse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the accept call against the reject endpoint; after a successful
                        // reload the row shows the rejected label once the server reports status
                        // 2.
                        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST
                                , App.getInstance().getIP() + "/userManager/contacts/reject", jsonObject, new CustomResonse<java.lang.String>() {
                            @Override
                            public void onCustomResponse(java.lang.String response) {
                                ResponseBean bean = JsonParseUtil.getBean(response,ResponseBean.class);
                                if (bean.getCode()==200){
                                    getList();
                                    TipDialog.show(getContext(),"已拒绝",2);
                                }else {
                                    Toast.makeText(getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError error) {

                            }
                        });
                        queue = App.getInstance().getRequestQueue();
                        queue.add(request);
                    }
                });
                return convertView;
            }
        };
        newFriendList.setAdapter(adapter);
        // Starts the first load as soon as the views exist; the reply arrives later through
        // Volley's callback.
        getList();
    }

    private void getList() {
        // Volley delivers the reply on the main thread, so the handler can update views and lists
        // directly.
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET
                , App.getInstance().getIP() + "/userManager/contacts/friendRequests/" + userId
                , new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String response) {
                ResponseBean bean = JsonParseUtil.getBean(response,ResponseBean.class);
                LogUtils.w(response);
                if (bean.getCode()==200){
                    // empty is only hidden here, when the returned array has at least one entry; a
                    // zero-length result leaves its visibility unchanged.
                    if (JsonParseUtil.getArray(bean.getData(),ContactNewBean.class).size()!=0)
                        empty.setVisibility(View.GONE);
                    // Clearing then adding replaces the adapter's data in place, and
                    // notifyDataSetChanged makes the ListView call getView again for the new rows.
                    lists.clear();
                    lists.addAll(JsonParseUtil.getArray(bean.getData(),ContactNewBean.class));
                    adapter.notifyDataSetChanged();
                    // Posted as sticky after every successful load, so a subscriber that registers
                    // later still receives the most recent event.
                    EventBus.getDefault().postSticky(new ApiEvent("FragmentContactsHome","flush"));
                }else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        queue = App.getInstance().getRequestQueue();
        queue.add(request);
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

    /**
     * Must be called before the fragment's views are initialised; see userId.
     */
    public void setUserId(java.lang.String id) {
        userId = id;
    }

    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_tv})
    public void onViewClicked(View view) {
        // Both toolbar buttons need the host to be a ContactsActivity; any other host makes this
        // cast throw ClassCastException.
        ContactsActivity activity = (ContactsActivity) getActivity();
        switch (view.getId()) {
            case R.id.toolbar_left_btn: {
                activity.onBackPressed();
                break;
            }
            case R.id.toolbar_right_tv: {
                // Opens a new FragmentAddFriend in contacts_container under the tag
                // fragmentAddFriend, passing this fragment as the one being switched from.
                activity.switchFragment(this, new FragmentAddFriend(), "fragmentAddFriend", R.id.contacts_container);
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted on every stop, whether or not a request was handled, so a sticky refresh event is
        // left each time this screen stops.
        EventBus.getDefault().postSticky(new ApiEvent("FragmentNewFriend","flush"));
    }
}
