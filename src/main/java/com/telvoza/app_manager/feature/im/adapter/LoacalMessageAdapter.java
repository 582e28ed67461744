/*
 * Lists locally stored text messages in a list widget, one row per TIMTextElemCopy. Each row shows
 * the formatted time and the emoji-rendered text. Rows reuse the contact search item layout with
 * its avatar hidden, and updateData swaps in a new list and refreshes the view.
 */
package com.telvoza.app_manager.feature.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.im.model.TIMTextElemCopy;
import com.tencent.qcloud.uikit.common.component.face.FaceManager;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class LoacalMessageAdapter extends BaseAdapter {

	/*
	 * 上下文
	 */
	private Context context;
	/*
	 * 数据集合
	 */
	private List<TIMTextElemCopy> mList;
	/*
	 * 布局加载者
	 */
	private LayoutInflater mInflater;

	public LoacalMessageAdapter(Context context, List<TIMTextElemCopy> list
				   ) {
		// The list is held by reference, so later changes to the caller's list show up on the next
		// refresh.
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Row ids are just positions and are not stable across data changes.
	 */
	public long getItemId(int position) {
		return position;
	}



	/**
	 * Stored in each row's tag so that a recycled row skips the findViewById calls.
	 */
	class ViewHolder {
		public CircleImageView imageView;
		public TextView title;
		public TextView content;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_contact_search_list,
					null);
			holder.imageView = (CircleImageView) convertView
					.findViewById(R.id.contact_item_icon);
			holder.title = (TextView) convertView
					.findViewById(R.id.contact_item_phone_tv);
			holder.content = (TextView) convertView
					.findViewById(R.id.contact_item_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TIMTextElemCopy msg = mList.get(position);
		// Hidden on every bind, because these rows have no sender image.
		holder.imageView.setVisibility(View.GONE);
		// getTime is in seconds, so it is scaled to milliseconds for Date; for example, 60 becomes
		// 60000 ms.
		holder.title.setText(DateTimeUtil.getTimeFormatText(new Date(msg.getTime() * 1000L)));
		FaceManager.handlerEmojiText(holder.content,msg.getText());
		return convertView;
	}
   public void updateData(List<TIMTextElemCopy> list){
		this.mList=list;
		notifyDataSetChanged();
   }

}
