/*
 * Backs a list of shared files, where each row shows an icon chosen from the file name, the name,
 * a formatted size, the uploader's nickname and a send time. The nickname is fetched through the
 * IM SDK profile query. Tapping a row's right-hand area opens a bottom dialog. Its action either
 * shows the local path when the file already exists there, or has the file element write the file
 * to that path. One dialog field is shared: each showBottomDialog call replaces it, and the cancel
 * button and the file callbacks dismiss whichever dialog it holds at that moment.
 */
package com.tencent.qcloud.uikit.business.chat.group.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMFileElemCopy;
import com.tencent.qcloud.uikit.common.utils.CommonUtils;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;
import com.tencent.qcloud.uikit.common.utils.FileUtil;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<TIMFileElemCopy> mList;
    private Context context;
    /**
     * Holds the most recently shown bottom dialog and stays null until the first menu tap.
     */
    Dialog dialog=null;

    /**
     * Keeps the caller's list reference, not a copy, so changes made to that list show once the
     * list is redrawn. The context is kept for building dialogs.
     */
    public FileAdapter(Context context, List<TIMFileElemCopy> list) {
        this.mList=list;
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated once and its child views are cached in a ViewHolder tag, so
        // recycled rows skip the findViewById lookups.
        if(convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_file_list, null);
            holder.imageView = (ImageView) view.findViewById(R.id.item_image_iv);
            holder.mFileName = (TextView) view.findViewById(R.id.item_filename_tv);
            holder.mFileSize = (TextView) view.findViewById(R.id.item_filesize_tv);
            holder.mFileUpload = (TextView) view.findViewById(R.id.item_fileupdate_tv);
            holder.mFileTime=(TextView)view.findViewById(R.id.item_filetime_tv);
            holder.more_ll=(LinearLayout) view.findViewById(R.id.item_right_more_ll);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        TIMFileElem timFileElem = mList.get(position).getTimFileElem();
        // Final copy for the click listener, so the dialog opens for the position this row was
        // bound to.
        final int currentPosition=position;
        CommonUtils.setFileIcon(timFileElem.getFileName(), holder.imageView);
        holder.mFileName.setText(timFileElem.getFileName());
        String formetFileSize = FileUtil.FormetFileSize(timFileElem.getFileSize());
        holder.mFileSize.setText(formetFileSize);
        // The text is cleared and the TextView is tagged with the current uploader before any
        // lookup starts. A recycled row therefore never keeps an earlier row's nickname, and a
        // late callback for an older uploader fails the tag check in setUploadName.
        holder.mFileUpload.setText("");
        holder.mFileUpload.setTag(mList.get(currentPosition).getUploadname());
        // With no uploader, the text stays empty and the tag is null, so any pending lookup from a
        // previous binding cannot match it.
        if(mList.get(currentPosition).getUploadname()!=null) {
            setUploadName(mList.get(currentPosition).getUploadname(),holder.mFileUpload);
        }
        // The stored time is in seconds and becomes milliseconds for Date. The 1000L keeps the
        // product in long arithmetic, so 1,600,000,000 s gives 1,600,000,000,000 ms.
        holder.mFileTime.setText(DateTimeUtil.getTimeFormatText1(new Date(mList.get(currentPosition).getTime()*1000L)));
        // A fresh listener is set on every bind, so a recycled row's button opens the dialog for
        // the row it now shows.
        holder.more_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog(currentPosition);
            }
        });
        return view;
    }

    /**
     * Resolves the uploader identifier to a nickname asynchronously. The TextView is set only when
     * the result holds a non-null first profile and the TextView is still bound to that uploader.
     * On error or an empty result the text is left as it was.
     */
    private void setUploadName(final String uploadname,final TextView mFileUpload) {
        // The profile query takes a list, so the single identifier is wrapped in a one-element
        // list and only the first result is examined.
        List<String> strings=new ArrayList<>();
        strings.add(uploadname);
        TIMFriendshipManager.getInstance().getUsersProfile(strings, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                if (result != null) {
                    if (result.size() > 0) {
                        TIMUserProfile profile = result.get(0);
                        if(profile!=null && uploadname.equals(mFileUpload.getTag())) {
                            mFileUpload.setText(profile.getNickName());
                        }
                    }
                }
            }
        });
    }

    /**
     * Caches a row's child views; it is stored as the row view's tag.
     */
    class ViewHolder {
        public ImageView imageView;
        public TextView mFileName;
        public TextView mFileSize;
        public TextView mFileUpload;
        public TextView mFileTime;
        public LinearLayout more_ll;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not stay stable when the list changes.
        return position;
    }

    /**
     * Builds a new full-width dialog on every call and anchors it at the bottom of the screen. The
     * same style serves as the dialog theme and its window animations. The position is captured
     * for the file action.
     */
    private void showBottomDialog(final int postion){
        dialog = new Dialog(context, R.style.custom_dialog2);
        View view = View.inflate(context, R.layout.dialog_custom_layout, null);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        //显示在底部
        window.setGravity(Gravity.BOTTOM);
        //动画
        window.setWindowAnimations(R.style.custom_dialog2);
        // The window is sized after setContentView so that the dialog spans the screen width and
        // its height wraps the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        dialog.findViewById(R.id.tv_upload_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFile(postion);
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the row's data path. If a file exists there, it only shows that path in a toast.
     * Otherwise it asks the file element to write its content to that path and reports success or
     * failure by toast from the asynchronous callback. Every outcome dismisses the shared dialog
     * field, and an empty list does nothing.
     */
    private void uploadFile(int i){
        if(mList.size()>0){
            final TIMFileElem fileElem=mList.get(i).getTimFileElem();
            File  f=new File(mList.get(i).getDataPath());
            if(f.exists()){
                UIUtils.toastLongMessage("文件地址:"+mList.get(i).getDataPath());
                dialog.dismiss();

            }else{
                final String path=mList.get(i).getDataPath();
                fileElem.getToFile(path, null, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        UIUtils.toastLongMessage("gettofile失败"+"，路径:"+fileElem.getPath());
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess() {
                        UIUtils.toastLongMessage("下载成功:"+path);
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
