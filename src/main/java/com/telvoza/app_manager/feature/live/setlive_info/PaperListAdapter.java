/*
 * Shows a grid or list of poster images from an array of image resource ids and keeps at most one
 * of them marked as chosen. The constructor fills checkedMap so that index 0 starts selected.
 * getView reads that map to draw either the highlight background with a check icon or a plain
 * cell. selectPaper rewrites the map and refreshes the views, and callers can read the current
 * choice from the public checkedMap.
 */
package com.telvoza.app_manager.feature.live.setlive_info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.GlideRoundTransform;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.HashMap;
import java.util.Map;

public class PaperListAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts as an empty array and is replaced by the constructor argument, so getCount follows
     * the array passed in.
     */
    int[] iconArr= {};
    /**
     * Maps each position from 0 to length-1 to whether that cell is selected; getView expects an
     * entry for every position it draws.
     */
    public Map<Integer, Boolean> checkedMap;

    public PaperListAdapter(Context context, int[] iconArr) {
        this.context = context;
        this.iconArr = iconArr;
        checkedMap = new HashMap<>();
        // For an array of length 3 this yields {0:true, 1:false, 2:false}. An empty array leaves
        // the map empty, so nothing is selected.
        for (int i=0;i<iconArr.length;i++){
            if (i==0){
                checkedMap.put(i,true);
            }else {
                checkedMap.put(i,false);
            }
        }
    }

    @Override
    public int getCount() {
        return iconArr.length;
    }

    @Override
    public Object getItem(int position) {
        return this.iconArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Inflates a cell and caches its three child views in a ViewHolder tag only when there is
        // no view to reuse. Recycled cells skip the findViewById lookups.
        if (null == convertView) {
            view = LayoutInflater.from(context).inflate(R.layout.item_creatlive_paper, null);
            viewHolder = new ViewHolder();
                viewHolder.paperIv = view.findViewById(R.id.iv_createlive_paper);
                viewHolder.selectIv = view.findViewById(R.id.iv_selected);
                viewHolder.selectBg = view.findViewById(R.id.ll_poster_bg);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both branches set the background and the icon visibility, so a recycled cell never keeps
        // the selection look of its previous position.
        if (checkedMap.get(position)){
            viewHolder.selectBg.setBackgroundResource(R.drawable.bg_choose_poster);
            viewHolder.selectIv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.selectBg.setBackgroundResource(R.color.transparent);
            viewHolder.selectIv.setVisibility(View.GONE);
        }
        RequestOptions transform_course = RequestOptions.bitmapTransform(new RoundedCorners(18));
        // Loads the resource id with a rounded transform of radius 5. A new request into the same
        // ImageView replaces whatever the recycled cell showed.
        GlideApp.with(context).load(iconArr[position])
                .transform(new GlideRoundTransform(context.getApplicationContext(),5))
                .into(viewHolder.paperIv);
        return view;
    }

    /**
     * Walks every key in the map and sets only the given one to true. For example, selectPaper(2)
     * with 3 items gives {0:false, 1:false, 2:true}, and a position outside 0 to size-1 clears all
     * of them. notifyDataSetChanged then makes getView redraw the cells.
     */
    public void selectPaper(int position){
        for (int i=0;i<checkedMap.size();i++){
            if (position==i){
                checkedMap.put(i,true);
            }else {
                checkedMap.put(i,false);
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView paperIv;
        LinearLayout selectBg;
        ImageView selectIv;
    }

}
