/*
 * Shows the members of one contact group and offers an edit mode for renaming the group, removing
 * members, adding friends or dissolving the group. setData must supply groupId before initViews
 * calls getData, and getData runs again in exitEdit and whenever the fragment is shown after being
 * hidden. The data list is shared by the adapter, the item click and doSave: removals in edit mode
 * change only this list until doSave posts the whole remaining list. isEdit switches between
 * doEdit and exitEdit, which swap the toolbar texts, the title and the edit panels.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentGroupDetail extends BaseFragment {
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.toolbar_right_tv)
    TextView edit;
    @BindView(R.id.empty)
    RelativeLayout empty;
    @BindView(R.id.group_detail_list)
    ListView groupDetailList;
    @BindView(R.id.hint)
    View hint;
    @BindView(R.id.group_title)
    TextView groupTitle;
    @BindView(R.id.group_name)
    EditText groupName;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.dissolve)
    TextView dissolve;
    @BindView(R.id.edit_group_name)
    RelativeLayout editGroupName;
    /**
     * The last group name from the server; exitEdit restores the title from it.
     */
    String titleStr;
    String userId;
    /**
     * The list the adapter reads; cleared and refilled on each successful fetch and shrunk by the
     * remove buttons.
     */
    List<User> data = new ArrayList<>();
    /**
     * The inner adapter reads the fragment's data and isEdit directly.
     */
    ContactsGroupDetailAdapter adapter = new ContactsGroupDetailAdapter();
    String groupId="";
    private boolean isEdit = false;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_group_detail;
    }

    @Override
    public void initViews() {
        // getData only queues the request; its callback updates data, and the adapter set on the
        // next line then refreshes.
        getData();
        groupDetailList.setAdapter(adapter);
        groupDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode a tap on a row does nothing; only the remove button acts.
                if (!isEdit){
                    ContactsActivity activity = (ContactsActivity) getActivity();
                    FragmentFriendDetail fragmentFriendDetail = new FragmentFriendDetail();
                    fragmentFriendDetail.setUserId(data.get(position).getUserId());
                    activity.switchFragment(FragmentGroupDetail.this,fragmentFriendDetail,"fragmentFriendDetail", R.id.contacts_container);
                }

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

    /**
     * Fetches the group detail and copies its name into the title and the name field and its
     * friends into data.
     */
    public void getData() {
        String url = App.getInstance().getIP() + "/userManager/contacts/group/detail/" + groupId;
        HeaderStringRequest request = new HeaderStringRequest(Request.Method.GET,
                url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String s) {
                ResponseBean responseBean = JsonParseUtil.getBean(s, ResponseBean.class);
                List<User> array = JsonParseUtil.getArray(JsonParseUtil.getString(responseBean.getData(), "friends"), User.class);
                titleStr=JsonParseUtil.getString(responseBean.getData(),"name");
                groupName.setText(titleStr);
                title.setText(titleStr);
                data.clear();
                data.addAll(array);
                adapter.notifyDataSetChanged();
                // Hides the empty view after any successful response, even one with zero friends.
                empty.setVisibility(View.GONE);
            }
        }, new CustomErrorListener() {
            // On failure the list and the empty view keep their current state.
            @Override
            public void onCustomErrorResponse(VolleyError e) {

            }
        });
        App.getInstance().getRequestQueue().add(request);
        // Runs right after queueing, before any response, so it reflects data left from an earlier
        // fetch.
        if (data.size()!=0){
            empty.setVisibility(View.GONE);
        }
    }

    public void setData(String id){
        groupId = id;
    }

    private class ContactsGroupDetailAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches the row's views only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView==null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_group_detail_list,null);
                viewHolder = new ViewHolder();
                viewHolder.icon = convertView.findViewById(R.id.item_icon);
                viewHolder.name = convertView.findViewById(R.id.name);
                viewHolder.remove = convertView.findViewById(R.id.remove);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            User user = data.get(position);
            // Thumbnails are paths relative to the server address and are prefixed with it.
            if (!TextUtils.isEmpty(user.getThumbnail())){
                GlideApp.with(getContext()).load(App.getInstance().getIP()+user.getThumbnail()).centerCrop().fitCenter().into(viewHolder.icon);
            }else {
                // Clearing cancels a Glide load still pending on a recycled view, so an earlier
                // user's image can't land on this row.
                GlideApp.with(getContext()).clear(viewHolder.icon);
                viewHolder.icon.setImageResource(R.mipmap.me_icon);
            }
            viewHolder.name.setText(user.getRealName());
            if (isEdit){
                viewHolder.remove.setVisibility(View.VISIBLE);
                // The captured position stays correct because notifyDataSetChanged rebinds every
                // row; removing index 1 of [A, B, C] leaves [A, C], and C's row is rebound with
                // position 1.
                viewHolder.remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      data.remove(position);
                      notifyDataSetChanged();
                    }
                });
            }else {
                viewHolder.remove.setVisibility(View.GONE);
            }
            return convertView;
        }
        class ViewHolder{
            CircleImageView icon;
            TextView name,remove;
        }
    }


    @OnClick({R.id.toolbar_left_btn, R.id.toolbar_right_tv, R.id.add, R.id.dissolve})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                ContactsActivity activity = (ContactsActivity) getActivity();
                FragmentGroupAddNew fgan = new FragmentGroupAddNew();
                // Passes the name field's current text, which may hold an unsaved edit.
                fgan.setGroupId(groupId,groupName.getText().toString());
                activity.switchFragment(this,fgan,"fragmentGroupAddNew", R.id.contacts_container);
                break;
            case R.id.dissolve:
                // After confirmation, posts {"id": groupId} to the delete endpoint and pops back
                // on success; a failure does nothing.
                SelectDialog.show(getContext(), "确认解散分组？", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Map<String, String> stringStringMap = new HashMap<>();
                        stringStringMap.put("id", groupId);
                        JSONObject jsonObject = new JSONObject(stringStringMap);
                        LogUtils.w(jsonObject);
                        HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST,
                                App.getInstance().getIP() + "/userManager/contacts/group/delete", jsonObject, new CustomResonse<String>() {
                            @Override
                            public void onCustomResponse(String s) {
                                TipDialog.show(getContext(), "解散分组成功", 2);
                                getActivity().onBackPressed();
                            }
                        }, new CustomErrorListener() {
                            @Override
                            public void onCustomErrorResponse(VolleyError e) {

                            }
                        });
                        App.getInstance().getRequestQueue().add(request);
                    }
                });

                break;
            case R.id.toolbar_right_tv:

                // The right toolbar button enters edit mode on the first tap and saves on the
                // next.
                if (!isEdit) {
                    doEdit();
                } else {
                    doSave();
                }
                break;
            case R.id.toolbar_left_btn:

                // While editing, back asks whether to save; cancelling calls exitEdit, whose
                // refetch brings removed members back.
                if (isEdit) {
                    SelectDialog.show(getContext(), "是否保存分组？", "", "保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            doSave();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitEdit();
                        }
                    });
                } else {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * An empty member list shows a tip and sends nothing; otherwise posts the trimmed name and
     * every remaining member's userId, then pops back on success and stays on the screen on
     * failure.
     */
    private void doSave() {
        if (data.size()==0){
            TipDialog.show(getContext(),"分组联系人为空",0);
        }else {
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("name", groupName.getText().toString().trim());
                jsonObject.put("id", groupId);
                JSONArray array = new JSONArray();
                for (int i = 0; i < data.size(); i++) {
                    JSONObject j = new JSONObject();
                    j.put("id", data.get(i).getUserId());
                    array.put(j);
                }
                jsonObject.put("friends", array);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.wtf(jsonObject);
            HeaderJSONRequest request = new HeaderJSONRequest(Request.Method.POST,
                    App.getInstance().getIP()+ "/userManager/contacts/group/update", jsonObject, new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String s) {
                    TipDialog.show(getContext(), "保存成功", 2);
                    getActivity().onBackPressed();
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError e) {


                }
            });
            App.getInstance().getRequestQueue().add(request);
        }

    }

    private void exitEdit(){
        isEdit = false;
        edit.setText("编辑");
        title.setText(titleStr);
        bottomLayout.setVisibility(View.GONE);
        editGroupName.setVisibility(View.GONE);
        hint.setVisibility(View.GONE);
        // Refetches so that members removed locally but not saved are restored.
        getData();
    }
    private void doEdit() {
        isEdit = true;
        edit.setText("确定");
        title.setText("编辑");
        bottomLayout.setVisibility(View.VISIBLE);
        editGroupName.setVisibility(View.VISIBLE);
        hint.setVisibility(View.VISIBLE);
        // Rebinds the rows so each one shows its remove button.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches each time the fragment becomes visible again, picking up changes made on
        // screens it was hidden behind, such as FragmentGroupAddNew.
        if (!hidden) {
            getData();
        }
    }
}
