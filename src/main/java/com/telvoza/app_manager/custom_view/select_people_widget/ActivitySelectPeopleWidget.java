/*
 * Hosts a person picker. On start it reads intent extras and places one of two fragments in the
 * container: a contacts fragment for inviting members to an IM group, or an organization home
 * fragment. Callers add and remove people through checkRepeat and removeFromHasSelect. These keep
 * the shared hasSelecteds list and post a sticky selectSizeChange event after each change.
 * doConfrim turns the checked entries into the outcome. In IM mode it invites them to the group
 * through the IM SDK and sets result code 100; otherwise it returns them as the "ids" extra with
 * RESULT_OK.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.utils.ToastUtil;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupMemberResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivitySelectPeopleWidget extends BaseActivity {

    /**
     * When true, checkRepeat replaces the whole selection with the newest user, and doConfrim also
     * returns curDeptId.
     */
    private boolean isSingleMode = false;
    /**
     * Passed to the home fragment. In live-push mode, false makes doConfrim leave out the current
     * user.
     */
    private boolean isChoosableSelf = false;
    /**
     * Chooses the group-invite path in both initView and doConfrim.
     */
    private boolean isImSelect = false;
    private boolean isSend = false;//是否是发送视频页面
    private boolean isLivePush = false;//是否是直播页面
    private boolean isShowSearch = true;

    /**
     * Selection shared through getHasSelecteds. setHasSelecteds replaces the reference, so anyone
     * holding the old list won't see later changes.
     */
    List<SelectPersonContainerBean.UserListBean> hasSelecteds = new ArrayList<>();

    /**
     * Only written by setCurrDeptId and only returned in single mode.
     */
    private String currDeptId;

    public void setCurrDeptId(String currDeptId) {
        this.currDeptId = currDeptId;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_container;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView(View v) {

        // In IM mode no other extra is read, so the mode flags keep their field defaults.
        isImSelect = getIntent().getBooleanExtra("isImSelect", false);

        if (isImSelect) {
            FragSelectContacts fragSelectContacts = new FragSelectContacts("通讯录");
            fragSelectContacts.setType(2);
            fragSelectContacts.setImSelect(true);
            // The intent must carry extras here, since getExtras() is dereferenced directly.
            fragSelectContacts.setGroupId(getIntent().getExtras().getString("groupId"));
            addFragmentToActivity(R.id.activiy_container, fragSelectContacts, "fragSelectContacts");
            currentFrag = fragSelectContacts;
        } else {
            isLivePush = this.getIntent().getBooleanExtra("isLivePush", false);
            isSend = this.getIntent().getBooleanExtra("isSend", false);
            isSingleMode = this.getIntent().getBooleanExtra("isSingleMode", false);
            isChoosableSelf = this.getIntent().getBooleanExtra("isChoosableSelf", false);
            isShowSearch = this.getIntent().getBooleanExtra("isShowSearch", true);//是否显示搜索

            // Cleared first so that running initView again doesn't duplicate pre-selected people.
            hasSelecteds.clear();
            // Optional list of people already chosen by the caller. When it is absent, the
            // selection starts empty.
            List<SelectPersonContainerBean.UserListBean> selects = (List<SelectPersonContainerBean.UserListBean>) getIntent().getSerializableExtra("selects"); // 传递的已经选择了的人员列表
            if (selects != null) {
                hasSelecteds.addAll(selects);
            }

            FragSelectPersonHome fragSelectPersonHome = new FragSelectPersonHome();
            fragSelectPersonHome.setIsCanSelectSelf(isChoosableSelf);
            if (isLivePush) {
                fragSelectPersonHome.setOnlyOrganize(isLivePush);
                fragSelectPersonHome.setIsCanSelectSelf(isChoosableSelf);
            }
            addFragmentToActivity(R.id.activiy_container, fragSelectPersonHome, "fragSelectPersonHome");
            currentFrag = fragSelectPersonHome;
        }
    }

    @Override
    public void setListener() {

    }

    public List<SelectPersonContainerBean.UserListBean> getHasSelecteds() {
        return hasSelecteds;
    }

    /**
     * 	          功能描述：添加选中人员，重复会自动过滤
     * */
    public void checkRepeat(SelectPersonContainerBean.UserListBean user) {
        // Single mode: anything selected before is dropped, so the list holds only this user.
        if (isSingleMode) {
            if (hasSelecteds.size() != 0) {
                hasSelecteds.clear();
            }
            user.setChecked(true);
            hasSelecteds.add(user);
        } else {
            // Repeats are found by id. A repeat user object is still marked checked but is not
            // added, so the stored entry keeps its own flag.
            boolean isRepeat = false;
            for (int i = 0; i < hasSelecteds.size(); i++) {
                if (hasSelecteds.get(i).getId().equals(user.getId())) {
                    isRepeat = true;
                }
            }
            user.setChecked(true);
            if (!isRepeat) {
                hasSelecteds.add(user);
            }
        }
        // Sticky, so a subscriber that registers later still receives the latest size-change
        // notice.
        EventBus.getDefault().postSticky(new OperaEvent("selectPeopleWidget", "selectSizeChange"));
    }

    /**
     *  功能描述：删除已经选中的人员
     * */
    public void removeFromHasSelect(SelectPersonContainerBean.UserListBean user) {
        // Removes every entry with a matching id. The iterator allows removal during traversal.
        Iterator<SelectPersonContainerBean.UserListBean> iterator = hasSelecteds.iterator();
        while (iterator.hasNext()) {
            if (user.getId().equals(iterator.next().getId())) {
                iterator.remove();
            }
        }
        EventBus.getDefault().postSticky(new OperaEvent("selectPeopleWidget", "selectSizeChange"));
    }

    public void setHasSelecteds(List<SelectPersonContainerBean.UserListBean> selects) {
        this.hasSelecteds = selects;
    }

    public boolean isSingleMode() {
        return isSingleMode;
    }

    public boolean isShowSearch() {
        return isShowSearch;
    }

    public void setSingleMode(boolean isSingleMode) {
        this.isSingleMode = isSingleMode;
    }

    public boolean isChoosableSelf() {
        return isChoosableSelf;
    }

    public void setChoosableSelf(boolean isChoosableSelf) {
        this.isChoosableSelf = isChoosableSelf;
    }

    public void doConfrim() {
        List<SelectPersonContainerBean.UserListBean> userListBeans = new ArrayList<>();
        userListBeans.clear();


        // Only checked entries enter the result, but the thumbnail backfill below runs for every
        // entry.
        for (int i = 0; i < hasSelecteds.size(); i++) {
            if (hasSelecteds.get(i).isChecked()) {
                //如果是直播界面 并且不能@自己 排除掉自己
                if (isLivePush && !isChoosableSelf) {
                    if (!hasSelecteds.get(i).getId().equals(App.getInstance().getUserId_2())) {
                        userListBeans.add(hasSelecteds.get(i));
                    } else {
                        // The current user is marked uncheckable instead of being returned.
                        hasSelecteds.get(i).setUnCheckable(true);
                    }
                } else {
                    userListBeans.add(hasSelecteds.get(i));
                }
            }

            //头像字段为空时用headimage补齐thumbnail
            if (TextUtils.isEmpty(hasSelecteds.get(i).getThumbnail())) {
                hasSelecteds.get(i).setThumbnail(hasSelecteds.get(i).getHeadImage());
            }
        }

        // Only the ids of the checked users are sent to the group invite.
        if (isImSelect) {
            //IM接口：邀请群成员
            String groupId = getIntent().getExtras().getString("groupId");

            ArrayList <String> ids = new ArrayList<>();

            for (int i = 0; i < userListBeans.size(); i++) {
                ids.add(userListBeans.get(i).getId());
            }

            TIMValueCallBack<List<TIMGroupMemberResult>> callBack = new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                @Override
                public void onError(int code, String desc) {
                    // On failure, the error code is returned as a string extra under result code
                    // 100.
                    ToastUtil.show(ActivitySelectPeopleWidget.this, "添加失败"+"45455");
                    Intent intent = new Intent();
                    intent.putExtra("code", code + "");
                    setResult(100, intent);
                    finish();
                }

                @Override
                public void onSuccess(List<TIMGroupMemberResult> results) {
                    //遍历群成员添加结果对象列表，each对象包含了每一个待添加用户的操作结果
                    for(TIMGroupMemberResult result: results){
                        //输出添加操作的结果码
                        Log.d("IMlistAdd====", "result: " + result.getResult() + " user: " +  result.getUser());
                        Intent intent = new Intent();
                        setResult(100, intent);
                        finish();
                    }

                }
            };
            TIMGroupManagerExt.getInstance().inviteGroupMember(groupId, ids, callBack);
        } else {
            Intent data = new Intent();
            // The department id accompanies the result only in single mode.
            if (isSingleMode) {
                data.putExtra("curDeptId", currDeptId);
            }
            // userListBeans is an ArrayList, so the Serializable cast holds.
            data.putExtra("ids", (Serializable) userListBeans);
            setResult(Activity.RESULT_OK, data);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // With one back-stack entry, the activity finishes instead of letting super pop that
        // entry. Deeper stacks pop normally.
        if (getSupportFragmentManager().getBackStackEntryCount()==1){
            finish();
        }else{
            super.onBackPressed();
        }
    }
}
