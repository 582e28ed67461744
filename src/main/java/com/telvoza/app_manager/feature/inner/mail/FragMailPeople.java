/*
 * Shows a list of MailDetailBean.PeopleBean entries, each row built from its personal and address
 * values, under an optional title. The back button hands control to the activity's back handling.
 * The caller supplies the list and the title through the setters before the views are set up;
 * initViews then applies the title and installs an adapter over the stored list.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragMailPeople extends BaseFragment{
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_title_tv)
    TextView title;
    @BindView(R.id.list)
    ListView listView;
    String titleStr;
    /**
     * The list starts empty, so no rows appear if setData is never called. setData replaces the
     * reference rather than copying the list.
     */
    List<MailDetailBean.PeopleBean> data=new ArrayList<>();

    public void setData(List<MailDetailBean.PeopleBean> data) {
        this.data = data;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    @Override
    public int getLayoutID() {
        return R.layout.frag_mail_people;
    }

    @Override
    public void initViews() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        if (titleStr!=null){
            title.setText(titleStr);
        }
        // The adapter reads the data field on every call, so it reflects whichever list is stored
        // at that moment.
        BaseAdapter baseAdapter=new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int i) {
                return data.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A fresh row is inflated on every call, and the recycled view passed in is
                // ignored.
                view=LayoutInflater.from(getContext()).inflate(R.layout.item_mail_people,null);
                final TextView people=(TextView) view.findViewById(R.id.people);
                // With personal A and address a@b the row reads A<a@b>. With no personal value
                // only <a@b> is shown.
                if (data.get(i).getPersonal()!=null){
                    people.setText(data.get(i).getPersonal()+"<"+data.get(i).getAddress()+">");
                }else{
                    people.setText("<"+data.get(i).getAddress()+">");
                }
                return view;
            }
        };
        listView.setAdapter(baseAdapter);
        baseAdapter.notifyDataSetChanged();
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
}
