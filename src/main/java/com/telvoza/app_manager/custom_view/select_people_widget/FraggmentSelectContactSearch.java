/*
 * Searches in memory over the contact list handed in by setList and shows the matches in a list.
 * initViews builds an adapter over the shared results list and wires the back, cancel and clear
 * buttons. registerListener runs a search when the keyboard's search action fires. A tap on a
 * result turns the ContactBean into a UserListBean, hands it to the host
 * ActivitySelectPeopleWidget's checkRepeat and then goes back.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.feature.contacts.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the loaded friend list by name or, for digits, by phone; tapping a friend adds them to
 * the selection and goes back.
 */
public class FraggmentSelectContactSearch extends BaseFragment {

    /**
     * Starts empty, so searching before setList finds nothing; setList stores the caller's list
     * itself rather than a copy.
     */
    private List<ContactBean> list = new ArrayList<>();
    /**
     * Final and shared with the adapter, which reads it on every getCount and getView, so doSearch
     * refills it in place.
     */
    private final List<ContactBean> results = new ArrayList<>();
    private EditText searchEdit;
    private BaseAdapter adapter;

    public void setList(List<ContactBean> list) {
        this.list = list;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_search_contact;
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) convertView.findViewById(R.id.search_edit);
        ListView searchList = (ListView) convertView.findViewById(R.id.search_result);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return results.size();
            }

            @Override
            public Object getItem(int position) {
                return results.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_search_list, null);
                ((TextView) view.findViewById(R.id.contact_item_name_tv)).setText(results.get(position).getRealName());
                ((TextView) view.findViewById(R.id.contact_item_phone_tv)).setText(results.get(position).getPhone());
                return view;
            }
        };
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactBean contact = results.get(position);
                SelectPersonContainerBean.UserListBean user = new SelectPersonContainerBean.UserListBean();
                user.setId(contact.getId());
                user.setRealName(contact.getRealName());
                // The contact's thumbnail goes into headImage; the new user's other fields, such
                // as position, phone and checked, keep their defaults.
                user.setHeadImage(contact.getThumbnail());
                // The cast assumes this fragment is hosted by ActivitySelectPeopleWidget; any
                // other host throws ClassCastException.
                ActivitySelectPeopleWidget activity = (ActivitySelectPeopleWidget) getActivity();
                activity.checkRepeat(user);
                activity.onBackPressed();
            }
        });
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        };
        convertView.findViewById(R.id.toolbar_left_btn).setOnClickListener(back);
        convertView.findViewById(R.id.search_cancel).setOnClickListener(back);
        convertView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text leaves the last results on screen.
                searchEdit.setText("");
            }
        });
    }

    @Override
    public void registerListener() {
        // searchEdit is assigned in initViews, so that must run before this.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = searchEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        doSearch(key);
                    }
                    // The search action is consumed even for a blank key, so the keyboard does
                    // nothing further; other actions fall through to default handling.
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch(String key) {
        // matches needs the whole key to be digits, so "138" searches phones, while "138a" or "Li"
        // searches names.
        boolean digits = key.matches("[0-9]+");
        results.clear();
        for (ContactBean contact : list) {
            String field = digits ? contact.getPhone() : contact.getRealName();
            // Matching is a case-sensitive substring test, so "Li" finds "Li Wei" but not "li
            // wei"; contacts with a null field are skipped.
            if (field != null && field.contains(key)) {
                results.add(contact);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
    }

    @Override
    public void viewsClick(View v) {
    }
}
