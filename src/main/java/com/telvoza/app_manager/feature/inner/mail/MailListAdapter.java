/*
 * Draws mail rows from a list that the caller owns and changes; callers edit that list and then
 * call notifyDataSetChanged. In normal mode a row tap reports its position to
 * OnMailItemClickListener. In edit mode a tap toggles the row's checkbox, and checkedMap records
 * checked rows by position, which getCheckedBeans turns into mail ids. setEdit and the check-all
 * methods redraw the list, and getView restores each checkbox from checkedMap.
 */
package com.telvoza.app_manager.feature.inner.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailListAdapter extends BaseAdapter {
    boolean isShowTypeIcon=false;
    boolean isEdit=false;
    Context context;
    List<MailListBean.RowsBean> data;
    /**
     * Keys are row positions, not mail ids, so an entry refers to whatever row sits at that index.
     * True means checked; a missing key or false means unchecked.
     */
    public Map<Integer, Boolean> checkedMap;
    interface OnMailItemClickListener{
        void onMailItemClick(int position);
    }
    OnMailItemClickListener onMailItemClickListener;
    public MailListAdapter(Context context, List<MailListBean.RowsBean> data) {
        this.context = context;
        this.data = data;
        checkedMap=new HashMap<>();
    }


    /**
     * Takes effect on the next getView, because it does not refresh the list itself.
     */
    public void setShowTypeIcon(boolean showTypeIcon) {
        isShowTypeIcon = showTypeIcon;
    }

    /**
     * Every switch between modes drops all selections before redrawing.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        checkedMap.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    static class ViewHolder {
        LinearLayout layout;
        ImageView point;
        TextView sender, theme, content, time;
        ImageView star,fujian,typeIcon;
        CheckBox checkBox;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // The holder is stored as the view's tag so a recycled row can reuse it; its child views
        // are still looked up again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_mail_inbox, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout);
        viewHolder.point = (ImageView) view.findViewById(R.id.indicator_point);
        viewHolder.sender = (TextView) view.findViewById(R.id.send_account);
        viewHolder.theme = (TextView) view.findViewById(R.id.theme);
        viewHolder.content = (TextView) view.findViewById(R.id.content);
        viewHolder.time = (TextView) view.findViewById(R.id.time);
        viewHolder.star = (ImageView) view.findViewById(R.id.star_iv);
        viewHolder.fujian= (ImageView) view.findViewById(R.id.fujian_iv);
        viewHolder.checkBox=(CheckBox) view.findViewById(R.id.select);
        viewHolder.typeIcon=(ImageView) view.findViewById(R.id.type_icon);
        if(isShowTypeIcon){
            viewHolder.typeIcon.setVisibility(View.VISIBLE);
            // 1 草稿，2 发件，3、4 收件
            switch (data.get(position).getState()){
                case 1:
                    viewHolder.typeIcon.setImageResource(R.mipmap.mail_draft);
                    break;
                case 2:
                    viewHolder.typeIcon.setImageResource(R.mipmap.mail_sendbox);
                    break;
                case 3:
                case 4:
                    viewHolder.typeIcon.setImageResource(R.mipmap.mail_inbox);
                    break;
            }
        }else {
            viewHolder.typeIcon.setVisibility(View.GONE);
        }
        // In edit mode a row click only toggles the checkbox, and the checkbox listener is what
        // updates checkedMap.
        if (isEdit) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!viewHolder.checkBox.isChecked()) {
                        viewHolder.checkBox.setChecked(true);
                    } else {
                        viewHolder.checkBox.setChecked(false);
                    }
                }
            });
            // This listener is replaced before the checked state is restored below. That way,
            // restoring a recycled row's checkbox writes to this row's position, not to the row
            // the view showed before.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        checkedMap.put(position, true);
                    } else {
                        checkedMap.remove(position);
                    }
                }
            });
            if (checkedMap != null && Boolean.TRUE.equals(checkedMap.get(position))) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }

        } else {
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onMailItemClickListener!=null){
                        onMailItemClickListener.onMailItemClick(position);
                    }
                }
            });
            viewHolder.checkBox.setVisibility(View.GONE);
        }


        // Only state 3 shows the indicator point; state 4, which is also an inbox mail, does not.
        if (data.get(position).getState() == 3) {
            viewHolder.point.setVisibility(View.VISIBLE);
        } else {
            viewHolder.point.setVisibility(View.GONE);
        }
        viewHolder.sender.setText(data.get(position).getFrom().getPersonal());
        viewHolder.theme.setText(data.get(position).getSubject());
        viewHolder.content.setText(data.get(position).getContext().trim());
        viewHolder.time.setText(CommonUtils.timeStamp2Date(data.get(position).getTime(), "MM-dd HH:mm"));
        if (data.get(position).isStar()) {
            viewHolder.star.setVisibility(View.VISIBLE);
        } else {
            viewHolder.star.setVisibility(View.GONE);
        }
        if(data.get(position).isHasAttachment()){
            viewHolder.fujian.setVisibility(View.VISIBLE);
        }else {
            viewHolder.fujian.setVisibility(View.GONE);
        }
        return view;

    }

    /**
     * Returns the ids of rows whose entry is true and whose position still exists in data, in map
     * iteration order. For example, checkedMap {0: true, 2: false, 5: true} with three rows gives
     * only row 0's id: 2 is skipped because it is false, and 5 because it is out of range.
     */
    public List<String> getCheckedBeans() {
        List<String> beans = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : checkedMap.entrySet()) {
            for (int i = 0; i < data.size(); i++) {
                if (entry.getKey() == i && checkedMap.get(i)) {
                    beans.add(data.get(i).getId());
                }
            }
        }
        return beans;
    }

    public void checkAllTrue() {
        for(int i=0;i<data.size();i++){
            checkedMap.put(i, true);
        }
        notifyDataSetChanged();
    }
    /**
     * Stores false for every row rather than removing the keys; getCheckedBeans still skips these
     * rows because it checks the value.
     */
    public void checkAllFalse() {
        for(int i=0;i<data.size();i++){
            checkedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnMailItemClickListener(OnMailItemClickListener onMailItemClickListener) {
        this.onMailItemClickListener = onMailItemClickListener;
    }
}
