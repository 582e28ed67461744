/*
 * Binds a list of net-disk rows to list items, each showing a name, an optional creator, an icon
 * picked from the lowercased type, size and time text, and an operation button. The row list, the
 * two display flags and the click callback are shared between the setters and getView, which reads
 * them each time a row is bound. setOperVisbilityGone and setOnOperClick take effect on rows bound
 * after the call, so rows already on screen change only after a refresh. The callback must be set
 * before any operation button is tapped.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.List;

public class NetDiskAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show once the
     * adapter is refreshed.
     */
    List<NetDiskListBean.RowsBean> data;
    Context context;
    /**
     * When true, the operation button on folder rows depends on each row's writable flag; only the
     * three-argument constructor sets it.
     */
    boolean isDeptMode = false;
    /**
     * Set by setOperVisbilityGone and never cleared here; once true it hides the operation button
     * on every row, whatever the type.
     */
    boolean isUnShowOper = false;
    OnOperClick onOperClick;
    public NetDiskAdapter(List<NetDiskListBean.RowsBean> data, Context context) {
        this.data=data;
        this.context=context;
    }


    public NetDiskAdapter(List<NetDiskListBean.RowsBean> data, Context context,boolean isDeptMode) {
        this.data=data;
        this.context=context;
        this.isDeptMode=isDeptMode;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder=null;
        // A recycled row already carries its ViewHolder as a tag, so views are looked up only when
        // a new row is inflated.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_net_disk,null);
            holder=new ViewHolder();
            holder.name=view.findViewById(R.id.name);
            holder.creatorName=view.findViewById(R.id.creator_name);
            holder.size=view.findViewById(R.id.size);
            holder.date=view.findViewById(R.id.date);
            holder.icon=view.findViewById(R.id.icon);
            holder.oper=view.findViewById(R.id.oper);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag(); }
        holder.name.setText(this.data.get(position).getName());
        // Rows with a null or empty creator name hide the field, and the field is shown again
        // explicitly because a recycled row may have hidden it.
        if (TextUtils.isEmpty(this.data.get(position).getUserName())){
            holder.creatorName.setVisibility(View.GONE);
        }else {
            holder.creatorName.setText(this.data.get(position).getUserName());
            holder.creatorName.setVisibility(View.VISIBLE);
        }
        //加载图标
        String type="";
        // Types compare case-insensitively, e.g. "PNG" becomes "png" and gets the photo icon; a
        // null or empty type stays "" and falls to the unknown icon.
        if (!TextUtils.isEmpty(this.data.get(position).getType())){
            type=this.data.get(position).getType().toLowerCase();
        }
        switch (type){
            case "folder":
                GlideApp.with(context).load(R.mipmap.icon_folder).centerCrop().fitCenter().into(holder.icon);
                break;
            case "txt":
                GlideApp.with(context).load(R.mipmap.icon_txt).centerCrop().fitCenter().into(holder.icon);
                break;
            case "word":
                GlideApp.with(context).load(R.mipmap.icon_word).centerCrop().fitCenter().into(holder.icon);
                break;
            case "ppt":
                GlideApp.with(context).load(R.mipmap.icon_ppt).centerCrop().fitCenter().into(holder.icon);
                break;
            case "excel":
                GlideApp.with(context).load(R.mipmap.icon_excel).centerCrop().fitCenter().into(holder.icon);
                break;
            case "rar":
            case "zip":
            case "7z":
                GlideApp.with(context).load(R.mipmap.icon_compress).centerCrop().fitCenter().into(holder.icon);
                break;
            case "bmp":
            case "jpg":
            case "png":
            case "gif":
                GlideApp.with(context).load(R.mipmap.icon_photo).centerCrop().fitCenter().into(holder.icon);
                break;
            case "mp3":
            case "wma":
            case "flac":
            case "aac":
            case "ogg":
                GlideApp.with(context).load(R.mipmap.icon_radio).centerCrop().fitCenter().into(holder.icon);
                break;
            case "mp4":
            case "avi":
            case "wmv":
            case "rmvb":
            case "mov":
                GlideApp.with(context).load(R.mipmap.icon_video).centerCrop().fitCenter().into(holder.icon);
                break;
            default:
                GlideApp.with(context).load(R.mipmap.icon_unknown).centerCrop().fitCenter().into(holder.icon);
                break;
        }
        //加载文件大小和文件时间
        if (type.equals("folder")){
            holder.size.setText(this.data.get(position).getShowTime());
            holder.date.setVisibility(View.GONE);
        }else {
            holder.size.setText(this.data.get(position).getSizeStr());
            holder.date.setText(this.data.get(position).getShowTime());
            holder.date.setVisibility(View.VISIBLE);
        }

        // The listener captures this bind's position and reports the row's raw type string, not
        // the lowercased one.
        holder.oper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperClick.onClick(position,data.get(position).getType());
            }
        });
        if (isUnShowOper){
            holder.oper.setVisibility(View.GONE);
        }else{
            // Non-folder rows always show the button; a folder row in department mode shows it
            // only when the row is writable.
            if ("folder".equals(type)){
                if (isDeptMode){
                    if (!data.get(position).isWritable()){
                        holder.oper.setVisibility(View.GONE);
                    }else{
                        holder.oper.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                holder.oper.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    static class ViewHolder{
        TextView name;
        TextView creatorName;
        TextView size;
        TextView date;
        ImageView icon;
        ImageView oper;
    }

    public void setOperVisbilityGone(){
        isUnShowOper=true;
    }


    public void setOnOperClick(OnOperClick onOperClick) {
        this.onOperClick = onOperClick;
    }

    /**
     * Receives the tapped row's position and its type as stored in the row.
     */
    interface OnOperClick{
        void onClick(int position,String type);
    }
}
