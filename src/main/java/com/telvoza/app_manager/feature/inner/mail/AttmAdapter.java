/*
 * Lists mail attachments, showing each file's name with an icon chosen from its type string and an
 * action button whose behaviour depends on the mode set with setType. In mode 0 the button deletes
 * the attachment from the caller's list, in mode 1 it hands the attachment to an OnDownloadFile
 * callback, and tapping the row forwards it to OnClickAttm. Both callbacks are optional and simply
 * skipped when unset. getView reads the mode on each call, so a change of mode affects only rows
 * built after it.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.List;

public class AttmAdapter extends BaseAdapter {
    Context context;
    List<AttmBean> attms;
    /**
     * Defaults to 0, the delete mode; any value other than 0 or 1 leaves the action button with no
     * image and no listener.
     */
    int type = 0;
    OnDownloadFile onDownloadFile;
    OnClickAttm onClickAttm;

    public AttmAdapter(Context context, List<AttmBean> attms) {
        this.context = context;
        this.attms = attms;
    }

    @Override
    public int getCount() {
        return attms.size();
    }

    @Override
    public Object getItem(int position) {
        return attms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, so each listener captures this call's position.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mail_attm, null);
        RelativeLayout layout = view.findViewById(R.id.layout);
        ImageView icon = view.findViewById(R.id.icon);
        TextView name = view.findViewById(R.id.name);
        ImageView oper = view.findViewById(R.id.oper);
        name.setText(attms.get(position).getAttName());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickAttm != null)
                    onClickAttm.clickFile(attms.get(position));
            }
        });
        if (type == 0) {
            GlideApp.with(context).load(R.mipmap.close_gray).centerCrop().fitCenter().into(oper);
            oper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the caller's list directly, then redraws so later rows shift up
                    // and are rebound with their new positions.
                    attms.remove(position);
                    notifyDataSetChanged();
                }
            });
        } else if (type == 1) {
            GlideApp.with(context).load(R.mipmap.pull_down).centerCrop().fitCenter().into(oper);
            oper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDownloadFile != null)
                        onDownloadFile.downFile(attms.get(position));
                }
            });
        }
        // Type is matched as an exact, case-sensitive string: e.g. "JPG" or "docx" fall to the
        // unknown icon, and office files match only the words word, ppt and excel; a null type
        // throws NullPointerException in this switch.
        switch (attms.get(position).getType()) {
            case "mp3":
            case "wma":
            case "flac":
            case "aac":
            case "ogg":
                GlideApp.with(context).load(R.mipmap.icon_radio).centerCrop().fitCenter().into(icon);
                break;
            case "mp4":
            case "avi":
            case "wmv":
            case "rmvb":
            case "mov":
                GlideApp.with(context).load(R.mipmap.icon_video).centerCrop().fitCenter().into(icon);
                break;
            case "7z":
            case "zip":
            case "rar":
                GlideApp.with(context).load(R.mipmap.icon_compress).centerCrop().fitCenter().into(icon);
                break;
            case "txt":
                GlideApp.with(context).load(R.mipmap.icon_txt).centerCrop().fitCenter().into(icon);
                break;
            case "word":
                GlideApp.with(context).load(R.mipmap.icon_word).centerCrop().fitCenter().into(icon);
                break;
            case "ppt":
                GlideApp.with(context).load(R.mipmap.icon_ppt).centerCrop().fitCenter().into(icon);
                break;
            case "excel":
                GlideApp.with(context).load(R.mipmap.icon_excel).centerCrop().fitCenter().into(icon);
                break;
            case "bmp":
            case "jpg":
            case "png":
            case "gif":
                GlideApp.with(context).load(R.mipmap.icon_photo).centerCrop().fitCenter().into(icon);
                break;
            default:
                GlideApp.with(context).load(R.mipmap.icon_unknown).centerCrop().fitCenter().into(icon);
                break;
        }
        return view;
    }


    /**
     * Rows already on screen keep their old button until they are rebuilt, for example after
     * notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnDownloadFile(OnDownloadFile onDownloadFile) {
        this.onDownloadFile = onDownloadFile;
    }

    public void setOnClickAttm(OnClickAttm onClickAttm) {
        this.onClickAttm = onClickAttm;
    }

    /**
     * Called with the attachment when its action button is tapped in mode 1.
     */
    public interface OnDownloadFile {
        void downFile(AttmBean bean);
    }

    /**
     * Called with the attachment when its row is tapped, in any mode.
     */
    public interface OnClickAttm {
        void clickFile(AttmBean bean);
    }
}
