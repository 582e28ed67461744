/*
 * Searches the local greenDAO contact table from a text box and acts on the tapped contact
 * according to the mode value: it forwards a held chat message, returns the contact as a card to
 * the calling activity, or opens the contact's detail screen. initViews sizes the search icon,
 * raises the keyboard and attaches an adapter over the shared results list. registerListener then
 * sends the keyboard's search action to doSearch, which refills that list and notifies the
 * adapter. The host activity must be a ContactsActivity, and setType and setMessageInfoCopy must
 * be called before a tap for forwarding to have something to send.
 */
package com.telvoza.app_manager.feature.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.ContactBeanDao;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.utils.CommomDialog;
import com.telvoza.app_manager.utils.GreenDaoUtil;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.ToastUtil;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.QueryBuilder;

public class FraggmentSearchContacts extends BaseFragment {


    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_result)
    ListView searchList;
    @BindView(R.id.clear)
    LinearLayout clear;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    /**
     * Shared by doSearch and the adapter; it is cleared and refilled in place, never replaced, so
     * the adapter keeps reading the same list object.
     */
    List<ContactBean> results = new ArrayList<>();
    /**
     * Built in initViews; doSearch calls notifyDataSetChanged on it, so initViews must run before
     * any search.
     */
    BaseAdapter adapter;
    private int type = 0;// 2代表消息转发 3代表发送名片 其他跳到好友详情
    /**
     * Message forwarded in mode 2; when it is null, sendMessage shows a toast instead of a dialog.
     */
    private MessageInfoCopy messageInfoCopy;

    public void setType(int type) {
        this.type = type;
    }

    public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy) {
        this.messageInfoCopy = messageInfoCopy;
    }

    /**
     * Toggles the input method to show, gives the search box focus, and sets the window's soft
     * input mode to visible; it needs the fragment attached because it calls getActivity.
     */
    public void forceOpenSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void initViews() {
        // Index 0 of getCompoundDrawables is the left drawable; setCompoundDrawables uses each
        // drawable's current bounds, so the bounds must be set to 60 by 60 pixels first, and the
        // other three slots are passed back unchanged.
        Drawable drawable = searchEdit.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setBounds(0, 0, 60, 60);
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1], searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }
        forceOpenSoftKeyboard(getContext());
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is inflated on every call and convertView is not reused; the avatar is
                // loaded only for a non-empty thumbnail, whose path is appended to App's getIP
                // value to form the image address.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_contact_search_list, null);
                CircleImageView circleImageView = view.findViewById(R.id.contact_item_icon);
                TextView name = view.findViewById(R.id.contact_item_name_tv);
                TextView phone = view.findViewById(R.id.contact_item_phone_tv);
                name.setText(results.get(position).getRealName());
                phone.setText(results.get(position).getPhone());
                if (!TextUtils.isEmpty(results.get(position).getThumbnail())) {
                    GlideApp.with(getContext()).load(App.getInstance().getIP() + results.get(position).getThumbnail()).centerCrop().fitCenter().into(circleImageView);
                }
                return view;
            }
        };
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast is only needed for the default branch, but it runs on every tap and
                // throws if the host is not a ContactsActivity.
                ContactsActivity act = (ContactsActivity) getActivity();
                if (type == 2) {  // 消息转发
                    sendMessage(results.get(position));
                } else if (type == 3) { // 发送名片
                    showPerInfoCardDialog(results.get(position));
                } else {
                    FragmentFriendDetail fragmentFriendDetail = new FragmentFriendDetail();
                    fragmentFriendDetail.setUserId(results.get(position).getId());
                    // The detail screen is keyed by the tapped contact's id and shown in
                    // contacts_container through the activity's switchFragment.
                    act.switchFragment(FraggmentSearchContacts.this, fragmentFriendDetail, "fragmentFriendDetail", R.id.contacts_container);
                }
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_search_contact;
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled; it returns true even for blank input, so the
                // action is consumed and nothing runs, while any other action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard using the window token of whatever view has focus, so
                        // a focused view must exist when search is pressed.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String keyword = searchEdit.getText().toString().trim();
                        doSearch(keyword);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void doSearch(String key) {
        QueryBuilder<ContactBean> contactBeanQueryBuilder = GreenDaoUtil.getSingleTon().getmDaoSession().getContactBeanDao().queryBuilder();
        // A key made only of digits, such as 138, is matched against Phone with LIKE %138%;
        // anything else, such as Li3, is matched against RealName, so mixed input never searches
        // phone numbers.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(key).matches()) {
            contactBeanQueryBuilder = contactBeanQueryBuilder.where(ContactBeanDao.Properties.Phone.like("%" + key + "%"));
        } else {
            contactBeanQueryBuilder = contactBeanQueryBuilder.where(ContactBeanDao.Properties.RealName.like("%" + key + "%"));
        }
        // Clearing before addAll means a search with no matches leaves an empty list rather than
        // the previous results.
        results.clear();
        results.addAll(contactBeanQueryBuilder.list());
        adapter.notifyDataSetChanged();
        // The list is shown after the first search and stays visible even when it has no rows.
        searchList.setVisibility(View.VISIBLE);

    }


    @OnClick({R.id.search_cancel, R.id.clear, R.id.toolbar_left_btn})
    public void onViewClicked(View view) {
        ContactsActivity act = (ContactsActivity) getActivity();
        // Cancel and the toolbar back button both leave through the activity's back handling;
        // clear only empties the text box and keeps the current results on screen.
        switch (view.getId()) {
            case R.id.search_cancel:
            case R.id.toolbar_left_btn:
                act.onBackPressed();
                break;
            case R.id.clear:
                searchEdit.setText("");
                break;
        }
    }

    public void sendMessage(final ContactBean contactBean) {
        // The message type codes 80, 64 and 32 pick the file, video and image tags from this
        // array; any other type previews the message's own text.
        String[] filetips = new String[]{"[文件]", "[视频]", "[图片]"};
        if (messageInfoCopy != null) {
            String showMsg = "";
            if (messageInfoCopy.getMsgType() == 80) { //文件
                showMsg = filetips[0];
            } else if (messageInfoCopy.getMsgType() == 64) { //视频
                showMsg = filetips[1];
            } else if (messageInfoCopy.getMsgType() == 32) { //图片
                showMsg = filetips[2];
            } else {
                showMsg = messageInfoCopy.getMessContent();
            }
            // The confirmation dialog shows the preview with the contact's name and thumbnail; the
            // listener's confirm flag decides between forwarding and just closing.
            CommomDialog dialog = new CommomDialog(getContext(), R.style.ActionSheetDialogStyle, "消息转发", showMsg, contactBean.getRealName(), contactBean.getThumbnail(),
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // On confirm, the chat screen is started for this single contact
                                // with type "2" and the message attached, and the isReSend flag is
                                // stored. Then this activity and the instance held in
                                // ChatActivity.chatActivity are finished, and that static field
                                // must be non-null here.
                                Intent intent = new Intent(getContext(), ChatActivity.class);
                                intent.putExtra("IS_GROUP", false);
                                intent.putExtra("INTENT_DATA", contactBean.getId());
                                intent.putExtra("type", "2");
                                intent.putExtra("data", messageInfoCopy);
                                startActivity(intent);
                                ShareUtils.putBoolean("isReSend", true);
                                getActivity().finish();
                                dialog.dismiss();
                                ChatActivity.chatActivity.finish();
                            } else
                                dialog.dismiss();
                        }
                    });
            dialog.show();
        } else {
            ToastUtil.show(getActivity(), "不能转发空值");
        }

    }

    public void showPerInfoCardDialog(final ContactBean contactBean) {
        final String showMsg = "[个人名片]" + contactBean.getRealName();
        CommomDialog dialog = new CommomDialog(getContext(), R.style.ActionSheetDialogStyle, "发送名片", showMsg, contactBean.getRealName(), contactBean.getThumbnail(),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // On confirm, the contact's id, thumbnail, name, sex, phones and email
                            // are packed with customMsgType 1 and returned through setResult with
                            // code 1013 to whichever activity started this one for a result. This
                            // activity then finishes.
                            Intent intent = new Intent();
                            intent.putExtra("id", contactBean.getId());
                            intent.putExtra("thumbnail", contactBean.getThumbnail());
                            intent.putExtra("realName", contactBean.getRealName());
                            intent.putExtra("sex", contactBean.getSex());
                            intent.putExtra("customMsgType", 1);
                            intent.putExtra("phone", contactBean.getPhone());
                            intent.putExtra("secondPhone", contactBean.getSecondPhone());
                            intent.putExtra("email", contactBean.getEmail());
                            getActivity().setResult(1013, intent);
                            getActivity().finish();
                            dialog.dismiss();
                        } else
                            dialog.dismiss();
                    }
                });
        dialog.show();
    }

}
