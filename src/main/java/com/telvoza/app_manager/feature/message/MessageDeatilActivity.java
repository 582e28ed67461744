package com.telvoza.app_manager.feature.message;

import android.os.Bundle;

/**
 * A personal message (data recall or update) opened by its msgId: the message detail screen.
 */
public class MessageDeatilActivity extends MsgDetailActivity {

    @Override
    public void initParms(Bundle parms) {
        msgType = "msg";
        notificationId = Integer.parseInt(parms.getString("msgId"));
    }
}
