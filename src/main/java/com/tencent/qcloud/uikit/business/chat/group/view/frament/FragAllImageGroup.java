/*
 * Shows the images sent in one group conversation as a grid, built from messages stored on the
 * device. setGroupId must come before onCreateView, since initView calls getData right away and a
 * null group id loads nothing. getData requests up to 1000 local messages. setAdapterData keeps
 * the messages whose first element is an image and stores each one's Original-type variants and
 * send time in a TIMImageElemCopy. It then gives the grid one image per message. No tap handling
 * is set on the grid.
 */
package com.tencent.qcloud.uikit.business.chat.group.view.frament;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMImageElemCopy;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.ImageAdapter;
import com.tencent.qcloud.uikit.common.BaseFragment;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FragAllImageGroup extends BaseFragment {
    private PageTitleBar mTitleBar;
    private View mBaseView;
    private TIMConversation mCurrentConversation;
    private TIMConversationExt mCurrentConversationExt;
    /**
     * One entry per image message in returned order, only appended to. An entry may hold an empty
     * image list when its message had no Original variant.
     */
    List<TIMImageElemCopy> imageElemCopyList=new ArrayList<>();
    String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // In this layout the search_result view is a GridView, unlike the list layout used by the
        // file and text screens.
        mBaseView = inflater.inflate(R.layout.group_search_localmessage_panel, container, false);
        initView();
        return mBaseView;
    }
    GridView searchList;
    LinearLayout searsh_ll;
    private ImageAdapter loacalMessageAdapter;
    ImageView nodateIv;

    public void initView() {
        mTitleBar = mBaseView.findViewById(R.id.start_group_title_bar);
        mTitleBar.setTitle("图片", PageTitleBar.POSITION.CENTER);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        searsh_ll= (LinearLayout) mBaseView.findViewById(R.id.search_ll);
        // The search bar is hidden, since this page only browses images.
        searsh_ll.setVisibility(View.GONE);
        searchList =  mBaseView.findViewById(R.id.search_result);
        nodateIv= (ImageView) mBaseView.findViewById(R.id.iv_search_nodata);
        getData();
    }
    //获取数据
    private void getData() {
        if(groupId!=null){
            mCurrentConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,groupId);
            mCurrentConversationExt = new TIMConversationExt(mCurrentConversation);
            // Load errors are ignored, and an empty result never reaches setAdapterData, so the
            // grid and the no-data image keep their layout state.
            mCurrentConversationExt.getLocalMessage(1000, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                }
                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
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
            final TIMElem elem = m.get(i).getElement(0);
            final List<TIMImage> images=new ArrayList<>();
            // Only the first element is checked, so an image in a later element of a message is
            // skipped.
            if(elem!=null&&elem.getType()!=null&&elem.getType() == TIMElemType.Image){
                TIMImageElemCopy timImageElemCopy=new TIMImageElemCopy();
                TIMImageElem timImageElem=(TIMImageElem) m.get(i).getElement(0);
                List<TIMImage> imagesEveryFile=new ArrayList<>();
                if(timImageElem.getImageList().size()>0){
                    for (int j=0;j<timImageElem.getImageList().size();j++){
                        // An image element carries several variants of one picture, and only the
                        // Original ones are kept. Example: a list of thumbnail, large and original
                        // variants yields one kept image.
                        if(timImageElem.getImageList().get(j).getType()== TIMImageType.Original){
                            imagesEveryFile.add(timImageElem.getImageList().get(j));
                        }
                    }
                }
                timImageElemCopy.setImages(imagesEveryFile);
                timImageElemCopy.setTime(m.get(i).timestamp());
                imageElemCopyList.add(timImageElemCopy);
            }
        }
        // The check counts image messages, not kept images. If none of the messages had an
        // Original variant, the grid is shown empty and the no-data image stays hidden.
        if(imageElemCopyList.size()>0){
            nodateIv.setVisibility(View.GONE);
            searchList.setVisibility(View.VISIBLE);
            // The grid gets one image per message that kept an Original, the first one kept for
            // it, in the order the messages were returned.
            List<TIMImage> timImages=new ArrayList<>();
            for (int i=0;i<imageElemCopyList.size();i++){
                if(imageElemCopyList.get(i).getImages().size()>0){
                    timImages.add(imageElemCopyList.get(i).getImages().get(0));
                }
            }

            // The adapter gets a separate list, so grid positions do not line up with
            // imageElemCopyList when some entries had no image to show.
            loacalMessageAdapter = new ImageAdapter(getActivity(),timImages);
            searchList.setAdapter(loacalMessageAdapter);
        }else {
            nodateIv.setVisibility(View.VISIBLE);
            searchList.setVisibility(View.GONE);
        }
    }
}
