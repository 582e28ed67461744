/*
 * Searches for people in a department by keyword and, depending on type, forwards a chat message
 * to the chosen person, returns a contact card to the calling activity, or opens that person's
 * detail page. initViews resizes the search icon, opens the keyboard and builds an adapter over
 * results. registerListener starts doSearch when the keyboard's search action is pressed, and
 * doSearch refills results from the server. deptId is read when a search runs, and type and
 * messageInfoCopy when a row is tapped, so the setters must be called before then.
 */
package com.telvoza.app_manager.feature.contacts;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.utils.CommomDialog;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.ShareUtils;
import com.telvoza.app_manager.utils.ToastUtil;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FraggmentOrganizeSearch extends BaseFragment {
    /**
     * 搜索框
     */
    @BindView(R.id.search_edit)
    EditText searchEdit;
    /**
     * 取消
     */
    @BindView(R.id.search_cancel)
    TextView searchCancel;


    @BindView(R.id.clear)
    LinearLayout clear;

    @BindView(R.id.toolbar_left_btn)
    ImageView back;


    /**
     * 搜索结果
     */
    @BindView(R.id.search_result)
    ListView searchList;

    BaseAdapter adapter;

    /**
     * Shared by the adapter and doSearch; it is cleared and refilled in place, never replaced.
     */
    List<ResultBean> results = new ArrayList<>();

    /**
     * Defaults to empty, in which case the request carries an empty deptId parameter.
     */
    private String deptId = "";
    /**
     * 2 forwards messageInfoCopy to the tapped person, 3 sends that person's card, and any other
     * value opens their detail page.
     */
    private int type = 0;
    private MessageInfoCopy messageInfoCopy;


    public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy) {
        this.messageInfoCopy = messageInfoCopy;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_search_contact;
    }

    @Override
    public void viewsClick(View view) {

    }

    public void forceOpenSoftKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS); // toggleSoftInput实现输入法的隐藏和显示
        // Makes the search box focusable and focused so typed input goes to it, and asks the
        // window to keep the keyboard visible.
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void initViews() {
        // Index 0 is the left drawable. It is given 60 by 60 pixel bounds and set back with the
        // other three unchanged, because setCompoundDrawables draws using each drawable's own
        // bounds.
        Drawable drawable = searchEdit.getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setBounds(0, 0, 60, 60);
            searchEdit.setCompoundDrawables(drawable, searchEdit.getCompoundDrawables()[1],
                    searchEdit.getCompoundDrawables()[2], searchEdit.getCompoundDrawables()[3]);
        }
        // Opens the keyboard as soon as the screen is set up, so the user can type without tapping
        // the box.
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
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_person_mem, null);
                TextView name = (TextView) view.findViewById(R.id.name);
                TextView post = (TextView) view.findViewById(R.id.post);
                TextView desc = (TextView) view.findViewById(R.id.desc);
                CircleImageView icon = (CircleImageView) view.findViewById(R.id.icon);
                name.setText(results.get(position).getRealName());
                post.setText(results.get(position).getPosition());
                // A non-empty head image path is appended to the server address, so a path such as
                // "/img/a.png" loads from IP + "/img/a.png"; an empty path shows the local
                // me_icon.
                if (!TextUtils.isEmpty(results.get(position).getHeadImage())) {
                    GlideApp.with(getContext())
                            .load(App.getInstance().getIP() + results.get(position).getHeadImage()).centerCrop().fitCenter().into(icon);
                } else {
                    GlideApp.with(getContext())
                            .load(R.mipmap.me_icon).centerCrop().fitCenter().into(icon);
                }
                return view;
            }
        };
        searchList.setAdapter(adapter);
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be ContactsActivity for the detail branch; the cast happens before
                // the type check, so it applies in every mode.
                ContactsActivity activity = (ContactsActivity) getActivity();
                if (type == 2) {
                    sendMessage(results.get(position));
                } else if (type == 3) {
                    showPerInfoCardDialog(results.get(position));
                } else {
                    FragmentFriendDetail fragmentFriendDetail = new FragmentFriendDetail();
                    // The detail page needs only the user id; it opens in the same container this
                    // fragment uses.
                    fragmentFriendDetail.setUserId(results.get(position).getId());
                    activity.switchFragment(FraggmentOrganizeSearch.this, fragmentFriendDetail, "fragmentFriendDetail", R.id.contacts_container);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

        //输入监听
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. It returns true even for blank input, so the
                // key is consumed without a search; other actions return false and get default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard before the request so the results list is not
                        // covered.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        String trim = searchEdit.getText().toString().trim();
                        doSearch(trim);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 搜索
     */
    private void doSearch(String trim) {
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        // deptId and keyword are both URI-encoded, so a keyword "a b" is sent as "a%20b" and an
        // "&" in it cannot split the query.
        String url = App.getInstance().getIP() + "/userManager/dept/search?deptId=" + Uri.encode(deptId) + "&key=" + Uri.encode(trim);
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.GET, url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                // An empty data field clears the previous results and shows a toast.
                if (TextUtils.isEmpty(bean.getData())) {
                    results.clear();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getContext(), "搜索结果为空", Toast.LENGTH_LONG).show();
                } else {
                    // Non-empty data is parsed as an array of ResultBean that replaces the old
                    // results, and the list is made visible.
                    results.clear();
                    results.addAll(JsonParseUtil.getArray(bean.getData(), ResultBean.class));
                    adapter.notifyDataSetChanged();
                    searchList.setVisibility(View.VISIBLE);
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(stringRequest);
    }

    @OnClick({R.id.search_cancel, R.id.toolbar_left_btn, R.id.clear})
    public void onViewClicked(View view) {
        ContactsActivity activity = (ContactsActivity) getActivity();
        switch (view.getId()) {
            case R.id.clear:
                // Clearing empties only the text; the current results stay in the list.
                searchEdit.setText("");
                break;
            // Cancel and the toolbar back button fall through to the same back action.
            case R.id.search_cancel:
            case R.id.toolbar_left_btn:
                activity.onBackPressed();
                break;
        }
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * 发送消息
     */
    public void sendMessage(ResultBean contactBean) {
        // Labels used in the preview in place of the content of file, video and image messages.
        String[] typeStr = new String[]{"[文件]", "[视频]", "[图片]"};
        if (messageInfoCopy != null) {
            // msgType 80 shows the file label, 64 the video label and 32 the image label; any
            // other type shows the message's text content.
            String content = messageInfoCopy.getMsgType() == 80 ? typeStr[0] :
                    messageInfoCopy.getMsgType() == 64 ? typeStr[1] :
                            messageInfoCopy.getMsgType() == 32 ? typeStr[2] :
                                    messageInfoCopy.getMessContent();
            CommomDialog dialog = new CommomDialog(getContext(), R.style.ActionSheetDialogStyle, "消息转发", content, contactBean.getRealName(), contactBean.getThumbnail(), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // On confirm, opens ChatActivity for the contact with the message under
                        // "data", flags the resend in ShareUtils, then finishes this activity and
                        // the chat screen held in ChatActivity.chatActivity, which must be
                        // non-null here.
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
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.show();
        } else {
            // With no message to forward, only a toast is shown and no dialog opens.
            ToastUtil.show(getActivity(), "不能转发空值");
        }
    }

    /**
     * 显示个人名片弹窗
     */
    public void showPerInfoCardDialog(ResultBean contactBean) {
        // The preview text is "[个人名片]" followed by the contact's name, with name and thumbnail
        // shown in the dialog.
        final CommomDialog dialog = new CommomDialog(getContext(), R.style.ActionSheetDialogStyle, "发送名片", "[个人名片]" + contactBean.getRealName(), contactBean.getRealName(), contactBean.getThumbnail(), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The result carries the contact's fields plus customMsgType 1 and is returned
                    // with result code 1013 to the activity that started this host, which then
                    // finishes.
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
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
