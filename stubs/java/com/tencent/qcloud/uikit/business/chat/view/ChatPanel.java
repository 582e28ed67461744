// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.business.chat.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcloud.uikit.R;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.common.component.titlebar.PageTitleBar;
import com.tencent.qcloud.uikit.common.utils.CommonUtils;
import com.tencent.qcloud.uikit.common.utils.DateTimeUtil;
import com.tencent.qcloud.uikit.common.utils.FileUtil;
import com.tencent.qcloud.uikit.common.utils.InfroCardBean;
import com.tencent.qcloud.uikit.common.utils.UIUtils;
import com.tencent.qcloud.uikit.common.widget.photoview.PhotoViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A chat: title bar, the messages of one conversation (text, image, file, video, card), and an input box with
 * a send button and a "+" row (image, file and the actions the host adds). A long press forwards a message.
 */
public abstract class ChatPanel extends LinearLayout {

    public static final int REQUEST_IMAGE = 1011;
    public static final int REQUEST_FILE = 1012;

    public interface OnUserIconClickListener {
        /** The title bar's user icon. */
        void onUserIconClick();

        /** The avatar of a message's sender. */
        void onChateUserIconClick(String id);
    }

    public interface OnForwardListener {
        void onForward(MessageInfoCopy copy);
    }

