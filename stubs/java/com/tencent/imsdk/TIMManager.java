// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the logged-in user, the offline push listener, settings and token; callbacks come on the main thread. */
public class TIMManager {

    /** The SDK's "not logged in" error code. */
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String loginUser = "";
    private String userSig = "";
    private TIMOfflinePushListener offlinePushListener;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMOfflinePushToken offlinePushToken;
    private TIMUserStatusListener userStatusListener;
    /** Offline-push tokens registered on this device, by user; a message to one of them while not logged in is pushed. */
    private final Map<String, TIMOfflinePushToken> pushTokens = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private Context context;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The same account logging in again stands for another terminal: this one is kicked.
                if (identifier.equals(loginUser) && userStatusListener != null) {
                    userStatusListener.onForceOffline();
                }
                loginUser = identifier;
                TIMManager.this.userSig = userSig;
                callBack.onSuccess();
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pushTokens.remove(loginUser);
                loginUser = "";
                offlinePushToken = null;
                callBack.onSuccess();
            }
        });
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }

    public void setOfflinePushToken(final TIMOfflinePushToken token, final TIMCallBack callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loginUser.isEmpty()) {
                    callBack.onError(ERR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                offlinePushToken = token;
                pushTokens.put(loginUser, token);
                callBack.onSuccess();
            }
        });
    }

    /** Keeps the application context (files of sent images and files are kept under its cache dir). */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    String getUserSig() {
        return userSig;
    }

    Context getContext() {
        return context;
    }

    /** A conversation of the logged-in user with a peer (a user id or a group id). */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Runs on the main thread. */
    void post(Runnable r) {
        mainHandler.post(r);
    }

    /** Tells the listeners of a new message for the logged-in user, and pushes it to a receiver who is offline here. */
    void dispatch(final TIMMessage msg, List<String> receivers) {
        for (String r : receivers) {
            if (!r.equals(loginUser) && pushTokens.containsKey(r) && offlinePushListener != null) {
                offlinePushListener.handleNotification(new TIMOfflinePushNotification(msg.getSender(), msg.summary()));
            }
        }
        if (receivers.contains(loginUser) || msg.getSender().equals(loginUser)) {
            List<TIMMessage> list = new ArrayList<>();
            list.add(msg);
            for (TIMMessageListener l : new ArrayList<>(messageListeners)) {
                l.onNewMessages(list);
            }
        }
    }
}
