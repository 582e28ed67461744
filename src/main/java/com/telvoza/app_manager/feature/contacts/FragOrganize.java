/*
 * Browses one level of an organisation tree. When its views are built, it fetches the
 * sub-departments and members of deptId from the server and shows them in two lists, beneath a
 * horizontal breadcrumb built from path. Tapping a department pushes a new instance of this
 * fragment for that child, with ">" plus the name appended to path, under the tag "fragOrganize_"
 * plus the name, which the breadcrumb pops back to. Tapping a member acts by type: 2 forwards
 * messageInfoCopy to them, 3 returns their card to the caller, and any other value opens their
 * detail. The setters must be called before the views are built, because initViews reads path,
 * type, deptId and messageInfoCopy.
 */
package com.telvoza.app_manager.feature.contacts;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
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

public class FragOrganize extends BaseFragment {
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.dept_list)
    ExpandListView deptList;
    /**
     * Appended unencoded to the request query; it stays an empty string until setDeptId is called.
     */
    private String deptId = "";
    @BindView(R.id.member_list)
    ExpandListView memberList;
    BaseAdapter deptAdapter;
    BaseAdapter memberAdapter;
    /**
     * depts and members back the two adapters; getData clears and refills them in place, so the
     * adapters keep the same list objects.
     */
    List<SelectPersonContainerBean.SubListBean> depts = new ArrayList<>();
    List<SelectPersonContainerBean.UserListBean> members = new ArrayList<>();
    @BindView(R.id.path)
    RecyclerView pathRL;
    @BindView(R.id.path_layout)
    HorizontalScrollView horizontalScrollView;
    /**
     * Breadcrumb of department names, each preceded by ">"; for example, ">Sales>East" after two
     * department taps starting from a fragment with an empty path.
     */
    private String path = "";
    private MessageInfoCopy messageInfoCopy;
    /**
     * Set only when a response arrives. members is filled in that same callback right after, so
     * memberAdapter only reads the director id once result is set.
     */
    SelectPersonContainerBean result;
    /**
     * Selects what a member tap does: 2 forwards a message, 3 sends a card, and any other value
     * opens detail. Child and search fragments inherit it.
     */
    private int type = 0;

    @Override
    public int getLayoutID() {
        return R.layout.frag_organize;
    }

    @Override
    public void initData() {

    }

    public void setMessageInfoCopy(MessageInfoCopy messageInfoCopy) {
        this.messageInfoCopy = messageInfoCopy;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initViews() {
        // With an empty path, no breadcrumb adapter is attached at all.
        if (!TextUtils.isEmpty(path)) {
            // split drops only trailing empty strings, so ">Sales>East" gives "", "Sales" and
            // "East": three crumbs, the first one empty.
            final String[] paths = path.split(">");
            // Posted so it runs after layout, when the scroll view knows its content width and can
            // scroll to its right end to show the deepest crumb.
            horizontalScrollView.post(new Runnable() {
                public void run() {
                    horizontalScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
                }
            });
            pathRL.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            pathRL.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_path, parent, false);
                    return new ViewHolder(view);

                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Copy of position captured by the click listener below.
                    final int p = position;
                    ViewHolder h = (ViewHolder) holder;
                    h.path.setText(paths[position]);
                    // The last crumb is the current department: it is highlighted and given no
                    // click listener. Earlier crumbs get a trailing ">" and pop back to the
                    // fragment tagged "fragOrganize_" plus that name, the same tag used when that
                    // fragment was pushed.
                    if (position == paths.length - 1) {

                        h.path.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        h.path.setTextColor(getResources().getColor(R.color.black));
                        h.path.setText(paths[position] + ">");
                        h.path.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((ContactsActivity) getActivity()).popToFragment("fragOrganize_" + paths[p]);
                            }
                        });
                    }
                }

                @Override
                public int getItemCount() {
                    return paths.length;
                }
            });

        }
        // Back leaves the whole department drill-down at once by popping to the "fragOrganizeHome"
        // tag, rather than going up one level.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ContactsActivity) getActivity()).popToFragment("fragOrganizeHome");
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is scoped to the current deptId and inherits type; messageInfoCopy is
                // passed on only when present.
                FraggmentOrganizeSearch fraggmentOrganizeSearch = new FraggmentOrganizeSearch();
                fraggmentOrganizeSearch.setDeptId(deptId);
                fraggmentOrganizeSearch.setType(type);
                if (messageInfoCopy != null)
                    fraggmentOrganizeSearch.setMessageInfoCopy(messageInfoCopy);
                ((ContactsActivity) getActivity()).switchFragment(FragOrganize.this, fraggmentOrganizeSearch, "fraggmentOrganizeSearch", R.id.contacts_container);
            }
        });

        deptAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return depts.size();
            }

            @Override
            public Object getItem(int position) {
                return depts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_dept_list, null);
                TextView title = view.findViewById(R.id.title);
                // The name followed by the count in full-width parentheses, for example
                // "Sales（12）".
                title.setText(depts.get(position).getName() + "（" + depts.get(position).getCount() + "）");
                return view;
            }
        };
        memberAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return members.size();
            }

            @Override
            public Object getItem(int position) {
                return members.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_select_person_mem, null);
                TextView name = view.findViewById(R.id.name);
                TextView post = view.findViewById(R.id.post);
                TextView desc = view.findViewById(R.id.desc);
                CircleImageView icon = view.findViewById(R.id.icon);
                name.setText(members.get(position).getRealName());
                post.setText(members.get(position).getPosition());
                // Shows the desc label only for the member whose id equals the department's
                // director id; getId must not be null here.
                if (members.get(position).getId().equals(result.getDirector())){
                    desc.setVisibility(View.VISIBLE);
                } else {
                    desc.setVisibility(View.GONE);
                }
                // Same avatar rule as the contact list: a server-relative path after App's IP
                // prefix, or the local me_icon when it is empty.
                if (!TextUtils.isEmpty(members.get(position).getHeadImage())) {
                    GlideApp.with(getContext()).load(App.getInstance().getIP() + members.get(position).getHeadImage()).centerCrop().fitCenter()
                            .into(icon);
                } else {
                    GlideApp.with(getContext()).load(R.mipmap.me_icon).centerCrop().fitCenter().
                            into(icon);
                }
                return view;
            }
        };
        deptList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactsActivity activity = (ContactsActivity) getActivity();
                FragOrganize fragOrganize = new FragOrganize();
                // Each tap builds a fresh FragOrganize and configures it before switching, because
                // its initViews reads these values; the tag matches what the breadcrumb pops to.
                fragOrganize.setDeptId(String.valueOf(depts.get(position).getId()));
                fragOrganize.setPath(path + ">" + depts.get(position).getName());
                fragOrganize.setMessageInfoCopy(messageInfoCopy);
                fragOrganize.setType(type);
                activity.switchFragment(FragOrganize.this, fragOrganize, "fragOrganize_" + depts.get(position).getName(), R.id.contacts_container);
            }
        });
        memberList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactsActivity activity = (ContactsActivity) getActivity();
                if (type == 2) {
                    sendMessage(members.get(position));
                } else if (type == 3) {
                    showPerInfoCardDialog(members.get(position));
                } else {
                    FragmentFriendDetail fragmentFriendDetail = new FragmentFriendDetail();
                    fragmentFriendDetail.setUserId(members.get(position).getId());
                    // Takes the text after the last ">" as the department name, so ">Sales>East"
                    // gives "East"; with no ">", lastIndexOf returns -1 and the whole path is
                    // used.
                    fragmentFriendDetail.setOrganizeName(path.substring( path.lastIndexOf(">")+1,path.length()));
                    activity.switchFragment(FragOrganize.this, fragmentFriendDetail, "fragmentFriendDetail", R.id.contacts_container);
                }
            }
        });
        // Adapters are attached before getData, so the response only has to notify them.
        deptList.setAdapter(deptAdapter);
        memberList.setAdapter(memberAdapter);
        getData();
    }

    private void getData() {
        // GET for the current deptId. The error listener is empty, so on failure the lists keep
        // whatever they already held.
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/dept/getAllForApp?deptId=" + deptId, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String str) {
                // Two-stage parse: first the outer ResponseBean, then its data field into the
                // department container.
                ResponseBean resultBean = JsonParseUtil.getBean(str, ResponseBean.class);
                result = JsonParseUtil.getBean(resultBean.getData(), SelectPersonContainerBean.class);

                // Clearing before addAll leaves the lists holding exactly the latest response;
                // both adapters are then told to redraw.
                depts.clear();
                members.clear();
                depts.addAll(result.getSubList());
                members.addAll(result.getUserList());
                deptAdapter.notifyDataSetChanged();
                memberAdapter.notifyDataSetChanged();
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError e) {

            }
        }));
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void registerListener() {

    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    /**
     * Holder for the single TextView of one breadcrumb in the path RecyclerView.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView path;

        ViewHolder(View v) {
            super(v);
            path = (TextView) v.findViewById(R.id.path);
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Shows a forward-confirmation dialog for messageInfoCopy, with this member as the recipient,
     * or a toast when there is no message to forward.
     */
    public void sendMessage(final SelectPersonContainerBean.UserListBean contactBean) {
        final String[] str = new String[]{"[文件]", "[视频]", "[图片]"};
        if (messageInfoCopy != null) {
            String content = "";
            // Message types 80, 64 and 32 preview as the first, second and third label in str; any
            // other type previews the message's own text content.
            if (messageInfoCopy.getMsgType() == 80) {
                content = str[0];
            } else if (messageInfoCopy.getMsgType() == 64) {
                content = str[1];
            } else if (messageInfoCopy.getMsgType() == 32) {
                content = str[2];
            } else {
                content = messageInfoCopy.getMessContent();
            }
            CommomDialog dialog = new CommomDialog(getContext(), R.style.ActionSheetDialogStyle,
                    "消息转发", content, contactBean.getRealName(),
                    contactBean.getThumbnail(), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // On confirm, opens a one-to-one chat with this member carrying the
                        // message as "data" with type "2", and records "isReSend" as true. It then
                        // finishes this activity and ChatActivity.chatActivity, which must be
                        // non-null at this point. The new chat is started before the old
                        // activities are finished.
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
        } else ToastUtil.show(getActivity(), "不能转发空值");
    }

    /**
     * Asks for confirmation, then hands the member's card fields back to this activity's caller
     * through setResult with code 1013 and customMsgType 1, and finishes the activity.
     */
    public void showPerInfoCardDialog(final SelectPersonContainerBean.UserListBean contactBean) {
        CommomDialog dialog = new CommomDialog(getContext(), R.style.ActionSheetDialogStyle,
                "发送名片", "[个人名片]" + contactBean.getRealName(), contactBean.getRealName(),
                contactBean.getThumbnail(), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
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
