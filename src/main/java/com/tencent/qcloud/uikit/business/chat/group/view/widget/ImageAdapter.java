/*
 * Shows a grid of IM images, one cell per image, each cached at a path built from the image
 * download directory and the image's uuid. A cell loads the cached file with Glide when it exists.
 * Otherwise it clears the cell and downloads the image to that path, drawing it only if the cell
 * still shows that path. Tapping a cell hands the image object to the photo viewer through a
 * static field and starts the viewer with the path.
 */
package com.tencent.qcloud.uikit.business.chat.group.view.widget;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.log.QLog;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.TUIKit;
import com.tencent.qcloud.uikit.common.UIKitConstants;
import com.tencent.qcloud.uikit.common.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.uikit.common.widget.photoview.PhotoViewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter  {
    private LayoutInflater mInflater;
    private List<TIMImage> mList;
    private Context context;
    private static List<String> downloadEles = new ArrayList<String>();

    public ImageAdapter(Context c, List<TIMImage> list) {
        this.mList=list;
        this.mInflater = LayoutInflater.from(c);
        this.context=c;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if(convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_image_list, null);
            holder.imageView = (ImageView) view.findViewById(R.id.item_image_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final TIMImage localImage = mList.get(position);
        // The cache file is named by the image uuid, so each image maps to one file that later
        // binds reuse without a new download.
        final String path = UIKitConstants.IMAGE_DOWNLOAD_DIR + localImage.getUuid();
        final ImageAdapter.ViewHolder  viewHolder=holder;
        // Storing the path on the holder lets the download callback tell whether this recycled
        // cell has moved on to another image.
        holder.path = path;
        Log.e("xxx", path);
        if (new File(path).exists()) {
            Glide.with(context).load(path).into(holder.imageView);
        } else {
            // Downloads to the cache path and shows the image once the file is written, if the
            // view still shows this item. Failures are only logged and leave the ImageView empty.
            holder.imageView.setImageDrawable(null);
            localImage.getImage(path, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    QLog.e("ChatAdapter img getImage", code + ":" + desc);
                }

                @Override
                public void onSuccess() {
                    if (path.equals(viewHolder.path)) {
                        GlideEngine.loadImage(viewHolder.imageView, path, null);
                    }
                }
            });
        }
        // PhotoViewActivity reads the image from its static mCurrentOriginalImage, so that field
        // is set before the start. The viewer is launched from the application context, which is
        // why FLAG_ACTIVITY_NEW_TASK is added.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoViewActivity.mCurrentOriginalImage = mList.get(position);
                Intent intent = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_data", path);
                intent.putExtra("self_message", false);
                TUIKit.getAppContext().startActivity(intent);
            }
        });
        return view;
    }
    /**
     * Holds a cell's ImageView and the cache path the cell is currently bound to.
     */
    class ViewHolder {
        public ImageView imageView;
        public String path;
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
        return position;
    }


}
