/*
 * Renders each live broadcast in the supplied list as one row, showing its title, host avatar,
 * theme, host name, cover background and an online/total viewer count. getView inflates a row once
 * and keeps its child views in a ViewHolder stored as the view's tag, so recycled rows only rebind
 * data. Every field is written in both branches of its check, so a recycled row never keeps the
 * previous broadcast's values. The poster string of a broadcast is matched against strArr, and the
 * matching index picks the drawable from iconArr. Tapping the avatar opens ContactsActivity for
 * that broadcast's host.
 */
package com.telvoza.app_manager.feature.live.player;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class PlayerListAdapter extends BaseAdapter {
    Context context;
    /**
     * Replaced by the constructor, so the adapter reads the caller's own list object rather than a
     * copy of it.
     */
    List<JsonsRootBean> data = new ArrayList<>();
    /**
     * Parallel to strArr: the name at index i selects the drawable at index i, so "liveCover3"
     * resolves to index 2, livecover3. FragLiveMain sends these same names as the poster value, so
     * both pairs of arrays must stay in the same order.
     */
    private int[] iconArr = new int[]{R.mipmap.livecover1,R.mipmap.livecover2,R.mipmap.livecover3,R.mipmap.livecover4,R.mipmap.livecover5,R.mipmap.livecover6};
    private String[] strArr = new String[]{"liveCover1","liveCover2","liveCover3","liveCover4","liveCover5","liveCover6"};

    public PlayerListAdapter(Context context, List<JsonsRootBean> data) {
        this.context = context;
        this.data = data;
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
        // The position doubles as the id, so ids follow list order and are not stable when items
        // are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_player_list, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.player_list_title_tv);
            viewHolder.headerIv = (ImageView) convertView.findViewById(R.id.player_list_header_iv);
            viewHolder.topic = (TextView) convertView.findViewById(R.id.player_list_topic_tv);
            viewHolder.numOnline = (TextView) convertView.findViewById(R.id.player_list_num_tv);
            viewHolder.startName = (TextView) convertView.findViewById(R.id.player_list_startname_tv);
            viewHolder.startPlayIv = (ImageView) convertView.findViewById(R.id.player_list_start_iv);
            viewHolder.fl_player = (FrameLayout)convertView.findViewById(R.id.fl_player);

            // Storing the holder as the tag lets the else branch reuse the looked-up child views
            // instead of calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Empty or null titles are written as "" rather than skipped, so a recycled row does not
        // show the previous item's title.
        if (!TextUtils.isEmpty(data.get(position).getTitle())) {
            viewHolder.title.setText(data.get(position).getTitle());
        } else {
            viewHolder.title.setText("");
        }
        // The thumbnail is a path appended to the server base from App.getIP(), loaded
        // circle-cropped, with me_icon shown if the load fails.
        if (data.get(position).getPlayer().getThumbnail() != null) {
            GlideApp.with(context).load(App.getInstance().getIP() + data.get(position).getPlayer().getThumbnail())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .error(R.drawable.me_icon)
                    .into(viewHolder.headerIv);
        } else {
            // Clearing cancels any load still pending on a recycled ImageView, so an earlier
            // request cannot overwrite the placeholder set on the next line.
            GlideApp.with(context).clear(viewHolder.headerIv);
            viewHolder.headerIv.setImageResource(R.drawable.me_icon);
        }
        if (!TextUtils.isEmpty(data.get(position).getTheme())){
            // A theme X is displayed as "#X#".
            viewHolder.topic.setText("#" + data.get(position).getTheme() + "#");
        } else {
            viewHolder.topic.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getPlayer().getRealname())){
            viewHolder.startName.setText(data.get(position).getPlayer().getRealname());
        } else {
            viewHolder.startName.setText("");
        }
        // The background is reset on every bind, so a row whose poster is empty or unmatched shows
        // this fixed color rather than a recycled row's cover.
        viewHolder.fl_player.setBackgroundColor(0xFF607D8B);
        if (! TextUtils.isEmpty(data.get(position).getPoster())){
            String poster = data.get(position).getPoster();
            // k stays -1 when no name matches. Without a break the last match would win, but the
            // six names are distinct, so at most one can match.
            int k = -1;
            for (int i = 0 ;i < strArr.length; i++){
                if (poster.equals(strArr[i])){
                    k = i;
                }
            }
            if (k != -1){
                viewHolder.fl_player.setBackgroundResource(iconArr[k]);
            }
        }
        int onlineNum = 0;
        // getAllaudiidlist() must return a list here because size() is called on it directly,
        // whereas a null online list counts as 0. For example, 3 online of 10 invited produces
        // "3/10" followed by the online label.
        int allNum = data.get(position).getAllaudiidlist().size();
        if (data.get(position).getOnlineaudilist() != null){
            onlineNum = data.get(position).getOnlineaudilist().size();
        }
        viewHolder.numOnline.setText(onlineNum+ "/" + allNum + "在线");

        // A new listener is set on every bind, replacing the one from the row's previous use. It
        // reads data.get(position) when clicked, so it uses whatever item is at that position at
        // click time.
        viewHolder.headerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ContactsActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("userId",data.get(position).getPlayer().getId());
                // Only the first department name is sent, and only when the list exists and is
                // non-empty. Otherwise the organizeName extra is left out.
                if (data.get(position).getPlayer().getDeptname() != null
                        && !data.get(position).getPlayer().getDeptname().isEmpty()){
                    intent.putExtra("organizeName",(String) data.get(position).getPlayer().getDeptname().get(0));
                }
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding skips the lookups.
     */
    static class ViewHolder {
        TextView title;
        ImageView headerIv;
        TextView topic;
        TextView numOnline;
        TextView startName;
        ImageView startPlayIv;
        FrameLayout fl_player;
    }
}
