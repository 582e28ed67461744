/*
 * Shows one level of the organisation tree for the people picker. It fetches the sub-departments
 * and users of deptId, lists them, and pushes a new instance of itself when the user drills into a
 * sub-department, passing the path extended by ">" and the child's name. Every selection change
 * goes to the hosting ActivitySelectPeopleWidget through checkRepeat and removeFromHasSelect, so
 * the chosen people are held by the activity rather than by this fragment. A department checkbox
 * starts a second request that adds or removes all of that department's users. In single mode the
 * member list uses OrganizeSingleAdapter, installed once data arrives, instead of MemberAdapter,
 * and the selected-count hint is refreshed on EventBus size-change events and whenever the
 * fragment is shown again.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragSelectOrganizeContainer extends BaseFragment {

    @BindView(R.id.dept_list)
    ExpandListView deptList;
    @BindView(R.id.member_list)
    ExpandListView memberList;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.path_layout)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.path)
    RecyclerView pathRL;
    @BindView(R.id.search)
    RelativeLayout search;


    @BindView(R.id.toolbar_left_btn)
    ImageView back;

    /**
     * Department whose contents getData requests; it is set through setDeptId before the fragment
     * is shown and is also handed to the search fragment.
     */
    private String deptId;
    /**
     * Breadcrumb of department names joined by ">", e.g. "A>B"; each drill-down appends one
     * segment, so a child named C gets "A>B>C". When it is null or empty no breadcrumb adapter is
     * installed.
     */
    private String path;
    /**
     * Last parsed response; its sub-departments and users are copied into depts and members.
     */
    SelectPersonContainerBean result;
    /**
     * These lists are shared with the adapters, so getData clears and refills them in place and
     * then notifies, rather than replacing the references.
     */
    List<SelectPersonContainerBean.SubListBean> depts = new ArrayList<>();
    List<SelectPersonContainerBean.UserListBean> members = new ArrayList<>();

    /**
     * The mode flags are copied from the activity in initViews; these defaults hold only until
     * then.
     */
    boolean isSingleMode = false;
    boolean isChoosableSelf = false;
    boolean isShowSearch = true;

    /**
     * memberAdapter is created only in multi-select mode, so every use of it is guarded by
     * !isSingleMode.
     */
    DeptAdapter deptAdapter;
    MemberAdapter memberAdapter;
    ActivitySelectPeopleWidget activity;
    OrganizeSingleAdapter organizeSingleAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.frag_select_organize_container;
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void initViews() {
        // activity must be assigned before updateHint, which reads the selection size from it.
        activity = (ActivitySelectPeopleWidget) getActivity();
        updateHint();
        isSingleMode = activity.isSingleMode();
        isChoosableSelf = activity.isChoosableSelf();
        isShowSearch = activity.isShowSearch();
        if (isShowSearch) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }
        // Each path segment becomes one horizontal item: for "A>B>C" the items read "A>", "B>" and
        // "C", and the last is drawn in the primary colour and is not clickable.
        if (!TextUtils.isEmpty(this.path)) {
            String[] paths = this.path.split(">");
            // Posting defers the scroll until after layout, so the scroll view can reach its right
            // end and show the current department.
            horizontalScrollView.post(new Runnable() {
                @Override
                public void run() {
                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                }
            });
            LogUtils.w(paths);
            pathRL.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            pathRL.setAdapter(new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_path, viewGroup, false);
                    ViewHolder viewHolder = new ViewHolder(view);
                    return viewHolder;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder1, final int i) {
                    ViewHolder viewHolder = (ViewHolder) viewHolder1;
                    viewHolder.path.setText(paths[i]);
                    if (i == paths.length - 1) {
                        viewHolder.path.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        viewHolder.path.setTextColor(getResources().getColor(R.color.black));
                        viewHolder.path.setText(paths[i] + ">");
                        viewHolder.path.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivitySelectPeopleWidget activitySelectPeopleWidget = (ActivitySelectPeopleWidget) getActivity();
                                // Pops back to the container pushed for that department, whose tag
                                // onDownClick built from the same name.
                                activitySelectPeopleWidget.popToFragment("fragSelectOrganizeContainer_" + paths[i]);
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
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivitySelectPeopleWidget activitySelectPeopleWidget = (ActivitySelectPeopleWidget) getActivity();
                // Returns to the fragment tagged FragSelectOrganize, leaving every nested
                // container level at once.
                activitySelectPeopleWidget.popToFragment("FragSelectOrganize");
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search fragment is limited to the current department.
                FraggmentSelectOrganizeSearch fraggmentSelectOrganizeSearch = new FraggmentSelectOrganizeSearch();
                fraggmentSelectOrganizeSearch.setDeptId(deptId);
                ActivitySelectPeopleWidget activitySelectPeopleWidget = (ActivitySelectPeopleWidget) getActivity();
                activitySelectPeopleWidget.switchFragment(FragSelectOrganizeContainer.this, fraggmentSelectOrganizeSearch, "fraggmentSelectOrganizeSearch", R.id.activiy_container);

            }
        });
        deptAdapter = new DeptAdapter(getContext(), depts, isSingleMode);
        if (!isSingleMode) {
            memberAdapter = new MemberAdapter(getContext(), members, isSingleMode);
        }
        // Drilling into a sub-department pushes a fresh container with the child's id and extended
        // path; the tag it gets is the one the breadcrumb later pops to.
        deptAdapter.setOnDownClickListener(new OnDownClickListener() {
            @Override
            public void onDownClick(int i) {
                ActivitySelectPeopleWidget activitySelectPeopleWidget = (ActivitySelectPeopleWidget) getActivity();
                FragSelectOrganizeContainer fragSelectOrganizeContainer = new FragSelectOrganizeContainer();
                fragSelectOrganizeContainer.setDeptId(String.valueOf(depts.get(i).getId()));
                fragSelectOrganizeContainer.setPath(path + ">" + depts.get(i).getName());
                activitySelectPeopleWidget.switchFragment(FragSelectOrganizeContainer.this, fragSelectOrganizeContainer, "fragSelectOrganizeContainer_" + depts.get(i).getName(), 0);
            }
        });
        // Checking a department adds all its users (mode 0) and unchecking removes them (mode 1);
        // either change takes effect only when the request returns.
        deptAdapter.setOnCheckBoxChangeListener(new DeptAdapter.OnCheckBoxChangeListener() {
            @Override
            public void onCheckedChange(int i, boolean isChecked) {
                if (isChecked) {
                    getUsersByDept(depts.get(i).getId(), 0);
                } else {
                    getUsersByDept(depts.get(i).getId(), 1);
                }
            }

        });
        if (!isSingleMode) {
            memberAdapter.setOnCheckBoxChangeListener(new OnCheckBoxChangeListener() {
                @Override
                public void onCheckedChange(int i, boolean isChecked) {
                    // When search is hidden the activity is told which department the pick came
                    // from, and unchecking clears that again; the person itself is added or
                    // removed in the activity's list.
                    if (isChecked) {
                        activity.getHasSelecteds();
                        if (!isShowSearch) {
                            activity.setCurrDeptId(deptId);

                        }
                        activity.checkRepeat(members.get(i));
                    } else {
                        if (!isShowSearch) {
                            activity.setCurrDeptId(null);
                        }
                        activity.removeFromHasSelect(members.get(i));
                    }
                }

            });
        }
        deptList.setAdapter(deptAdapter);
        if (!isSingleMode) {
            memberList.setAdapter(memberAdapter);
        }
        // Data is fetched only after the adapters are attached, so the response just refills the
        // lists and notifies.
        getData();
    }

    // i == 0 adds the department's users to the selection, otherwise removes them
    private void getUsersByDept(int id, final int i) {
        // Requests the department's users and passes each returned user to the activity one at a
        // time. Request errors are ignored, so a failed call leaves the selection unchanged.
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/dept/getUsersForDept?deptId=" + id, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                List<SelectPersonContainerBean.UserListBean> list = JsonParseUtil.getArray(responseBean.getData(), SelectPersonContainerBean.UserListBean.class);
                for (int a = 0; a < list.size(); a++)
                    if (i == 0) {
                        activity.checkRepeat(list.get(a));
                    } else {
                        activity.removeFromHasSelect(list.get(a));
                    }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
    }

    /**
     * The count comes from the activity's selection list, so it reflects picks made in any picker
     * fragment.
     */
    private void updateHint() {
        int size = activity.getHasSelecteds().size();
        LogUtils.i(activity.getHasSelecteds());
        hint.setText("已选择：" + size + "人");
    }

    private void getData() {
        // Fetches the sub-departments, users and director of deptId; errors are ignored, leaving
        // the lists as they were.
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET, App.getInstance().getIP() + "/userManager/dept/getAllForApp?deptId=" + deptId, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.w(response);
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                result = JsonParseUtil.getBean(responseBean.getData(), SelectPersonContainerBean.class);
                // Clearing before adding keeps a repeated call from duplicating rows.
                depts.clear();
                members.clear();
                depts.addAll(result.getSubList());
                members.addAll(result.getUserList());
                // The director id is passed on only in multi mode, since memberAdapter is null
                // otherwise.
                if (!TextUtils.isEmpty(result.getDirector()) && !isSingleMode)
                    memberAdapter.setDirectorId(result.getDirector());
                // Single mode builds its adapter only now, after members has been filled.
                if (isSingleMode) {
                    setAdapter(members);
                }
                deptAdapter.notifyDataSetChanged();
                if (!isSingleMode) {
                    memberAdapter.notifyDataSetChanged();
                }


            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        }));
        // Confirm returns to the home fragment, which shows the shared selection; this listener is
        // set again on every getData call.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (activity).popToFragment("fragSelectPersonHome");
            }
        });
    }

    /**
     * Replaces the member list's adapter with a single-choice one. Its listener indexes members,
     * so users is expected to be that same list, as getData passes it.
     */
    private void setAdapter(List<SelectPersonContainerBean.UserListBean> users) {
        organizeSingleAdapter = new OrganizeSingleAdapter(getContext(), users);
        organizeSingleAdapter.setOnCheckBoxChangeListener(new OnCheckBoxChangeListener1() {
            @Override
            public void onCheckedChange(int i, boolean isChecked) {
                if (isChecked) {
                    activity.getHasSelecteds();
                    // Unlike multi mode, the current department is recorded on every check
                    // regardless of isShowSearch, and cleared on every uncheck.
                    activity.setCurrDeptId(deptId);
                    activity.checkRepeat(members.get(i));
                } else {
                    activity.setCurrDeptId(null);
                    activity.removeFromHasSelect(members.get(i));
                }
            }
        });
        memberList.setAdapter(organizeSingleAdapter);
        organizeSingleAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the single text view of one breadcrumb item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView path;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            path = itemView.findViewById(R.id.path);
        }
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the whole
        // fragment lifetime, including while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {
        // Only the picker's size-change message refreshes the hint; other events are ignored.
        if (event.getOpera().equals("selectPeopleWidget")) {
            if (event.getMsg().equals("selectSizeChange")) {
                updateHint();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the hint whenever the fragment becomes visible again, so it matches picks made
        // elsewhere in the picker.
        if (!hidden) {
            updateHint();
        }
    }

    /**
     * Must be set before initViews, which splits it into breadcrumb items only once.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
