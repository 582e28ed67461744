/*
 * Plays a live stream for a viewer and keeps its details current. Once the SurfaceView's surface
 * exists, the screen POSTs for the live's details and fills in the theme and the streamer's name
 * and avatar. It then starts an AliVcMediaPlayer on the returned URL and polls every 6 seconds to
 * refresh online-viewer counts and detect that the live has ended. State shared across callbacks
 * is the latest parsed detail (jsonsRootBean), the player, the timer and two flags. Calls run
 * surfaceCreated → startGetLiveDetail(0) → initData → preparePlay/startPlay, then timer ticks →
 * startGetLiveDetail(1) → updateViewer. Leaving via the close button, the back key or the ended
 * dialog releases the player and stops polling; for a still-running live it also sends an exit
 * notice before finishing.
 */
package com.telvoza.app_manager.feature.live.player;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.CustomResonseCopy;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.live.ViewerListAdapter;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.GroupMembersAdapter;
import com.tencent.qcloud.uikit.common.utils.UIUtils;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 播放器
 */
public class AliyunPlayerActivity extends Activity implements View.OnClickListener {

    private static final String DEFAULT_URL = "http://player.alicdn.com/video/aliyunmedia.mp4";
    /**
     * Stream URL copied from the live details in initData; startPlay reuses it both for the first
     * play and when the network comes back.
     */
    private String playerUrl = "";

    private Button mExit;
    private SurfaceView mSurfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Null until initData prepares it, and reset to null whenever the surface is destroyed or the
     * screen exits; startPlay rebuilds it when it finds null.
     */
    private AliVcMediaPlayer mPlayer;

    private int isSendMessage = -1;
    /**
     * Live id from the intent extra "playerId", sent as liveId in the detail request; an empty id
     * means no surface callback is registered and nothing loads.
     */
    private String playerId = "";
    private int liveStatus = -1;

    private ImageView headerIv;
    private TextView captureNumTv;
    private GridView viewerGv;
    private CircleImageView viewer1;
    private CircleImageView viewer2;
    private CircleImageView viewer3;
    private ViewerListAdapter viewerListAdapter;
    private TextView captureThemeTv;
    private TextView liveStartNameTv;
    private TextView lookViewerTv;

    private Timer timer;
    /**
     * Network-recovery marker for the polling timer: -1 at start, 0 after a tick finds no network,
     * 1 after the next connected tick restarts playback, so playback restarts once per outage
     * rather than on every tick.
     */
    int flag = -1;

    private LinearLayout delayTimell;

    /**
     * Latest parsed live detail, replaced on every successful poll; null until the first response,
     * and read by the dialogs and the exit path.
     */
    private JsonsRootBean jsonsRootBean;
    /**
     * Set when the server answers 401; timer ticks do nothing once it is true.
     */
    private boolean isErr = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        isSendMessage = 0;
        playerId = getIntent().getStringExtra("playerId");
        // Any network type other than 0 or 1 shows a long toast warning that the device is not on
        // Wi-Fi and data will be used; the timer separately treats type 0 as no network.
        if (NetUtils.getAPNType(this) != 1 && NetUtils.getAPNType(this) != 0) {
            UIUtils.toastLongMessage("当前非wifi环境，请注意流量");
        }

        mSurfaceView = findViewById(R.id.preview_view);
        mExit = findViewById(R.id.closeButton);
        headerIv = findViewById(R.id.live_header_iv);
        captureNumTv = findViewById(R.id.num_capture_tv);
        viewerGv = findViewById(R.id.gv_viewer_inline);

        viewer1 = findViewById(R.id.iv_viewer1);
        viewer2 = findViewById(R.id.iv_viewer2);
        viewer3 = findViewById(R.id.iv_viewer3);

        liveStartNameTv = findViewById(R.id.tv_live_startname);
        captureThemeTv = findViewById(R.id.tv_theme_capture);

        lookViewerTv = findViewById(R.id.tv_look_viewer);

        headerIv.setOnClickListener(this);
        mExit.setOnClickListener(this);
        lookViewerTv.setOnClickListener(this);

