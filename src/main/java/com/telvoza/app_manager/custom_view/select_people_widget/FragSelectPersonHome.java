/*
 * Home screen of the people picker: it lists the people currently selected, opens the contacts and
 * organisation pickers, and confirms the selection through the hosting activity. The selection is
 * owned by ActivitySelectPeopleWidget; hasSelecteds is a local copy rebuilt from it on resume and
 * whenever the fragment is shown again, and checkbox changes are sent back to the activity instead
 * of editing the copy. The two flags onlyOrganize and isCanSelectSelf are read in initViews, so
 * they must be set before the views are created.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.ExpandListView;
import com.kongzue.dialog.v2.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class FragSelectPersonHome extends BaseFragment {
    @BindView(R.id.contact)
    TextView contact;
    @BindView(R.id.organize)
    TextView organize;
    @BindView(R.id.selected_list)
    ExpandListView selectedList;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.toolbar_right_tv)
    TextView confirm;
    @BindView(R.id.self_layout)
    LinearLayout selfLayout;
    @BindView(R.id.view_contact)
    View contactView;

    /**
     * Refilled in place by updateData because the adapter keeps this reference.
     */
    List<SelectPersonContainerBean.UserListBean> hasSelecteds = new ArrayList<>();
    SelectAdapter adapter;

    private boolean isCanSelectSelf = false;

    /**
     * When true the contacts entry and its view are hidden, leaving only the organisation picker.
     */
    private boolean onlyOrganize = false;

    public void setOnlyOrganize(boolean onlyOrganize) {
        this.onlyOrganize = onlyOrganize;
    }

    ActivitySelectPeopleWidget activity;

    @Override
    public int getLayoutID() {
        return R.layout.frag_select_people;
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
        if (onlyOrganize) {
            contactView.setVisibility(View.GONE);
            contact.setVisibility(View.GONE);
        }
        activity = (ActivitySelectPeopleWidget) getActivity();
        adapter = new SelectAdapter(getContext(), hasSelecteds);
        // Row indices refer to hasSelecteds, so the copy must match what the adapter shows; each
        // change goes to the activity, and the copy itself is refreshed only by updateData.
        adapter.setOnCheckBoxChangeListener(new SelectAdapter.OnCheckBoxChangeListener() {
            @Override
            public void onCheckedChange(int i, boolean isChecked) {
                if (isChecked) {
                    activity.checkRepeat(hasSelecteds.get(i));
                } else {
                    activity.removeFromHasSelect(hasSelecteds.get(i));
                }
            }

        });
        selectedList.setAdapter(adapter);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection shows a tip instead of confirming.
                if (hasSelecteds.size() != 0) {
                    activity.doConfrim();
                } else {
                    TipDialog.show(getContext(), "请选择人员", 0);
                }

            }
        });
        // When self-selection is allowed, tapping the self row adds the current user under a fixed
        // label and confirms at once, without further picks.
        if (isCanSelectSelf) {
            selfLayout.setVisibility(View.VISIBLE);
            selfLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectPersonContainerBean.UserListBean userListBean = new SelectPersonContainerBean.UserListBean();
                    userListBean.setId(App.getInstance().getUserId_2());
                    userListBean.setRealName("我");
                    activity.checkRepeat(userListBean);
                    activity.doConfrim();
                }
            });
        } else {
            selfLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    /**
     * Rebuilds the copy from the activity. When the user may not pick themselves, any entry whose
     * id equals the current user's id is marked uncheckable; because addAll copies references, the
     * flag is set on the same beans the activity holds.
     */
    private void updateData() {
        hasSelecteds.clear();
        hasSelecteds.addAll(activity.getHasSelecteds());
        if (!isCanSelectSelf) {
            for (int a = 0; a < hasSelecteds.size(); a++) {
                if (hasSelecteds.get(a).getId().equals(App.getInstance().getUserId_2())) {
                    hasSelecteds.get(a).setUnCheckable(true);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateData();
        }
    }

    @OnClick({R.id.organize, R.id.contact})
    public void onViewClicked(View view) {
        ActivitySelectPeopleWidget activitySelectPeopleWidget = (ActivitySelectPeopleWidget) getActivity();
        FragSelectContacts fragSelectContacts;
        switch (view.getId()) {
            case R.id.contact:
                // The contacts picker gets type 1 in single mode and type 2 otherwise.
                fragSelectContacts = new FragSelectContacts("通讯录");
                if (activitySelectPeopleWidget.isSingleMode()) {
                    fragSelectContacts.setType(1);
                } else {
                    fragSelectContacts.setType(2);
                }
                activitySelectPeopleWidget.switchFragment(this, fragSelectContacts, "fragSelectContacts", 0);
                break;
            case R.id.organize:
                // The organisation picker is given the single-mode flag as its type.
                FragSelectOrganize fragSelectOrganize = new FragSelectOrganize();
                if (activitySelectPeopleWidget.isSingleMode()) {
                    fragSelectOrganize.setType(true);
                } else {
                    fragSelectOrganize.setType(false);
                }
                activitySelectPeopleWidget.switchFragment(this, fragSelectOrganize, "FragSelectOrganize", 0);
                break;
        }
    }

    /**
     * Takes effect only if called before initViews, which sets the self row's visibility once.
     */
    public void setIsCanSelectSelf(boolean isCanSelectSelf) {
        this.isCanSelectSelf = isCanSelectSelf;
    }
}
