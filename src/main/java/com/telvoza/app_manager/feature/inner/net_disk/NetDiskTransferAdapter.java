/*
 * Binds transfer rows to list items in one of two modes set by setDowned: while not downed each
 * row shows a circular progress bar, and when downed each row shows a delete button instead. Only
 * the first row takes a live value from the OnSetProgress callback and the rest show zero, so the
 * bar moves only when the list is redrawn. Deleting a row removes a matching file from the current
 * user's folder under the app's external files directory, but only after isInsideDir confirms the
 * path stays in that folder, and then drops the row and refreshes. The row list is shared by
 * reference with the caller.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class NetDiskTransferAdapter extends BaseAdapter {

    /**
     * Held by reference; the delete handler removes entries from this same list.
     */
    List<NetDiskListBean.RowsBean> data;
    Context context;
    /**
     * False shows progress bars and true shows delete buttons; it is read at bind time, so a
     * change needs a refresh.
     */
    private boolean downed;
    OnSetProgress onSetProgress;
    public NetDiskTransferAdapter(List<NetDiskListBean.RowsBean> data, Context context) {
        this.data=data;
        this.context=context;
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder=null;
        // New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
        // it.
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.item_net_disk_transfer,null);
            holder=new ViewHolder();
            holder.name=view.findViewById(R.id.name);
            holder.size=view.findViewById(R.id.size);
            holder.date=view.findViewById(R.id.date);
            holder.icon=view.findViewById(R.id.icon);
            holder.circleProgressBar=view.findViewById(R.id.line_progress);
            holder.delete=view.findViewById(R.id.delete);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag(); }
        holder.name.setText(this.data.get(position).getName());
        //加载图标
        String type="";
        // Only null is checked here; an empty type stays "" and, like an unrecognised one, takes
        // the unknown icon and shows size and time.
        if (this.data.get(position).getType()!=null){
            type=this.data.get(position).getType().toLowerCase();
        }
        switch (type){
            // For folders and the document types txt, word, ppt and excel, the size field holds
            // the time text and the date is hidden; archive, image, audio, video and unknown types
            // show size and time separately and make the date visible again, which matters for
            // recycled rows.
            case "folder":
                GlideApp.with(context).load(R.mipmap.icon_folder).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.GONE);
                break;
            case "txt":
                GlideApp.with(context).load(R.mipmap.icon_txt).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.GONE);
                break;
            case "word":
                GlideApp.with(context).load(R.mipmap.icon_word).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.GONE);
                break;
            case "ppt":
                GlideApp.with(context).load(R.mipmap.icon_ppt).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.GONE);
                break;
            case "excel":
                GlideApp.with(context).load(R.mipmap.icon_excel).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.GONE);
                break;
            case "rar":
            case "zip":
            case "7z":
                GlideApp.with(context).load(R.mipmap.icon_compress).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getSizeStr());
                holder.date.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.VISIBLE);
                break;
            case "bmp":
            case "jpg":
            case "png":
            case "gif":
                GlideApp.with(context).load(R.mipmap.icon_photo).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getSizeStr());
                holder.date.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.VISIBLE);
                break;
            case "mp3":
            case "wma":
            case "flac":
            case "aac":
            case "ogg":
                GlideApp.with(context).load(R.mipmap.icon_radio).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getSizeStr());
                holder.date.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.VISIBLE);
                break;
            case "mp4":
            case "avi":
            case "wmv":
            case "rmvb":
            case "mov":
                GlideApp.with(context).load(R.mipmap.icon_video).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getSizeStr());
                holder.date.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.VISIBLE);
                break;
            default:
                GlideApp.with(context).load(R.mipmap.icon_unknown).centerCrop().fitCenter().into(holder.icon);
                holder.size.setText(this.data.get(position).getSizeStr());
                holder.date.setText(this.data.get(position).getShowTime());
                holder.date.setVisibility(View.VISIBLE);
                break;
        }

        if (!downed){
            holder.circleProgressBar.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            // Position 0 is treated as the active transfer: its bar shows whatever onProgress
            // returns, or 0 when no callback is set; every other row's bar is reset to 0.
            if (position==0){
                if (onSetProgress!=null){
                    int onProgress = onSetProgress.onProgress();
                    holder.circleProgressBar.setProgress(onProgress);
                }else {
                    holder.circleProgressBar.setProgress(0);
                }
            }else{
                holder.circleProgressBar.setProgress(0);
            }
        }else{
            holder.circleProgressBar.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The folder is the external files dir plus "/" plus the stored login user id,
                    // e.g. user id "42" gives ".../42", and the file is looked up there by the
                    // row's name.
                    SharedPreferences userManager = context.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
                    String userId = userManager.getString("login_user_id", "");
                    File cacheDir = new File(context.getExternalFilesDir("").getAbsolutePath() +"/"+ userId);
                    File file = new File(cacheDir, data.get(position).getName());
                    // The file is deleted only when its canonical path is inside that folder and
                    // it exists; the row is removed from the list either way.
                    if (isInsideDir(cacheDir, file) && file.exists()){
                        file.delete();
                    }
                    // Removing by the captured position and calling notifyDataSetChanged redraws
                    // the list, so later rows shift up one place.
                    data.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        return view;
    }

    static class ViewHolder{
        TextView name;
        TextView size;
        TextView date;
        ImageView icon;
        CircleProgressBar circleProgressBar;
        ImageView delete;
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments; a trailing separator is added
     * so "/a/b" does not count "/a/bc" as inside, and the folder itself is not inside itself. An
     * IOException while resolving yields false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void setDowned(boolean downed) {
        this.downed = downed;
    }

    /**
     * The callback is queried only while getView binds row 0.
     */
    public void setOnSetProgress(OnSetProgress onSetProgress) {
        this.onSetProgress = onSetProgress;
    }
    interface OnSetProgress{
        int onProgress();
    }
}