        // Loading waits for the surface because the player is constructed against mSurfaceView;
        // registering the callback is what starts the whole detail/playback chain.
        if (!playerId.equals("")) {
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.addCallback(new SurfaceCallback());
        }

    }

    /**
     * Ties loading to the surface lifecycle: every creation requests details as a first load, so
     * the full initData path (new player, new timer) runs again each time the surface is
     * recreated.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Type 0 selects the first-load branch in startGetLiveDetail, which calls initData
            // instead of only refreshing viewers.
            startGetLiveDetail(0);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Pausing before destroy stops output while the surface is going away.
            if (mPlayer != null) {
                // The player is released and the reference dropped, so the next startPlay builds
                // a fresh player bound to the current surface.
                mPlayer.pause();
                mPlayer.destroy();
                mPlayer = null;
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }
    }

    /**
     * Applies a fetched detail to the screen; it is reached from startGetLiveDetail only when
     * status is 0, which the code treats as an ongoing live, and then prepares playback, fills the
     * viewer avatars and starts polling.
     */
    private void initData() {
        if (jsonsRootBean != null) {
            if (jsonsRootBean.getStatus() == 0) {
                // The cancelable wait dialog stays up until the frame-info listener set in
                // startPlay dismisses it once video frames arrive.
                WaitDialog.show(this, "请稍后").setCanCancel(true);
            }
            if (!TextUtils.isEmpty(jsonsRootBean.getTheme())) {
                // The theme is shown wrapped in '#' characters, e.g. "news" becomes "#news#".
                captureThemeTv.setText("#" + jsonsRootBean.getTheme() + "#");
            }
            if (jsonsRootBean.getPlayer() != null) {
                liveStartNameTv.setText(jsonsRootBean.getPlayer().getRealname());
                if (jsonsRootBean.getPlayer().getThumbnail() != null) {
                    // Thumbnails are server-relative paths, so the base address from App.getIP()
                    // is prefixed; a null thumbnail falls back to the local default icon.
                    GlideApp.with(this).load(App.getInstance().getIP() + jsonsRootBean.getPlayer().getThumbnail()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerIv);
                } else {
                    Glide.with(this).load(R.mipmap.me_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headerIv);
                }
            }
            if (jsonsRootBean.getStatus() == 0) {
                playerUrl = jsonsRootBean.getUrl();
                preparePlay();
                updateViewer(jsonsRootBean);
                initTimer();
            } else {
                showQuitLive(jsonsRootBean.getStatus());
            }
        }
    }

    /**
     * Runs immediately (delay 0) and then every 6000 ms; the body is posted to the UI thread
     * because it touches views and the player. Example: a tick at 0 s finds no network → toast,
     * flag 0; the tick at 6 s is online → startPlay, flag 1, then a type-1 poll.
     */
    private void initTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonsRootBean == null || isErr) {
                            //请求结束
                        } else {
                            if (NetUtils.getAPNType(AliyunPlayerActivity.this) == 0) {
                                Toast mToast = Toast.makeText(AliyunPlayerActivity.this, R.string.tip_unavaild_net, Toast.LENGTH_SHORT);
                                mToast.setGravity(Gravity.CENTER, 0, 0);
                                mToast.show();
                                flag = 0;
                            } else {
                                if (flag == 0) {
                                    startPlay(playerUrl);
                                    flag = 1;
                                }
                                startGetLiveDetail(1);
                            }
                        }
                    }
                });
            }
        }, 0, 6000);//6s一次
    }

    /**
     * Idempotent thanks to the null check, so the many exit paths can call it without
     * coordinating.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Always builds a new player bound to mSurfaceView with crop-to-fill scaling; because mPlayer
     * is assigned before startPlay runs, startPlay takes its playing branch instead of calling
     * back here.
     */
    private void preparePlay() {
        mPlayer = new AliVcMediaPlayer(this, mSurfaceView);
        mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        startPlay(playerUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeButton:
                onExitlive();
                break;

            case R.id.live_header_iv:
                if (jsonsRootBean != null && jsonsRootBean.getPlayer() != null) {
                    showBottomDialog();
                }
                break;

            case R.id.tv_look_viewer:
                showBottomDialogList();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels polling whenever the activity resumes; in the shown code only a new initData
        // (via surfaceCreated) creates another timer.
        stopTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * With no player it delegates to preparePlay, which calls back here once the player exists;
     * otherwise it prepares and plays the URL and reattaches the listeners on every call,
     * including network-recovery restarts.
     */
    private void startPlay(String url) {
        if (mPlayer == null) {
            preparePlay();
        } else {
            mPlayer.prepareAndPlay(url);
            mPlayer.play();
            mPlayer.setFrameInfoListener(new MediaPlayer.MediaPlayerFrameInfoListener() {
                @Override
                public void onFrameInfoListener() {
                    // Closes the wait dialog opened in initData as soon as frames are rendered.
                    WaitDialog.dismiss();
                }
            });

            mPlayer.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }

    /**
     * 退出直播
     */
    @Override
    protected void onDestroy() {
        // Releases the player the same way as surfaceDestroyed and stops the timer so no later
        // tick posts work to a destroyed activity.
        super.onDestroy();
        // 关闭和释放播放器
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.destroy();
            mPlayer = null;
        }

        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        stopTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the exit flow first, and the event still goes on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitThisLive();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 主播信息底部弹窗
     */
    private void showBottomDialog() {
        // The caller checks that the detail and its player are non-null before opening this bottom
        // sheet with the streamer's department, name, avatar and call/chat buttons.
        final Dialog dialog = new Dialog(this, R.style.custom_dialog2);
        //加载布局文件
        View view = View.inflate(this, R.layout.dialog_live_bottom, null);
        //将布局设置给Dialog
        dialog.setContentView(view);
        TextView name = view.findViewById(R.id.tv_live_dialog_name);
        ImageView iv_header = view.findViewById(R.id.iv_dialog_header);
        TextView organize = view.findViewById(R.id.tv_live_dialog_organize);
        TextView call = view.findViewById(R.id.tv_dialog_call);
        TextView send = view.findViewById(R.id.tv_dialog_send);
        // Only the first department is shown; an empty list shows a "no department" placeholder.
        if (jsonsRootBean.getPlayer().getDeptname().size() > 0) {
            organize.setText(jsonsRootBean.getPlayer().getDeptname().get(0));
        } else {
            organize.setText("暂无部门");
        }

        name.setText(jsonsRootBean.getPlayer().getRealname());
        if (TextUtils.isEmpty(jsonsRootBean.getPlayer().getThumbnail())) {
            Glide.with(this).load(R.mipmap.me_icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_header);
        } else {
            GlideApp.with(this).load(App.getInstance().getIP() + jsonsRootBean.getPlayer().getThumbnail()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_header);
        }

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPerson();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPerson();
            }
        });
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置dialog弹出时的动画效果
        window.setWindowAnimations(R.style.custom_dialog2);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    //创建会话
    private void sendPerson() {
        // Opens a one-to-one chat with the streamer's id.
        if (jsonsRootBean != null) {
            //跳转到会话页面
            ChatActivity.startC2CChat(this, jsonsRootBean.getPlayer().getId());
        }
    }

    //打电话
    private void callPerson() {
        // Without CALL_PHONE permission it only requests it (request code 1) and places no call
        // this time; a tap after the permission is granted dials "tel:" plus the number directly.
        if (jsonsRootBean != null && jsonsRootBean.getPlayer().getPhone() != null) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + jsonsRootBean.getPlayer().getPhone()));
                startActivity(intent);
            }
        } else {
            // Toast saying the streamer has no registered phone number.
            UIUtils.toastLongMessage("该主播未注册号码");
        }
    }

    /**
     * Bottom sheet listing at most 8 online viewers: with 11 online the first 8 are shown, with 5
     * all 5; an icon URL is set only when a thumbnail path exists.
     */
    private void showBottomDialogList() {
        final Dialog dialog = new Dialog(this, R.style.custom_dialog2);
        //加载布局文件
        View view = View.inflate(this, R.layout.dialog_viewer_bottom, null);
        //将布局设置给Dialog
        dialog.setContentView(view);
        List<GroupMemberInfo> lists = new ArrayList<>();
        if (jsonsRootBean != null && jsonsRootBean.getOnlineaudilist() != null) {
            int size = 8;
            if (jsonsRootBean.getOnlineaudilist().size() < 8) {
                size = jsonsRootBean.getOnlineaudilist().size();
            }
            for (int i = 0; i < size; i++) {
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                if (!TextUtils.isEmpty(jsonsRootBean.getOnlineaudilist().get(i).getThumbnail())) {
                    groupMemberInfo.setIconUrl(App.getInstance().getIP() + jsonsRootBean.getOnlineaudilist().get(i).getThumbnail());
                }
                groupMemberInfo.setMenberName(jsonsRootBean.getOnlineaudilist().get(i).getRealname());
                lists.add(groupMemberInfo);
            }
            GridView gridView = (GridView) view.findViewById(R.id.group_all_members);
            final GroupMembersAdapter adapter = new GroupMembersAdapter(this);
            adapter.setDataSource(lists);
            gridView.setAdapter(adapter);
        }

        ImageView close = view.findViewById(R.id.iv_viewer_close);

        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置dialog弹出时的动画效果
        window.setWindowAnimations(R.style.custom_dialog2);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // The close listener is attached after show; it dismisses only this sheet.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * POSTs userId and liveId as query parameters. On code 200, a status-0 detail either refreshes
     * viewers (type 1, polling) or runs initData (type 0, first load); a non-zero status or
     * missing data ends the live via showQuitLive. Other codes and network errors are ignored, so
     * the next tick simply retries.
     */
    private void startGetLiveDetail(final int type) {
        String url = App.getInstance().getIP() + "/appcenter/live/getLiveById?userId=" + App.getInstance().getUserId_2() + "&liveId=" + playerId;
        HeaderStringRequest stringRequest = new HeaderStringRequest(Request.Method.POST, url, new CustomResonseCopy() {

            @Override
            public void onCustomResponse(String response) {
                LogUtils.i(response);
                ResponseBean responseBean = JsonParseUtil.getBean(response, ResponseBean.class);
                if (responseBean.getCode() == 200) {
                    if (responseBean.getData() != null) {
                        // Overwrites the shared detail before branching, so the dialogs and exit
                        // path always see the latest response.
                        jsonsRootBean = JsonParseUtil.getBean(responseBean.getData(), JsonsRootBean.class);
                        if (jsonsRootBean.getStatus() == 0) {
                            if (type == 1) {
                                updateViewer(jsonsRootBean);
                                showQuitLive(jsonsRootBean.getStatus());
                            } else {
                                initData();
                            }
                        } else {
                            // A live whose status is no longer 0 leads to the ended dialog whose
                            // confirm runs onExitlive; since the stored status is now non-zero,
                            // that exit finishes without sending the exit notice.
                            showQuitLive(1);
                        }
                    } else {
                        // Missing data uses the second dialog variant, which tears down and
                        // finishes directly.
                        showQuitLive(2);
                    }
                } else if (responseBean.getCode() == 401) {
                    // Flag and timer stop prevent further ticks from polling with the expired
                    // token before the activity closes.
                    isErr = true;
                    stopTimer();
                    // Broadcasts a token-expired event on the default EventBus for subscribers
                    // elsewhere in the app.
                    EventBus.getDefault().post(new OperaEvent("token失效", ""));
                    finish();
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {

            }
        });
        App.getInstance().getRequestQueue().add(stringRequest);
    }

    /**
     * Acts only on status 1 or 2; both stop polling and show a "live has ended" dialog. Status 1
     * confirms through onExitlive, while status 2 releases the player and finishes without any
     * server request.
     */
    private void showQuitLive(int status) {
        if (status == 1) {
            stopTimer();
            MessageDialog.show(this, "提示", "直播已结束", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onExitlive();
                }
            });
        } else if (status == 2) {
            stopTimer();
            MessageDialog.show(this, "提示", "直播已结束", "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 关闭和释放播放器
                    if (mPlayer != null) {
                        mPlayer.destroy();
                        mPlayer = null;
                    }

                    if (mSurfaceView != null) {
                        mSurfaceView = null;
                    }

                    stopTimer();
                    finish();
                }
            });
        }
    }

    /**
     * Shows "online/total在线" (e.g. 5 online of 12 invited → "5/12在线") and up to three avatars; the
     * "view viewers" link appears only with four or more online. The total-list size is read
     * without a null check, so the detail must include that list.
     */
    private void updateViewer(JsonsRootBean responseBean) {
        if (responseBean != null) {
            int totalNum = responseBean.getAllaudiidlist().size();
            int enterNum = 0;
            if (responseBean.getOnlineaudilist() != null) {
                enterNum = responseBean.getOnlineaudilist().size();
            }
            captureNumTv.setText(enterNum + "/" + totalNum + "在线");
            if (enterNum != 0) {//在线人数不为0
                //隐藏观众列表
                viewerGv.setVisibility(View.GONE);
                //更新一行三个观众头像
                int size = 3;
                // With fewer than 4 online only that many avatars are built, and the link is
                // hidden because every viewer already has an avatar.
                if (enterNum < 4) {
                    size = enterNum;
                    lookViewerTv.setVisibility(View.GONE);
                } else {
                    lookViewerTv.setVisibility(View.VISIBLE);
                }
                List<String> viewerThumbnail = new ArrayList<>();
                viewerThumbnail.clear();

                if (enterNum < 4) {
                    viewerGv.setNumColumns(enterNum);
                    size = enterNum;
                }
                for (int j = 0; j < size; j++) {
                    if (!TextUtils.isEmpty(responseBean.getOnlineaudilist().get(j).getThumbnail())) {
                        viewerThumbnail.add(App.getInstance().getIP() + responseBean.getOnlineaudilist().get(j).getThumbnail());
                    } else {
                        // An empty string keeps the list index aligned with the avatar slots; such
                        // loads end in the error image set below.
                        viewerThumbnail.add("");
                    }
                }
                // Here size is 3, so indexes 0–2 exist; with exactly 2 or 1 online the unused
                // slots are hidden so stale avatars from an earlier poll disappear.
                if (enterNum >= 3) {
                    viewer1.setVisibility(View.VISIBLE);
                    viewer2.setVisibility(View.VISIBLE);
                    viewer3.setVisibility(View.VISIBLE);
                    GlideApp.with(this).load(viewerThumbnail.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer1);
                    GlideApp.with(this).load(viewerThumbnail.get(1)).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer2);
                    GlideApp.with(this).load(viewerThumbnail.get(2)).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer3);
                } else if (enterNum == 2) {
                    viewer1.setVisibility(View.VISIBLE);
                    viewer2.setVisibility(View.VISIBLE);
                    viewer3.setVisibility(View.GONE);

                    GlideApp.with(this).load(viewerThumbnail.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer1);
                    GlideApp.with(this).load(viewerThumbnail.get(1)).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer2);
                } else if (enterNum == 1) {
                    viewer1.setVisibility(View.VISIBLE);
                    viewer2.setVisibility(View.GONE);
                    viewer3.setVisibility(View.GONE);
                    GlideApp.with(this).load(viewerThumbnail.get(0)).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer1);
                }
            } else {
                //隐藏观众列表
                viewerGv.setVisibility(View.GONE);
                lookViewerTv.setVisibility(View.GONE);
                viewer1.setVisibility(View.GONE);
                viewer2.setVisibility(View.GONE);
                viewer3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 退出直播
     */
    private void onExitlive() {
        if (mPlayer != null) {
            mPlayer.destroy();
            mPlayer = null;
        }

        if (mSurfaceView != null) {
            mSurfaceView = null;
        }
        stopTimer();

        if (jsonsRootBean != null) {
            if (jsonsRootBean.getStatus() != 0) {
                finish();
            } else {
                String url = App.getInstance().getIP() + "/appcenter/live/joinOrExit?userId=" + App.getInstance().getUserId_2() + "&liveId=" + jsonsRootBean.getId() + "&joinOrExit=" + "-1";
                HeaderStringRequest request = new HeaderStringRequest(Request.Method.POST, url, new CustomResonse<String>() {
                    @Override
                    public void onCustomResponse(String response) {
                        LogUtils.i(response);
                        finish();
                    }
                }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {

                    }
                });

                App.getInstance().getRequestQueue().add(request);
            }
        }
    }

    /**
     * Back-key entry point; it runs the same exit flow as the close button.
     */
    private void quitThisLive() {
        onExitlive();
    }
}
