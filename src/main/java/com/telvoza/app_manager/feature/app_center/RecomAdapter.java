/*
 * Binds a vertical list of recommendation groups, where each row shows the group's name, a
 * horizontally scrolling strip of its apps and a show-all entry. onBindViewHolder gives each row
 * its own HorizontalListAdapter over the group's apps. Tapping an app opens OpenUpActivity with
 * that app's id. When a listener has been set, tapping show-all opens ShowAllActivity with the
 * group's name and id and then calls that listener. The view holder's touch listener decides, for
 * each gesture, whether the strip or the enclosing scrolling parent handles the drag.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.HorizontalListView;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.data.model.bean.RecommBean;
import com.telvoza.app_manager.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

public class RecomAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<RecommBean> lists = new ArrayList<>();
    private OnClickListener mOnClickListener;
    /**
     * Reassigned on every bind, so it refers only to the adapter of the row bound most recently.
     */
    HorizontalListAdapter horizontalListAdapter;
    public RecomAdapter(Context context, List<RecommBean> lists) {
        this.context = context;
        this.lists = lists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HorizonalViewHolder(layoutInflater.inflate(R.layout.item_recom,null,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HorizonalViewHolder horizonalViewHolder = (HorizonalViewHolder) holder;
        final RecommBean recommBean = lists.get(position);
        horizonalViewHolder.recomTitle.setText(recommBean.getName());
        final List<AppBean> apps = recommBean.getApps();
        // A fresh adapter per bind keeps a recycled row from showing the previous group's apps.
        horizontalListAdapter = new HorizontalListAdapter(context, apps);
        horizonalViewHolder.horizontalListView.setAdapter(horizontalListAdapter);
        horizonalViewHolder.horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // apps is the list captured for this row, so position indexes the tapped app in
                // this group's strip; the intent is built with the top activity but started from
                // the adapter's context.
                Intent intent = new Intent(AppManager.getInstance().getTopActivity(),OpenUpActivity.class);
                intent.putExtra("appId",apps.get(position).getId());
                context.startActivity(intent);
            }
        });
        // The show-all listener is attached only if a listener is already set when the row is
        // bound, so setOnItemClickListener must be called before rows are bound for show-all to
        // respond.
        if (mOnClickListener != null){
            horizonalViewHolder.showAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AppManager.getInstance().getTopActivity(),ShowAllActivity.class);
                    intent.putExtra("recomNam",recommBean.getName());
                    // The id is sent as a String extra rather than a number, so the receiver must
                    // read it as a string.
                    intent.putExtra("recomId",String.valueOf(recommBean.getId()));
                    context.startActivity(intent);
                    // Runs after the activity has been started and passes the show-all view
                    // itself.
                    mOnClickListener.onClick(horizonalViewHolder.showAll);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class HorizonalViewHolder extends RecyclerView.ViewHolder{
        public TextView recomTitle;
        public TextView showAll;
        public HorizontalListView horizontalListView;
        public HorizonalViewHolder(View itemView) {
            super(itemView);
            recomTitle = (TextView) itemView.findViewById(R.id.item_recommand);
            showAll = (TextView) itemView.findViewById(R.id.item_recommand_show_all);
            horizontalListView = (HorizontalListView)itemView.findViewById(R.id.item_recommand_horizontal_list);
            // Every event first asks the parent not to intercept. On a move, the drag since
            // ACTION_DOWN is compared, and when it is more vertical than horizontal the parent may
            // intercept again so the outer list scrolls. Example: down at (100, 200) and a move to
            // (110, 260) gives dx 10 and dy 60, so the parent takes over; a move to (160, 210)
            // gives dx 60 and dy 10, so the strip keeps the gesture.
            horizontalListView.setOnTouchListener(new View.OnTouchListener() {
                int lastX = 0;
                int lastY = 0;
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    horizontalListView.getParent().requestDisallowInterceptTouchEvent(true);
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw screen coordinates are stored only on down, so each move
                            // measures its distance from the start of the gesture.
                            lastX = x;
                            lastY = y;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int deta_x = x - lastX;
                            int deta_y = y - lastY;
                            if ( Math.abs(deta_x) < Math.abs(deta_y) ) {
                                horizontalListView.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                horizontalListView.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                            break;
                    }
                    // Returning false lets the strip's own touch handling still receive the event
                    // for scrolling and item clicks.
                    return false;
                }
            });
        }
    }


    /**
     * Sets the listener called after the "show all" entry of an item is clicked.
     */
    public void setOnItemClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Callback for a show-all click; it receives the clicked show-all view.
     */
    public interface OnClickListener {
        public void onClick(View view);
    }

}
