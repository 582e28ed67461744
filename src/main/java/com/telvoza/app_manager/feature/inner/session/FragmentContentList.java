/*
 * Shows a list of contacts, each row with the real name and avatar, and opens a contact's details
 * on tap unless that contact is locked. The caller hands in the list through setData before
 * initViews runs, since the adapter reads data directly from the start. The field keeps the
 * caller's own list object, and nothing here calls notifyDataSetChanged, so later changes to that
 * list are not announced to the ListView.
 */
package com.telvoza.app_manager.feature.inner.session;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.feature.contacts.ContactBean;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FragmentContentList extends BaseFragment {

    @BindView(R.id.content_list)
    ListView contetnList;
    /**
     * Set by setData and read by the adapter's count, rows and click handling.
     */
    List<ContactBean> data;
    public void setData(List<ContactBean> data) {
        this.data = data;
    }

    @Override
    public void viewsClick(View view) {

    }

    @Override
    public void initViews() {
        contetnList.setAdapter(new BaseAdapter() {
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
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_group_detail_list, null);
                TextView textView = (TextView) view.findViewById(R.id.name);
                CircleImageView image = (CircleImageView) view.findViewById(R.id.item_icon);
                textView.setText(data.get(position).getRealName());
                // A non-empty thumbnail path is appended to the server address and loaded; a null
                // or empty one falls back to the local me_icon image.
                if (!TextUtils.isEmpty(data.get(position).getThumbnail())) {
                    GlideApp.with(getContext()).load(App.getInstance().getIP() + data.get(position).getThumbnail()).centerCrop().fitCenter().into(image);
                }else {
                    GlideApp.with(getContext()).load(R.mipmap.me_icon).centerCrop().fitCenter().into(image);
                }
                return view;
            }
        });
        contetnList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.w(data.get(position).getIsLocked());
                // A contact whose isLocked equals 1 only gets a disabled-user toast; any other
                // value opens ContactsActivity.
                if (data.get(position).getIsLocked() == 1) {
                    Toast.makeText(getContext(), "用户已被禁用", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intentCY = new Intent(getActivity(), ContactsActivity.class);
                    // type 1 goes with the userId extra to ContactsActivity.
                    intentCY.putExtra("type", 1);
                    //跳转--联系人详情
                    intentCY.putExtra("userId", data.get(position).getId());
                    getContext().startActivity(intentCY);
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_content_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {
    }
}
