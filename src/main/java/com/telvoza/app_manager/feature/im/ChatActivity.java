/*
 * Opens the chat fragment once per fresh creation, then wires the fragment's ChatPanel from the
 * activity on its first successful start. Contact-card and forward requests both go out to
 * ContactsActivity: forwarding only starts it, while the card picker returns its choice through
 * onActivityResult, which builds and sends the card. A static field exposes the running instance
 * to other code until it is destroyed.
 */
package com.telvoza.app_manager.feature.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoUtil;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.utils.InfroCardBean;

/**
 * Hosts a chat: PersonalChatFragment for a user, GroupChatFragment for a group (extra IS_GROUP), with the
 * peer in INTENT_DATA. Extra type "1" sends the card in "data", "2" (user) or "3" (group) forwards the
 * MessageInfoCopy in "data". A long press forwards through the contacts (type 6); the "+" row's card
 * button picks a person (contacts type 4, result 1013) and sends the card.
 */
public class ChatActivity extends AppCompatActivity {

    /**
     * Request code for the card picker; onActivityResult also requires result code 1013 before it
     * treats the reply as a picked card.
     */
    private static final int REQUEST_CARD = 4;
    /**
     * Points at the most recently created instance; onDestroy clears it only if no newer instance
     * has replaced it.
     */
    public static ChatActivity chatActivity;

    private boolean isGroup;
    private String chatId;
    /**
     * Set once the panel listeners are attached, so a later onStart does not add them again.
     */
    private boolean panelWired;

    /**
     * Both entry points go through start, which differs only in the IS_GROUP flag.
     */
    public static void startC2CChat(Activity activity, String userId) {
        start(activity, userId, false);
    }

    public static void startGroupChat(Activity activity, String groupId) {
        start(activity, groupId, true);
    }

    private static void start(Activity activity, String id, boolean group) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("IS_GROUP", group);
        intent.putExtra("INTENT_DATA", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Assigned before the saved-state check, so a recreated activity also replaces the static
        // reference.
        chatActivity = this;
        isGroup = getIntent().getBooleanExtra("IS_GROUP", false);
        chatId = getIntent().getStringExtra("INTENT_DATA");
        String type = getIntent().getStringExtra("type");
        Object data = getIntent().getSerializableExtra("data");
        // After recreation the fragment manager restores the earlier fragment, so the method
        // returns before building a new one, and the card or forwarded message in the extras is
        // not sent a second time.
        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("INTENT_DATA", chatId);
        if (isGroup) {
            GroupChatFragment fragment = new GroupChatFragment();
            fragment.setArguments(args);
            // Only type "3" is passed to a group fragment; types "1" and "2" are ignored for
            // groups.
            if ("3".equals(type)) {
                fragment.setMessageInfoCopy((MessageInfoCopy) data);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commit();
        } else {
            PersonalChatFragment fragment = new PersonalChatFragment();
            fragment.setArguments(args);
            // The raw type, which may be null, is passed to the personal fragment even when it
            // matches none of the cases below.
            fragment.setMtype(type);
            if ("1".equals(type)) {
                fragment.setInfroCardBean((InfroCardBean) data);
            } else if ("2".equals(type)) {
                fragment.setMessageInfoCopy((MessageInfoCopy) data);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The panel sits in the fragment's layout, so it may be null here; panelWired then stays
        // false and wiring is retried on the next onStart.
        ChatPanel panel = findViewById(R.id.chat_panel);
        if (panel == null || panelWired) {
            return;
        }
        // Set before adding listeners, so returning to this screen does not stack a second forward
        // listener or a second card button.
        panelWired = true;
        panel.setOnForwardListener(new ChatPanel.OnForwardListener() {
            @Override
            public void onForward(MessageInfoCopy copy) {
                Intent intent = new Intent(ChatActivity.this, ContactsActivity.class);
                // Type 6 sends the copied message into the contacts screen without waiting for a
                // result; the forward is finished there.
                intent.putExtra("type", 6);
                intent.putExtra("data", copy);
                startActivity(intent);
            }
        });
        panel.addMoreAction("名片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, ContactsActivity.class);
                // Type 4 opens the contacts screen as a person picker whose reply arrives in
                // onActivityResult.
                intent.putExtra("type", 4);
                startActivityForResult(intent, REQUEST_CARD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ChatPanel panel = findViewById(R.id.chat_panel);
        // A picked card needs all three conditions; every other result, including a cancelled
        // pick, goes to the panel instead.
        if (requestCode == REQUEST_CARD && resultCode == 1013 && data != null) {
            InfroCardBean card = new InfroCardBean();
            // Defaults to 1 when the picker's reply has no customMsgType.
            card.setCustomMsgType(data.getIntExtra("customMsgType", 1));
            card.setId(data.getStringExtra("id"));
            card.setRealName(data.getStringExtra("realName"));
            card.setThumbnail(data.getStringExtra("thumbnail"));
            card.setPhone(data.getStringExtra("phone"));
            card.setEmail(data.getStringExtra("email"));
            panel.sendMessage(MessageInfoUtil.buildCustomCardMessage(card));
        } else if (panel != null) {
            // Replies to requests this activity did not make itself, such as those started from
            // the panel, are handed back to the panel.
            panel.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have taken the static field, so it is cleared only while it
        // still refers to this one.
        if (chatActivity == this) {
            chatActivity = null;
        }
        super.onDestroy();
    }
}
