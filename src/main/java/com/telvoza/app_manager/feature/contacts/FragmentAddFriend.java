/*
 * Looks up one user on the server by mobile number and lets the user start a friend request from
 * the result. The keyboard's search action checks the input as an 11-digit mobile number. doSearch
 * then rejects the logged-in account's own number and sends a Volley GET carrying the number and
 * the user id. The JSON reply is parsed into a ResponseBean, and on success its data becomes a
 * single User that replaces the contents of results, which the adapter built in initViews reads.
 * Each row offers an add button that opens FragmentVerify for that user, unless the user's status
 * is 1.
 */
package com.telvoza.app_manager.feature.contacts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.User;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class FragmentAddFriend extends BaseFragment {
    
    
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_list)
    ListView searchList;
    /**
     * Holds at most one User, because each successful search clears it before adding; the adapter
     * reads this same list object.
     */
    List<User> results = new ArrayList<>();
    BaseAdapter adapter;
    
    @Override
    public void viewsClick(View v) {
        
    }
    
    @Override
    public void initViews() {
        Drawable drawable = searchEdit.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setBounds(0, 0, 60, 60);
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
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
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Each row is inflated fresh rather than reusing convertView, so the add and
                    // result visibility always starts from the layout's own state.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_add_list, null);
                    CircleImageView circleImageView = view.findViewById(R.id.contact_item_icon);
                    TextView name = view.findViewById(R.id.contact_item_name);
                    TextView phone = view.findViewById(R.id.contact_item_phone);
                    TextView add = view.findViewById(R.id.add);
                    TextView result = view.findViewById(R.id.result);
                    
                    // Status 1 hides the add button and shows the result label; for any other
                    // status the button keeps its layout visibility and gets a click handler.
                    if (results.get(position).getStatus() == 1) {
                        add.setVisibility(View.GONE);
                        result.setVisibility(View.VISIBLE);
                    } else {
                        add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContactsActivity act = (ContactsActivity) getActivity();
                                FragmentVerify fragmentVerify = new FragmentVerify();
                                // position is final so the handler reads this row's user when
                                // tapped; FragmentVerify receives that user's friendId and
                                // replaces this fragment in contacts_container.
                                fragmentVerify.setUserid(results.get(position).getFriendId());
                                act.switchFragment(FragmentAddFriend.this, fragmentVerify, "fragmentVerify", R.id.contacts_container);
                            }
                        });
                    }
                    name.setText(results.get(position).getRealName());
                    phone.setText(results.get(position).getPhone());
                    if (!TextUtils.isEmpty(results.get(position).getThumbnail())) {
                        // The thumbnail path is appended to App's getIP value; rows with an empty
                        // thumbnail get no image load.
                        GlideApp.with(getContext()).load(App.getInstance().getIP() + results.get(position).getThumbnail()).centerCrop().fitCenter().into(circleImageView);
                    }
                    return view;
                }
            };
            searchList.setAdapter(adapter);
        }
    }
    
    @Override
    public int getLayoutID() {
        return R.layout.fragment_add_friend;
    }
    
    @Override
    public void initData() {
        
    }
    
    @Override
    public void registerListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; blank input is swallowed with no message,
                // and other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Needs a focused view in the activity for its window token.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String phoneNumber = searchEdit.getText().toString().trim();
                        // The number must start with 13x, 145, 147 or 149, 15 followed by any
                        // digit but 4, 170, 171, 173, 175, 176, 177 or 178, 18x, or 198 or 199,
                        // and then have exactly eight more digits. For example, 13812345678
                        // passes, while 15412345678 and the ten-digit 1381234567 fail and show the
                        // error toast.
                        Pattern p = Pattern.compile("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$");
                        if (phoneNumber.length() == 11 && p.matcher(phoneNumber.toString()).matches()) {
                            doSearch(phoneNumber);
                        } else {
                            Toast.makeText(getContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }
    
    private void doSearch(String phoneNumber) {
        String ownPhone = App.getInstance().getPhone();
        String userId = App.getInstance().getUserId_2();
        // Searching one's own number stops here with a toast and sends no request; App's getPhone
        // must not return null for this comparison.
        if (ownPhone.equals(phoneNumber)) {
            Toast.makeText(getActivity(), "您输入的是已登陆账户手机号", Toast.LENGTH_LONG).show();
            return;
        }
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        // After the regex check the phone is only digits, so it goes into the query string without
        // encoding; userId comes from App's getUserId_2.
        String url = App.getInstance().getIP() + "/userManager/contacts/getByPhone?phone=" + phoneNumber + "&userId=" + userId;
        HeaderStringRequest request = new HeaderStringRequest(com.android.volley.Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String string) {
                // Volley delivers this callback on the main thread after the request completes, so
                // the list and adapter can be updated here directly.
                ResponseBean bean = JsonParseUtil.getBean(string, ResponseBean.class);
                // Code 200 with empty data means no match, and earlier results are cleared. Non-empty
                // data is one User, which replaces the list. Any other code shows the server's
                // message.
                if (bean.getCode() == 200) {
                    if (TextUtils.isEmpty(bean.getData())) {
                        results.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        Toast.makeText(getContext(), "搜索结果为空", Toast.LENGTH_LONG).show();
                    } else {
                        // The data field is itself JSON text, parsed a second time into a User.
                        User user = (JsonParseUtil.getBean(bean.getData(), User.class));
                        results.clear();
                        results.add(user);
                        adapter.notifyDataSetChanged();
                        searchList.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getContext(), bean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        // add only queues the request and returns at once; nothing on screen changes until the
        // response arrives.
        requestQueue.add(request);
    }
    
    
    /**
     * Cancel and the toolbar back button both leave through the activity's back handling.
     */
    @OnClick({R.id.search_cancel, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        ContactsActivity act = (ContactsActivity) getActivity();
        switch (view.getId()) {
            case R.id.search_cancel:
            case R.id.toolbar_left_btn:
                act.onBackPressed();
                break;
        }
    }
}
