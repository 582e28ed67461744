package com.telvoza.app_manager.feature.message;

import android.os.Bundle;

import com.telvoza.app_manager.App;

/**
 * A meeting message (declined, cancelled) opened by its msgId, shown with the reason given.
 */
public class MessageCommonActivity extends MsgDetailActivity {

    private String msgId;

    @Override
    public void initParms(Bundle parms) {
        msgId = parms.getString("msgId");
    }

    @Override
    protected String detailUrl() {
        return App.getInstance().getIP() + "/scapapi/conference/reason/" + msgId;
    }
}
