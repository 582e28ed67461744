/*
 * Lets the group owner view and edit either the group notice or the group name in a single text
 * field. One button drives a two-flag edit cycle: the first press enables the field and turns the
 * button into save, and the second press checks the trimmed text and sends it through the group
 * chat manager. On success the callback puts the panel back into read-only mode and stamps the
 * update time. A listener set by the owner of the panel handles back navigation and is told about
 * name changes.
 */
package com.tencent.qcloud.uikit.business.chat.group.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.api.infos.IGroupMemberPanel;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatInfo;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupChatManager;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.GroupMemberCallback;
import com.tencent.qcloud.uikit.common.IUIKitCallBack;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.util.Date;
import java.util.List;

public class GroupNoticePanel extends LinearLayout implements IGroupMemberPanel {
    private PageTitleBar mTitleBar;
    private Button mResetInfoBtn;//编辑状态为保存
    private EditText resetNoticeEt;//公告修改
    private TextView updateTimeTv;//下面的时间显示
    private GroupMemberPanelEvent mEvent;
    private GroupChatInfo groupChatInfo;

    /**
     * isStartEdit mirrors whether the field is enabled, and isSave marks that the next button
     * press means save; the shown code sets and clears the two together.
     */
    private boolean isStartEdit=false;//是否开始编辑
    private boolean isSave = false;//保存或者重新编辑显示
    /**
     * Only 1 selects the group name; any other value, including the default 0, is saved as a
     * notice. The value is read on each save press, so it must be set before the user saves.
     */
    private int type = 0;//0为公告修改，1为群名称修改；

    public GroupNoticePanel(Context context) {
        super(context);
        init();
    }

    public GroupNoticePanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupNoticePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setType(int type){
        this.type=type;
    }

    /**
     * Every constructor calls this. It reads the current group info from the manager during
     * construction, so that info must already exist, or isOwner is called on null.
     */
    private void init() {
        inflate(getContext(), R.layout.groupinfo_or_update_panel, this);
        mTitleBar = (PageTitleBar) findViewById(R.id.group_member_title_bar);
        // 右侧更多按钮
        mTitleBar.setTitle("", PageTitleBar.POSITION.RIGHT);
        mTitleBar.getRightIcon().setVisibility(GONE);
        mTitleBar.setLeftClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEvent != null) {
                    //回退
                    mEvent.backBtnClick();
                }
            }
        });
        mResetInfoBtn = findViewById(R.id.group_reset_notice_btn);
        groupChatInfo = GroupChatManager.getInstance().getCurrentChatInfo();
        // Only this button enables the field, so for non-owners the text stays read-only.
        if(!groupChatInfo.isOwner()){//不是群主 不能修改公告 和 群名
            mResetInfoBtn.setVisibility(GONE);
        }
        resetNoticeEt = findViewById(R.id.groupinfo_update_notice_et);
        resetNoticeEt.setEnabled(isStartEdit);//初始不可编辑
        updateTimeTv =findViewById(R.id.groupinfo_update_time_tv);

        //保存或者重新编辑
        mResetInfoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the default flags the first press takes the else branch and enters edit
                // mode; the press after that lands here.
                if(isSave){//保存
                    if(resetNoticeEt.getText().toString().trim() != null){
                        // Blank or whitespace-only text only shows a toast, and the flags stay
                        // set, so the panel remains in edit mode for another try.
                        if(!resetNoticeEt.getText().toString().trim().equals("")){
                            if(type == 1){
                                resetGroupName();
                            }else{
                                resetNotice();
                            }
                        }else{
                            UIUtils.toastLongMessage("内容不能为空");
                        }
                    }else{
                        UIUtils.toastLongMessage("内容不能为空");
                    }
                }else{//重新编辑公告
                    if(isStartEdit){//如果是编辑状态取消编辑
                        isStartEdit=false;
                        isSave=false;
                        resetNoticeEt.setEnabled(isStartEdit);
                        mResetInfoBtn.setText("重新编辑");
                    }else{
                        isStartEdit=true;//设置编辑状态
                        resetNoticeEt.setSelection(resetNoticeEt.getText().length());
                        resetNoticeEt.setEnabled(isStartEdit);
                        mResetInfoBtn.setText("保存");
                        isSave = true;//现在的保存为真
                    }
                }
            }
        });
    }


    /**
     * The three member-panel callbacks below do nothing in this panel.
     */
    @Override
    public void initDefault() {

    }

    @Override
    public void setMembers(List<GroupMemberInfo> members) {

    }

    @Override
    public void setGroupMemberCallback(GroupMemberCallback callback) {

    }

    @Override
    public PageTitleBar getTitleBar() {
        return mTitleBar;
    }

    //修改群名称
    private void resetGroupName() {
        // Code 1 asks the manager to change the group name; on success the listener gets the
        // trimmed field text so it can show the new name elsewhere.
        GroupChatManager.getInstance().modifyGroupInfo(resetNoticeEt.getText().toString().trim(), 1,new IUIKitCallBack(){
            @Override
            public void onSuccess(Object data) {
                if (mEvent != null) {
                    mEvent.updateGroupUI(resetNoticeEt.getText().toString().trim());
                }
                UIUtils.toastLongMessage("修改成功");
                updateUI();
            }
            // On failure the error is logged and shown, and the flags are left unchanged, so the
            // user stays in edit mode and can retry.
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                QLog.e("modifyGroupNotice", errCode + ":" + errMsg);
                UIUtils.toastLongMessage(errMsg);
            }
        });
    }

    /**
     * 修改群公告
     */
    private void resetNotice() {
        // Code 2 changes the notice; unlike the name path, the listener is not told.
        GroupChatManager.getInstance().modifyGroupInfo(resetNoticeEt.getText().toString().trim(), 2,new IUIKitCallBack(){
            @Override
            public void onSuccess(Object data) {
                UIUtils.toastLongMessage("修改成功");
                updateUI();
            }
            @Override
            public void onError(String module, final int errCode, final String errMsg) {
                QLog.e("modifyGroupNotice", errCode + ":" + errMsg);
                UIUtils.toastLongMessage(errMsg);
            }
        });
    }

    //修改成功之后UI恢复
    private void updateUI(){
        // Clears both flags so the next press re-enters edit mode, then stamps the label with the
        // current time.
        isStartEdit=false;
        isSave=false;
        resetNoticeEt.setEnabled(isStartEdit);//设置当前状态不可编辑
        mResetInfoBtn.setText("重新编辑");
        updateTimeTv.setText("更新于 "+ DateTimeUtil.getTimeFormatText2(new Date()));
    }


    /**
     * Gives callers direct access to the field and the time label; the panel itself writes only
     * the label, after a successful save.
     */
    public EditText getNoticeEt(){
        return resetNoticeEt;
    }

    public TextView getUpdateTimeTv(){
        return updateTimeTv;
    }

    public void setMemberPanelEvent(GroupMemberPanelEvent event) {
        mEvent = event;
    }

    /**
     * backBtnClick fires from the title bar's left click, and updateGroupUI fires only after a
     * successful name change.
     */
    public interface GroupMemberPanelEvent {
        void backBtnClick();
        void updateGroupUI(String groupName);
    }
}
