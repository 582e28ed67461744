/*
 * Shows the people a task was copied to as a list of avatar-and-name rows, with a back button. The
 * caller hands the list in through setCopys, and initViews reads it once to build an adapter over
 * it, so setCopys must run before the views are initialised; if it never runs, the ListView gets
 * no adapter.
 */
package com.telvoza.app_manager.feature.inner.task;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.kongzue.dialog.v2.TipDialog;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FragmentTaskDetailCopys extends BaseFragment {

    @BindView(R.id.copys_list)
    ListView list;
    /**
     * Created in initViews only when persons is non-null, and null otherwise.
     */
    BaseAdapter adapter;
    /**
     * Holds the caller's list itself, not a copy; every getView call reads rows from it.
     */
    List<TaskDetailBean.CopyToBean> persons;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;

    @Override
    public void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // An empty list still gets an adapter, so the tip dialog appears over an empty ListView.
        if (persons != null) {
            if (persons.size() == 0) {
                TipDialog.show(getContext(),"无抄送人",0);
            }
            adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return persons.size();
                }

                @Override
                public Object getItem(int position) {
                    return persons.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_list, null);
                    CircleImageView contactIcon = (CircleImageView) view.findViewById(R.id.contact_item_icon);
                    TextView contactName = (TextView) view.findViewById(R.id.contact_item_name_tv);
                    // The image URL is the server base from getIP() with the bean's thumbnail path
                    // appended. An empty path skips the load, and the row keeps its layout's
                    // default image.
                    if (!TextUtils.isEmpty(persons.get(position).getThumbnail())) {
                        GlideApp.with(getContext()).load(App.getInstance().getIP() + persons.get(position).getThumbnail()).centerCrop().fitCenter().into(contactIcon);
                    }
                    contactName.setText(persons.get(position).getRealname());


                    return view;
                }
            };
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the reference as given. It must be called before initViews, which reads persons only
     * once.
     */
    public void setCopys(List<TaskDetailBean.CopyToBean> copys) {
        this.persons = copys;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_task_detail_copys;
    }

    @Override
    public void registerListener() {

    }


    @Override
    public void viewsClick(View view) {

    }

}
