/*
 * Shows the files shared in one group conversation as a list, built from messages the IM SDK has
 * stored on the device. setGroupId must be called before the view is created, because onCreateView
 * runs initView, which runs getData at once; with a null group id nothing is loaded. getData asks
 * the conversation for up to 1000 local messages and passes them to setAdapterData. setAdapterData
 * keeps the messages whose first element is a file, wraps each in a TIMFileElemCopy with its
 * sender, time and local path, and fills fileElemCopyList. Tapping a row opens the file at that
 * path when it exists on disk, and otherwise shows a toast.
 */
package com.tencent.qcloud.uikit.business.chat.group.view.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMFileElemCopy;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.FileAdapter;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.CommonUtils;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragAllFileGroup extends BaseFragment {
    private PageTitleBar mTitleBar;
    private View mBaseView;
    private TIMConversation mCurrentConversation;
    private TIMConversationExt mCurrentConversationExt;
    /**
     * One entry per file message, in the order getLocalMessage returned them, and only ever
     * appended to. List positions match the adapter rows, which the click handler relies on.
     */
    List<TIMFileElemCopy> fileElemCopyList=new ArrayList<>();
    /**
     * Must be set through setGroupId before onCreateView, since getData skips loading when it is
     * null.
     */
    String groupId;
    TextView nodataTv;
    ListView searchList;
    LinearLayout searsh_ll;
    private FileAdapter loacalMessageAdapter;
    ImageView nodateIv;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.group_search_localmessage_panelcopy, container, false);
        initView();
        return mBaseView;
    }
    public void initView() {
        mTitleBar = mBaseView.findViewById(R.id.start_group_title_bar);
        mTitleBar.setTitle("文件", PageTitleBar.POSITION.CENTER);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        // The search bar is hidden because this layout is shared with the text search screen, and
        // this page only lists files.
        searsh_ll= (LinearLayout) mBaseView.findViewById(R.id.search_ll);
        searsh_ll.setVisibility(View.GONE);
        searchList =  mBaseView.findViewById(R.id.search_result);
        nodateIv= (ImageView) mBaseView.findViewById(R.id.iv_search_nodata);
        nodataTv= (TextView) mBaseView.findViewById(R.id.tv_search_nodata);
        nodataTv.setVisibility(View.GONE);
        // Loading is asynchronous, so rows only exist once the callback has run setAdapterData and
        // set the adapter.
        getData();
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fileElemCopyList directly, which holds because the adapter was
                // built on that same list. A row whose data path is null does nothing on tap.
                TIMFileElem elem=fileElemCopyList.get(position).getTimFileElem();
                if(fileElemCopyList.get(position).getDataPath()!=null){
                    File file=new File(fileElemCopyList.get(position).getDataPath());
                    // The path was taken from the message at load time, so the file may not be on
                    // disk, for example if it was never downloaded; in that case the user gets a
                    // toast instead.
                    if(file.exists()){
                        // The file type passed to the opener comes from the element's file name,
                        // not from the local path.
                        CommonUtils.openFiles(TUIKit.getAppContext(),fileElemCopyList.get(position).getDataPath(), CommonUtils.getFileType(elem.getFileName()));
                    }else {
                        UIUtils.toastLongMessage("请下载后查看");
                    }
                }

            }
        });

    }
    //获取数据
    private void getData() {
        if(groupId!=null){
            mCurrentConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,groupId);
            mCurrentConversationExt = new TIMConversationExt(mCurrentConversation);
            // Requests at most 1000 messages from local storage only. Errors are ignored, so a
            // failed load leaves the views as the layout set them.
            mCurrentConversationExt.getLocalMessage(1000, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {

                }
                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    // An empty result skips setAdapterData, so the no-data image keeps whatever
                    // visibility the layout gives it.
                    if(timMessages.size()>0){
                        setAdapterData(timMessages);
                    }
                }
            });
        }
    }
    //设置数据
    private void setAdapterData(List<TIMMessage> m) {
        for (int i = 0; i < m.size(); i++) {
            // Only the first element of each message is checked, so a file in a later element of a
            // message is not listed.
            TIMElem elem = m.get(i).getElement(0);
            if(elem!=null&&elem.getType()!=null&&elem.getType() == TIMElemType.File ){
                // The message is converted to a MessageInfo only to read its local data path.
                MessageInfo msg = MessageInfoUtil.TIMMessage2MessageInfo(m.get(i), true);
                TIMFileElemCopy timFileElemCopy=new TIMFileElemCopy();
                timFileElemCopy.setTimFileElem((TIMFileElem) m.get(i).getElement(0));
                timFileElemCopy.setTime(m.get(i).timestamp());
                timFileElemCopy.setUploadname(m.get(i).getSender());
                timFileElemCopy.setDataPath(msg.getDataPath());
                fileElemCopyList.add(timFileElemCopy);
            }
        }
        // Example: 5 messages of which 2 are file messages give 2 rows; with no file messages, the
        // no-data image is shown instead.
        if(fileElemCopyList.size()>0){
            nodateIv.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
            loacalMessageAdapter = new FileAdapter(getActivity(),fileElemCopyList);
            searchList.setAdapter(loacalMessageAdapter);
        }else {
            nodateIv.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        }
    }

}
