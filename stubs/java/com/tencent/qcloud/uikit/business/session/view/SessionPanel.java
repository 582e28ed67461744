// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.session.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.SetInforUtils;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.wedgit.SessionClickListener;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The logged-in user's conversations, newest first, with the last message, its time and the unread count. */
public class SessionPanel extends LinearLayout {

    public static final int ACTION_CREATE_GROUP = 1;

    private ListView listView;
    private TextView emptyView;
    private final List<SessionInfo> sessions = new ArrayList<>();
    private final SessionAdapter adapter = new SessionAdapter();
    private SessionClickListener sessionClick;
    private OnActionClickListener actionClick;
    private String speer;
    private boolean update;

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            refresh();
            return false;
        }
    };

    public SessionPanel(Context context) {
        super(context);
    }

    public SessionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds the list once and loads it. */
    public void initDefault() {
        if (listView == null) {
            setOrientation(VERTICAL);
            emptyView = new TextView(getContext());
            emptyView.setText("暂无会话");
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setPadding(0, 48, 0, 48);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listView = new ListView(getContext());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (sessionClick != null) {
                        sessionClick.onSessionClick(sessions.get(position));
                    }
                }
            });
            addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        update = false;
        refresh();
    }

    /** Reloads the conversations. */
    public void refresh() {
        if (listView == null) {
            return;
        }
        sessions.clear();
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            for (TIMConversation c : TIMManagerExt.getInstance().getConversationList()) {
                TIMConversationExt ext = new TIMConversationExt(c);
                TIMMessage last = ext.getLastMsg();
                SessionInfo s = new SessionInfo();
                s.setPeer(c.getPeer());
                s.setGroup(c.getType() == TIMConversationType.Group);
                s.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(last, s.isGroup()).getExtra());
                s.setLastMessageTime(last.timestamp());
                s.setUnRead(ext.getUnreadMessageNum());
                sessions.add(s);
            }
        }
        emptyView.setVisibility(sessions.isEmpty() ? VISIBLE : GONE);
        adapter.notifyDataSetChanged();
    }

    public List<SessionInfo> getSessions() {
        return Collections.unmodifiableList(sessions);
    }

    public void setSessionClick(SessionClickListener listener) {
        this.sessionClick = listener;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionClick = listener;
    }

    /** The peer (any text) whose conversation changed; the next initDefault reloads the list. */
    public void setSpeer(String speer) {
        this.speer = speer;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    /** The "+" menu: start a group chat. */
    public void showMorePopMenu() {
        PopupMenu menu = new PopupMenu(getContext(), this, Gravity.END);
        menu.getMenu().add(0, ACTION_CREATE_GROUP, 0, "发起群聊");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (actionClick != null) {
                    actionClick.onActionClick(item.getItemId());
                }
                return true;
            }
        });
        menu.show();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        TIMManager.getInstance().removeMessageListener(messageListener);
        super.onDetachedFromWindow();
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public SessionInfo getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context c = getContext();
            LinearLayout row = new LinearLayout(c);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            ImageView icon = new ImageView(c);
            row.addView(icon, new LayoutParams(dp(44), dp(44)));
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(VERTICAL);
            texts.setPadding(dp(10), 0, dp(10), 0);
            final TextView title = new TextView(c);
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            title.setSingleLine(true);
            TextView last = new TextView(c);
            last.setSingleLine(true);
            texts.addView(title);
            texts.addView(last);
            row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(c);
            right.setOrientation(VERTICAL);
            right.setGravity(Gravity.END);
            TextView time = new TextView(c);
            time.setTextSize(12);
            right.addView(time);
            TextView unread = new TextView(c);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(11);
            unread.setGravity(Gravity.CENTER);
            GradientDrawable badge = new GradientDrawable();
            badge.setCornerRadius(dp(9));
            badge.setColor(Color.RED);
            unread.setBackground(badge);
            unread.setMinWidth(dp(18));
            right.addView(unread);
            row.addView(right);

            SessionInfo s = sessions.get(position);
            title.setText(s.getPeer());
            last.setText(s.getLastMessage());
            time.setText(DateTimeUtil.getTimeFormatText(new Date(s.getLastMessageTime() * 1000L)));
            unread.setText(String.valueOf(s.getUnRead()));
            unread.setVisibility(s.getUnRead() > 0 ? VISIBLE : GONE);
            if (s.isGroup()) {
                Glide.with(c).load(R.drawable.me_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(icon);
                List<String> ids = new ArrayList<>();
                ids.add(s.getPeer());
                TIMGroupManagerExt.getInstance().getGroupInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> results) {
                        if (!results.isEmpty()) {
                            title.setText(results.get(0).getGroupName());
                        }
                    }
                });
            } else {
                SetInforUtils.setChatNameAndHeader(s.getPeer(), title, icon);
            }
            return row;
        }
    }
}