    protected PageTitleBar titleBar;
    protected String chatId;
    protected final List<MessageInfo> messages = new ArrayList<>();
    private ListView listView;
    private EditText input;
    private Button sendButton;
    private LinearLayout moreRow;
    private final MessageAdapter adapter = new MessageAdapter();
    private OnUserIconClickListener iconListener;
    private OnForwardListener forwardListener;

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            for (TIMMessage m : msgs) {
                TIMConversation c = m.getConversation();
                if (c.getType() == getType() && c.getPeer().equals(chatId)) {
                    refresh();
                    return true;
                }
            }
            return false;
        }
    };

    public ChatPanel(Context context) {
        super(context);
    }

    public ChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract TIMConversationType getType();

    /** Builds the panel's views. */
    public void initDefault() {
        if (titleBar != null) {
            return;
        }
        Context c = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        titleBar = new PageTitleBar(c);
        titleBar.setRightClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iconListener != null) {
                    iconListener.onUserIconClick();
                }
            }
        });
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(c);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(c);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setBackgroundColor(Color.WHITE);
        inputRow.setPadding(dp(6), dp(6), dp(6), dp(6));
        // The "+" row here offers only image and file pickers, plus what the host adds. The kit's
        // input area also has voice and emoji input, and camera and video actions.
        Button more = new Button(c);
        more.setText("+");
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreRow.setVisibility(moreRow.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        inputRow.addView(more, new LayoutParams(dp(48), LayoutParams.WRAP_CONTENT));
        input = new EditText(c);
        input.setHint("请输入消息");
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(c);
        sendButton.setText("发送");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) {
                    return;
                }
                input.setText("");
                sendMessage(MessageInfoUtil.buildTextMessage(text));
            }
        });
        inputRow.addView(sendButton);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        moreRow = new LinearLayout(c);
        moreRow.setBackgroundColor(Color.WHITE);
        moreRow.setVisibility(GONE);
        addView(moreRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addMoreAction("图片", new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick("image/*", REQUEST_IMAGE);
            }
        });
        addMoreAction("文件", new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick("*/*", REQUEST_FILE);
            }
        });
    }

    /** Opens the conversation with this user or group. */
    public void setBaseChatId(String chatId) {
        this.chatId = chatId;
        refresh();
    }

    public PageTitleBar getTitleBar() {
        return titleBar;
    }

    public EditText getInput() {
        return input;
    }

    public Button getSendButton() {
        return sendButton;
    }

    public List<MessageInfo> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    public void setOnUserIconClickListener(OnUserIconClickListener listener) {
        this.iconListener = listener;
    }

    public void setOnForwardListener(OnForwardListener listener) {
        this.forwardListener = listener;
    }

    /** Adds a button to the "+" row. */
    public void addMoreAction(String label, OnClickListener listener) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setOnClickListener(listener);
        moreRow.addView(b);
    }

    public void sendMessage(MessageInfo info) {
        TIMManager.getInstance().getConversation(getType(), chatId).sendMessage(info.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                UIUtils.toastLongMessage("发送失败:" + code + "=" + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                refresh();
            }
        });
    }

    /** Reloads the conversation's messages and marks them read. */
    public void refresh() {
        // At most 1000 local messages are loaded in one call, and the whole list is rebuilt on
        // each refresh. The kit loads history in pages as the list scrolls up.
        final TIMConversationExt ext = new TIMConversationExt(TIMManager.getInstance().getConversation(getType(), chatId));
        ext.getLocalMessage(1000, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                messages.clear();
                for (int i = msgs.size() - 1; i >= 0; i--) {
                    messages.add(MessageInfoUtil.TIMMessage2MessageInfo(msgs.get(i), getType() == TIMConversationType.Group));
                }
                adapter.notifyDataSetChanged();
                ext.setReadMessage(null, null);
            }
        });
    }

    private Activity activity() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    /** Whether the screen has gone (Glide starts no load for a destroyed activity). */
    private boolean closed() {
        return activity().isFinishing() || activity().isDestroyed();
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity().startActivityForResult(intent, requestCode);
    }

    /** The host passes on the results of the image and file pickers. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_IMAGE && requestCode != REQUEST_FILE) || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = uri.getLastPathSegment();
        try (Cursor cursor = getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        File file = new File(getContext().getCacheDir(), "chat_send/" + System.currentTimeMillis() + "_" + new File(name).getName());
        file.getParentFile().mkdirs();
        try (InputStream in = getContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            UIUtils.toastLongMessage("读取文件失败");
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            sendMessage(MessageInfoUtil.buildImageMessage(file.getPath(), o.outWidth, o.outHeight));
        } else {
            sendMessage(MessageInfoUtil.buildFileMessage(file.getPath(), new File(name).getName()));
        }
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

    /** Makes sure the message's image or file is on this device, then runs next. */
    private void fetch(final MessageInfo info, final Runnable next) {
        if (info.getDataPath() == null || new File(info.getDataPath()).isFile()
                || (info.getMsgType() != MessageInfo.MSG_TYPE_IMAGE && info.getMsgType() != MessageInfo.MSG_TYPE_FILE)) {
            next.run();
            return;
        }
        TIMCallBack cb = new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                UIUtils.toastLongMessage("下载失败:" + desc);
            }

            @Override
            public void onSuccess() {
                next.run();
            }
        };
        TIMElem elem = info.getTIMMessage().getElement(0);
        if (elem instanceof TIMFileElem) {
            ((TIMFileElem) elem).getToFile(info.getDataPath(), null, cb);
        } else {
            for (TIMImage img : ((TIMImageElem) elem).getImageList()) {
                if (img.getType() == TIMImageType.Original) {
                    img.getImage(info.getDataPath(), cb);
                }
            }
        }
    }

    private void forward(final MessageInfo info) {
        // The long-press menu here has a single forward item. The kit's message menu offers copy,
        // delete and revoke.
        new AlertDialog.Builder(getContext()).setItems(new String[]{"转发"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fetch(info, new Runnable() {
                    @Override
                    public void run() {
                        if (forwardListener != null) {
                            forwardListener.onForward(MessageInfoUtil.copyOf(info));
                        }
                    }
                });
            }
        }).show();
    }

    /** The content view of one message. */
    private View content(final MessageInfo info) {
        Context c = getContext();
        GradientDrawable bubble = new GradientDrawable();
        bubble.setCornerRadius(dp(6));
        bubble.setColor(info.isSelf() ? Color.parseColor("#A0D4FF") : Color.WHITE);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
            final ImageView iv = new ImageView(c);
            iv.setLayoutParams(new LayoutParams(dp(120), dp(120)));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            fetch(info, new Runnable() {
                @Override
                public void run() {
                    if (!closed()) {
                        Glide.with(getContext()).load(info.getDataPath()).into(iv);
                    }
                }
            });
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    intent.putExtra("image_data", info.getDataPath());
                    intent.putExtra("self_message", info.isSelf());
                    getContext().startActivity(intent);
                }
            });
            return iv;
        }
        TextView tv = new TextView(c);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(15);
        tv.setPadding(dp(10), dp(8), dp(10), dp(8));
        tv.setBackground(bubble);
        if (info.getMsgType() == MessageInfo.MSG_TYPE_FILE) {
            TIMFileElem f = (TIMFileElem) info.getTIMMessage().getElement(0);
            tv.setText("[文件] " + f.getFileName() + "\n" + FileUtil.FormetFileSize(f.getFileSize()));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetch(info, new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.openFiles(getContext(), info.getDataPath(), CommonUtils.getFileType(info.getFileName()));
                        }
                    });
                }
            });
        } else if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            InfroCardBean card = MessageInfoUtil.getCard(info);
            if (card.getCustomMsgType() == 1) {
                tv.setText("名片\n" + card.getRealName() + "\n" + (card.getPhone() == null ? "" : card.getPhone()));
            } else {
                tv.setText("应用开通申请\n" + card.getAppName() + "\n申请人：" + card.getApplicant() + "\n理由：" + card.getReason());
            }
        } else {
            tv.setText(info.getExtra());
        }
        return tv;
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public MessageInfo getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MessageInfo info = messages.get(position);
            Context c = getContext();
            LinearLayout item = new LinearLayout(c);
            item.setOrientation(VERTICAL);
            item.setPadding(dp(10), dp(6), dp(10), dp(6));
            TextView time = new TextView(c);
            time.setTextSize(11);
            time.setGravity(Gravity.CENTER);
            time.setText(DateTimeUtil.getTimeFormatText(new Date(info.getMsgTime() * 1000L)));
            item.addView(time, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            LinearLayout row = new LinearLayout(c);
            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            ImageView avatar = new ImageView(c);
            Glide.with(c).load(R.drawable.me_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar);
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iconListener != null) {
                        iconListener.onChateUserIconClick(info.getFromUser());
                    }
                }
            });
            LinearLayout body = new LinearLayout(c);
            body.setOrientation(VERTICAL);
            body.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            body.setPadding(dp(8), 0, dp(8), 0);
            final TextView name = new TextView(c);
            name.setTextSize(12);
            name.setVisibility(info.isGroup() && !info.isSelf() ? VISIBLE : GONE);
            body.addView(name);
            View content = content(info);
            content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    forward(info);
                    return true;
                }
            });
            body.addView(content);
            LayoutParams ap = new LayoutParams(dp(40), dp(40));
            if (info.isSelf()) {
                row.addView(body, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                row.addView(avatar, ap);
            } else {
                row.addView(avatar, ap);
                row.addView(body, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            item.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            final ImageView avatarView = avatar;
            List<String> ids = new ArrayList<>();
            ids.add(info.getFromUser());
            TIMFriendshipManager.getInstance().getUsersProfile(ids, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMUserProfile> profiles) {
                    if (!profiles.isEmpty()) {
                        name.setText(profiles.get(0).getNickName());
                        String face = profiles.get(0).getFaceUrl();
                        if (face != null && !face.isEmpty() && !closed()) {
                            Glide.with(getContext()).load(face).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarView);
                        }
                    }
                }
            });
            return item;
        }
    }
}
