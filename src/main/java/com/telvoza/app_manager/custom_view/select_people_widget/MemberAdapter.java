/*
 * Shows one row per member with name, position, avatar, a director marker and a checkbox whose
 * state is recorded in checkedMap, keyed by row position. Tapping a row toggles its checkbox. Each
 * toggle writes checkedMap and then forwards the position and new state to the
 * OnCheckBoxChangeListener, if one is set. Callers can hand in their own checkedMap and director
 * id before the list draws. Because the keys are positions, the map stays correct only while
 * members keeps its order.
 */
package com.telvoza.app_manager.custom_view.select_people_widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor, so getCount and getView read that list as
     * it is at each call.
     */
    List<SelectPersonContainerBean.UserListBean> members = new ArrayList<>();
    Context context;
    boolean isSingleMode = false;
    /**
     * Compared with each member's id in getView to decide whether the desc label, marking the
     * director, is shown.
     */
    String directorId = "";

    /**
     * Keyed by row position. A position with no entry leaves the checkbox in its layout default
     * when the row is drawn.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    /**
     * Later toggles write into the map passed here, so the caller sees every change without asking
     * for it.
     */
    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    public void setDirectorId(String directorId) {
        this.directorId = directorId;
    }

    public MemberAdapter(Context context, List<SelectPersonContainerBean.UserListBean> members, final boolean isSingleMode) {
        this.context = context;
        this.members = members;
        this.isSingleMode = isSingleMode;

    }

    public int index = -1;

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, matching the keys of checkedMap.
        return i;
    }

    @Override

    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, so nothing carries over from a recycled view. The
        // checkbox is restored from checkedMap when it holds a state for this position.
        view = LayoutInflater.from(context).inflate(R.layout.item_select_person_container_mem, null);
        final TextView name = view.findViewById(R.id.name);
        final TextView post = view.findViewById(R.id.post);
        TextView desc = view.findViewById(R.id.desc);
        CircleImageView icon = view.findViewById(R.id.icon);
        final CheckBox checkBox = view.findViewById(R.id.mem_checkbox);
        LinearLayout memLayout = view.findViewById(R.id.mem_layout);


        name.setText(members.get(position).getRealName());
        post.setText(members.get(position).getPosition());

        // Toggling through setChecked fires the checkbox listener attached below, so a row tap and
        // a direct checkbox tap update the map and notify in the same way.
        memLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }


        });

        // The member's id must be non-null here, since equals is called on it.
        if (members.get(position).getId().equals(directorId)) {
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }
        // A stored head image path is relative and gets the server address from App prepended. A
        // null or empty path falls back to the bundled me_icon.
        if (!TextUtils.isEmpty(members.get(position).getHeadImage())) {

            GlideApp.with(context).load(App.getInstance().getIP() + members.get(position).getHeadImage()).centerCrop().fitCenter().into(icon);
        } else {
            GlideApp.with(context).load(R.mipmap.me_icon).centerCrop().fitCenter().into(icon);
        }
        // The row is freshly inflated and has no listener yet, so restoring the state here neither
        // writes the map nor notifies the listener.
        if (checkedMap != null && checkedMap.get(position) != null) {
            checkBox.setChecked(checkedMap.get(position));
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // position is the value captured when this row was bound. Example: toggling row 2
                // on stores {2:true} and calls onCheckedChange(2, true).
                checkedMap.put(position, b);
                if (onCheckBoxChangeListener != null)
                    onCheckBoxChangeListener.onCheckedChange(position, b);
            }
        });
        return view;
    }

    public void setOnCheckBoxChangeListener(OnCheckBoxChangeListener onCheckBoxChangeListener) {
        this.onCheckBoxChangeListener = onCheckBoxChangeListener;
    }

    OnCheckBoxChangeListener onCheckBoxChangeListener;
}
