/*
 * Shows a list of comment rows, each with a title, the author's masked phone number, a star
 * rating, the message and an avatar. Messages longer than three lines are cut by
 * getLastIndexForLimit, measured with the message view's paint, and a "more" view is shown.
 * Clicking that view marks the row with isShow 3, so later rebinds show the full text. Rows reuse
 * views through a ViewHolder stored in the view tag. The adapter keeps the caller's list reference
 * rather than a copy and writes the expansion flag into its rows.
 */
package com.telvoza.app_manager.feature.app_center;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.CommentBean;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.StringUtil;
import com.telvoza.app_manager.utils.UIUtils;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

class CommentAdapter extends BaseAdapter {

    Context mContext;
    List<CommentBean.RowsBean> datas;
    int flags = -1;

    public CommentAdapter(Context context, List<CommentBean.RowsBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list does not change.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A new row view is inflated only when no recycled one is passed; its child views are
        // looked up once and kept in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_nick_name);
            viewHolder.icon = (CircleImageView) convertView.findViewById(R.id.icon);
            viewHolder.userGroup = (TextView) convertView.findViewById(R.id.user_group);
            viewHolder.commentDate = (TextView) convertView.findViewById(R.id.comment_date);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_ratingbar);
            viewHolder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
            viewHolder.contentMoreTv = (TextView) convertView.findViewById(R.id.tv_content_detail_more);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view already carries its holder, so each field below must be reset for
            // the new position.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.userGroup.setText(datas.get(position).getTitle());
        try {
            // The masked phone goes into the name view. Any exception from the user or
            // phone lookup, or from the masking, is caught and printed, so the rest of the row
            // still binds.
            viewHolder.userName.setText(StringUtil.getHidePhoneCenter(datas.get(position).getUser().getPhone()));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.userName.setText("");
        }
        int star = datas.get(position).getStar();
        viewHolder.ratingBar.setStar(star);
        viewHolder.commentContent.setVisibility(View.VISIBLE);
        // isShow 3 means the user already expanded this row, so the full message is shown and the
        // more view is hidden.
        if (datas.get(position).getIsShow() == 3) {
            viewHolder.contentMoreTv.setVisibility(View.GONE);
            viewHolder.commentContent.setText(datas.get(position).getMessage());
        }else{
            // Otherwise the message is cut to three lines; when nothing was cut, the returned
            // string equals the message and the more view stays hidden.
            String lastIndexForLimit = getLastIndexForLimit(viewHolder.commentContent, 3, datas.get(position).getMessage());
            if (lastIndexForLimit.equals(datas.get(position).getMessage())) {
                viewHolder.contentMoreTv.setVisibility(View.GONE);
            }else{
                viewHolder.contentMoreTv.setVisibility(View.VISIBLE);
            }
            viewHolder.commentContent.setText(lastIndexForLimit);
        }
        // Holder and position are final so the click handler, which runs later, still refers to
        // this row.
        final ViewHolder viewHolder2 = viewHolder;
        viewHolder.contentMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder2.commentContent.setText(datas.get(position).getMessage());
                viewHolder2.contentMoreTv.setVisibility(View.GONE);
                // Storing the flag on the row object makes the expansion survive recycling, and
                // notifyDataSetChanged rebinds the list so the row follows the longer text.
                datas.get(position).setIsShow(3);
                notifyDataSetChanged();
            }
        });
        // The avatar URL is the server address from App plus the thumbnail path. With no user or
        // an empty path the built-in icon is loaded, which also replaces any image left over from
        // a recycled row.
        if (datas.get(position).getUser() != null && !TextUtils.isEmpty(datas.get(position).getUser().getThumbnail())) {
            GlideApp.with(UIUtils.getContext()).load(App.getInstance().getIP() + datas.get(position).getUser().getThumbnail()).centerCrop().fitCenter().into(viewHolder.icon);
        }else{
            GlideApp.with(UIUtils.getContext()).load(R.mipmap.me_icon).centerCrop().fitCenter().into(viewHolder.icon);
        }
        return convertView;
    }
    private String getLastIndexForLimit(TextView textView, int maxLine, String string) {
        TextPaint paint = textView.getPaint();
        // 使用TextView的paint测量字符串
        StaticLayout layout = new StaticLayout(string,
                paint,CommonUtils.getResources().getDisplayMetrics().widthPixels - StringUtil.dip2px(UIUtils.getContext(),40) , Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0f, false);
        // 行数不超过限制行数时原样返回
        if (layout.getLineCount() <= maxLine) {
            return string;
        }
        // 获取到限制行之后首个字符的index
        int endLineStart = layout.getLineStart(maxLine);
        String end = "...";
        // 截取限制行数内显示的字符串
        int end_index = Math.max(0, endLineStart - 1 - 4);
        return string.substring(0, end_index) + end;
    }
    /**
     * Caches the child views of one row so getView skips repeated lookups.
     */
    static class ViewHolder {
        CircleImageView icon;
        TextView userName;
        TextView userGroup;
        TextView commentDate;
        RatingBar ratingBar;
        TextView commentContent;
        TextView contentMoreTv;
    }
}
