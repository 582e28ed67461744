/*
 * A live-broadcast overlay fragment that signs a push URL, runs a three-second countdown (timer1)
 * and then starts pushing through an AlivcLivePusher supplied by the host activity. While the push
 * runs, one shared java.util.Timer polls the server for the live's details every 6 seconds and
 * refreshes its status every 60 seconds, updating the online count and viewer avatars. The push
 * SDK listeners stop and restart those polls on pause, resume, reconnect and stop. Invited viewers
 * are held in persons and tempPersons, extended through a people-picker activity and posted to the
 * server. Exiting asks for confirmation, sends a delete request and only then stops the pusher and
 * finishes the activity.
 */
package com.telvoza.app_manager.feature.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.live.pusher.AlivcLivePushBGMListener;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePusher;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomJsonArrayParseListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.CustomResonseCopy;
import com.telvoza.app_manager.base.HeaderJSONArrayRequest;
import com.telvoza.app_manager.base.HeaderStringRequest;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.utils.CommomLiveDialog;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.telvoza.app_manager.utils.ShareUtils;
import com.lzy.okgo.utils.HttpUtils;
import com.tencent.qcloud.uikit.business.chat.group.model.GroupMemberInfo;
import com.tencent.qcloud.uikit.business.chat.group.view.widget.GroupMembersAdapter;
import com.tencent.qcloud.uikit.common.utils.UIUtils;
import com.tencent.qcloud.uikit.https.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Implements Runnable only so the fragment itself can be posted to mHandler in onResume and
 * removed in onPause; its run() does nothing.
 */
public class LivePushFragment extends Fragment implements Runnable {
    public static final String TAG = "LivePushFragment";

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * key, or onCreate silently falls back to its defaults.
     */
    private static final String URL_KEY = "url_key";
    private static final String QUALITY_MODE_KEY = "quality_mode_key";
    private static final String ASYNC_KEY = "async_key";
    private static final String AUDIO_ONLY_KEY = "audio_only_key";
    private static final String VIDEO_ONLY_KEY = "video_only_key";
    private static final String CAMERA_ID = "camera_id";
    private static final String FLASH_ON = "flash_on";
    private static final String MIX_EXTERN = "mix_extern";
    private static final String MIX_MAIN = "mix_main";
    private static final String AUTH_TIME = "auth_time";
    private static final String PRIVACY_KEY = "privacy_key";

    private final long REFRESH_INTERVAL = 2000;

    /**
     * Stays null until setAlivcLivePusher is called or a flash/camera click fetches it from
     * LivePushActivity; startLive and showNetWorkDialog call it directly, so it must be set before
     * the countdown ends.
     */
    private AlivcLivePusher mAlivcLivePusher = null;
    private String mPushUrl = null;
    private SurfaceView mSurfaceView = null;
    private boolean mAsync = false;
    private boolean mAudio = false;
    private boolean mVideoOnly = false;
    private boolean isPushing = false;
    /**
     * Used only to post and remove this fragment's own empty Runnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Receives updatePause(false) each time the push is stopped, from startLive(false) or
     * stopLivePusher.
     */
    private LivePushActivity.PauseState mStateListener = null;

    /**
     * All eleven values go into the argument bundle so onCreate can read them back, including when
     * Android recreates the fragment. The live info, the real name and the pusher are not in the
     * bundle and have to be set on each instance through their setters.
     */
    public static LivePushFragment newInstance(String url, boolean async, boolean audioOnly, boolean videoOnly, int cameraId, boolean flashOn, int qualityMode,
                                               String authTime, String privacyKey, boolean mixExtern, boolean mixMain) {
        LivePushFragment fragment = new LivePushFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        bundle.putBoolean(ASYNC_KEY, async);
        bundle.putBoolean(AUDIO_ONLY_KEY, audioOnly);
        bundle.putBoolean(VIDEO_ONLY_KEY, videoOnly);
        bundle.putInt(QUALITY_MODE_KEY, qualityMode);
        bundle.putInt(CAMERA_ID, cameraId);
        bundle.putBoolean(FLASH_ON, flashOn);
        bundle.putString(AUTH_TIME, authTime);
        bundle.putString(PRIVACY_KEY, privacyKey);
        bundle.putBoolean(MIX_EXTERN, mixExtern);
        bundle.putBoolean(MIX_MAIN, mixMain);
        fragment.setArguments(bundle);
        return fragment;
    }

    private int mCameraId;
    private boolean isFlash = false;
    private boolean mMixExtern = false;
    private boolean mMixMain = false;
    private CircleImageView viewer1;
    private CircleImageView viewer2;
    private CircleImageView viewer3;
    private GridView viewerGv;
    private TextView captureThemeTv;
    private TextView lookViewerTv;

    /**
     * Remembers the flash state last requested by the user, so that switching back from the back
     * camera can restore the button's selection.
     */
    private boolean flashState = true;
    private int snapshotCount = 0;
    private int mQualityMode = 0;

    private Button mExit;
    private ImageView mFlash;
    private ImageView mCamera;
    private ImageView headerIv;
    private TextView captureNumTv;
    private TextView delayTitleTv;
    private LinearLayout delayTimell;
    private ImageView addViewerIv;
    /**
     * Five core daemon threads on which the flash and camera-switch SDK calls run, off the UI
     * thread; onDestroy shuts the pool down.
     */
    ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(5, new BasicThreadFactory.Builder().namingPattern("example-schedule-pool-%d").daemon(true).build());

    /**
     * Written by startPCM and stopPcm and read by the PCM reader thread's loop; volatile makes a
     * stop request visible to that loop at its next check.
     */
    private volatile boolean audioThreadOn = false;

    /**
     * Query suffix appended to the push URL: timestamp, two zero fields and the MD5 signature,
     * filled in by getAuthString.
     */
    private String mAuthString = "?auth_key=%1$d-%2$d-%3$d-%4$s";
    /**
     * Text that is hashed to form the signature: URI path, timestamp, the same two zeros and
     * mPrivacyKey.
     */
    private String mMd5String = "%1$s-%2$d-%3$d-%4$d-%5$s";
    /**
     * Holds the URL most recently produced by getAuthString, or the raw push URL when no signing
     * took place.
     */
    private String mTempUrl = null;

    /**
     * Offset in milliseconds, kept as a string, that getAuthString adds to the current time; if it
     * or mPrivacyKey is empty, the URL goes out unsigned.
     */
    private String mAuthTime = "";
    private String mPrivacyKey = "";

    Vector<Integer> mDynamicals = new Vector<>();
    private TextView liveStartNameTv;
    //已邀请观众
    private List<SelectPersonContainerBean.UserListBean> persons=new ArrayList<>();
    /**
     * Viewers already attached to the live, loaded by setPersonsData; onActivityResult rebuilds
     * persons as tempPersons plus the newest picker selection.
     */
    private List<SelectPersonContainerBean.UserListBean> tempPersons=new ArrayList<>();

    /**
     * Shown in liveStartNameTv by onViewCreated, so it has to be set before the view is created.
     */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    private String realName="";
    private JsonsRootBean liveInfoBean;
    /**
     * Latest live detail from the 6-second poll; null until the first successful response, and
     * until then the look-viewers click does nothing.
     */
    private JsonsRootBean jsonsRootBean=null;
    /**
     * Supplies the live id used by every request, plus the theme, host thumbnail and audience;
     * onViewCreated skips the whole header setup while it is null.
     */
    public void setLiveInfoBean(JsonsRootBean liveInfoBean) {
        this.liveInfoBean = liveInfoBean;
    }

    /**
     * Restores the settings from the argument bundle. The pusher listeners are registered here
     * only when the pusher was already supplied before onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPushUrl = bundle.getString(URL_KEY);
            // Until getAuthString runs, the current URL is the unsigned push URL.
            mTempUrl = mPushUrl;
            mAsync = bundle.getBoolean(ASYNC_KEY, false);
            mAudio = bundle.getBoolean(AUDIO_ONLY_KEY, false);
            mVideoOnly = bundle.getBoolean(VIDEO_ONLY_KEY, false);
            mCameraId = bundle.getInt(CAMERA_ID);
            isFlash = bundle.getBoolean(FLASH_ON, false);
            mMixExtern = bundle.getBoolean(MIX_EXTERN, false);
            mMixMain = bundle.getBoolean(MIX_MAIN, false);
            mQualityMode = bundle.getInt(QUALITY_MODE_KEY);
            mAuthTime = bundle.getString(AUTH_TIME);
            mPrivacyKey = bundle.getString(PRIVACY_KEY);

            // The flash button's remembered state starts as the requested flash setting.
            flashState = isFlash;
        }
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
            mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
            mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
            mAlivcLivePusher.setLivePushBGMListener(mPushBGMListener);
            // Picks up the current push state when the fragment is attached to a pusher that is
            // already running.
            isPushing = mAlivcLivePusher.isPushing();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.push_fragment, container, false);
    }

    /**
     * Binds the views and wires the clicks, then starts the countdown right away, so the push
     * begins about three seconds after the view exists. After that it fills the theme, host name,
     * avatar and audience from liveInfoBean.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mExit = view.findViewById(R.id.closeButton);

        mFlash = view.findViewById(R.id.flashButton);
        // The flash button's selected state mirrors whether the flash is on; the click handler
        // toggles both together.
        mFlash.setSelected(isFlash);

        mCamera = view.findViewById(R.id.switchFacingButton);
        mCamera.setSelected(true);

        delayTitleTv = view.findViewById(R.id.delay_time_tv);
        delayTimell = view.findViewById(R.id.delay_time_ll);
        headerIv = view.findViewById(R.id.live_header_iv);
        captureNumTv = view.findViewById(R.id.num_capture_tv);
        viewerGv = view.findViewById(R.id.gv_viewer_inline);
        addViewerIv = view.findViewById(R.id.iv_add_viewer);
        liveStartNameTv = view.findViewById(R.id.tv_live_startname);
        captureThemeTv = view.findViewById(R.id.tv_theme_capture);
        lookViewerTv = view.findViewById(R.id.tv_look_viewer);
        viewer1 = view.findViewById(R.id.iv_viewer1);
        viewer2 = view.findViewById(R.id.iv_viewer2);
        viewer3 = view.findViewById(R.id.iv_viewer3);
        mFlash.setOnClickListener(onClickListener);
        mCamera.setOnClickListener(onClickListener);
        // A non-null timer1 means the countdown has not finished yet (onFinish nulls it), so the
        // picker stays blocked with a toast until the push has started. Request code 1 is the one
        // handled in onActivityResult.
        addViewerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timer1==null){
                    Intent intent=new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                    // The current persons list goes to the picker so that viewers already
                    // attached, which are marked uncheckable, can be shown as fixed.
                    intent.putExtra("selects",(Serializable)persons);
                    intent.putExtra("isChoosableSelf",false);
                    intent.putExtra("isLivePush",true);
                    startActivityForResult(intent,1);
                    ShareUtils.putBoolean("livePasue",false);
                }else {
                    UIUtils.toastLongMessage("直播还未开始请稍后");
                }
            }
        });
        lookViewerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bottom list needs jsonsRootBean, which only exists after a successful detail
                // poll.
                if(jsonsRootBean!=null){
                    showBottomDialogList();
                }
            }
        });

        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitThisLive();
            }
        });
        // In audio-only mode the flash and camera controls are hidden, since there is no video to
        // light or switch.
        mFlash.setVisibility(mAudio ? View.GONE : View.VISIBLE);
        mCamera.setVisibility(mAudio ? View.GONE : View.VISIBLE);

        // The flash can be toggled only while mCameraId differs from the back camera id; the
        // camera-switch handler recomputes this after each switch.
        mFlash.setClickable(mCameraId != AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId());

        timerStart();
        if(liveInfoBean!=null){
        if(!TextUtils.isEmpty(liveInfoBean.getTheme())){
            captureThemeTv.setText("#"+liveInfoBean.getTheme()+"#");
        }
        liveStartNameTv.setText(realName);
        if(liveInfoBean.getPlayer()!=null){
            if(liveInfoBean.getPlayer().getThumbnail()!=null){
                // Thumbnail paths are relative and get the server base from App.getIP() prepended;
                // a failed load shows me_icon, and a null thumbnail loads me_icon directly.
                GlideApp.with(this).load(App.getInstance().getIP()+liveInfoBean.getPlayer().getThumbnail()).apply(bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(headerIv);
            }else {
                Glide.with(this).load(R.mipmap.me_icon).apply(bitmapTransform(new CircleCrop())).into(headerIv);
            }
        }
        // Starts at zero online out of the full audience id list; the first detail poll replaces
        // this text through updateViewer.
        captureNumTv.setText("0/"+ liveInfoBean.getAllaudiidlist().size()+"在线");
        viewerGv.setVisibility(View.GONE);
        lookViewerTv.setVisibility(View.GONE);
        // Seeds both persons and tempPersons with the existing audience before any picker result
        // arrives.
        setPersonsData(liveInfoBean);
        }
    }

    /**
     * On confirm, if getAPNType returns 0 the activity simply finishes without telling the server;
     * otherwise exitLive runs, and the screen closes only after the server answers 200. Cancel
     * just dismisses the dialog.
     */
    private void quitThisLive() {
        new CommomLiveDialog(getContext(), R.style.ActionSheetDialogStyle, "", new CommomLiveDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    if(getActivity()!=null){
                        if (NetUtils.getAPNType(getActivity()) == 0) {
                            getActivity().finish();
                        } else {
                            exitLive();
                        }
                    }
                } else {
                    dialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Copies each audience entry into a UserListBean marked uncheckable and appends it to both
     * lists; it adds to whatever the lists already hold. Called from onViewCreated, and from
     * startGetLiveDetail when type is 1.
     */
    private void setPersonsData(JsonsRootBean liveInfoBean) {
        if(liveInfoBean.getAllaudilist()!=null) {
            for (int i = 0; i < liveInfoBean.getAllaudilist().size(); i++) {
                SelectPersonContainerBean.UserListBean p = new SelectPersonContainerBean.UserListBean();
                p.setId(liveInfoBean.getAllaudilist().get(i).getId());
                p.setHeadImage(liveInfoBean.getAllaudilist().get(i).getThumbnail());
                p.setRealName(liveInfoBean.getAllaudilist().get(i).getRealname());
                p.setUnCheckable(true);//是否可选标志
                persons.add(p);
                tempPersons.add(p);
            }
        }
    }

    //点击退出接口
    public void exitLive(){
        // Posts the delete request with the user id and the live id. Only a 200 code leads to
        // stopLivePusher; any other code or network error leaves the push running and the screen
        // open. Nothing happens while liveInfoBean is null.
        if(liveInfoBean!=null) {
            String url = App.getInstance().getIP() + "/appcenter/live/delete?userId=" + App.getInstance().getUserId_2() + "&liveId=" + liveInfoBean.getId();
            App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST, url, new CustomResonse<String>() {
                @Override
                public void onCustomResponse(String response) {
                    LogUtils.i(response);
                    ResponseBean responseBean=JsonParseUtil.getBean(response,ResponseBean.class) ;
                    if(responseBean.getCode()==200){
                        stopLivePusher();
                    }
                }
            }, new CustomErrorListener() {
                @Override
                public void onCustomErrorResponse(VolleyError volleyError) {

                }
            }));
        }
    }

    /**
     * Cancels a pending countdown first so that its onFinish cannot start a push after the exit.
     * It then stops the push and the PCM feed, clears the pause state and finishes the activity,
     * which needs the fragment to still be attached.
     */
    public void stopLivePusher(){
        if(timer1!=null){
        timerCancel();
    }
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.stopPush();
            stopPcm();
            if (mStateListener != null) {
                mStateListener.updatePause(false);
            }
        }
        getActivity().finish();
    }

    public void setAlivcLivePusher(AlivcLivePusher alivcLivePusher) {
        mAlivcLivePusher = alivcLivePusher;
    }

    public void setStateListener(LivePushActivity.PauseState listener) {
        mStateListener = listener;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    /**
     * Cancels the countdown, the polling Timer and the executor so that none of them fires
     * callbacks into views of a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer1!=null){
            timerCancel();
        }
        stopTimer();
        if(mExecutorService!=null&&!mExecutorService.isShutdown()){
            mExecutorService.shutdown();
        }
    }

    /**
     * Shared by the flash and camera buttons. The pusher is fetched lazily from the host, which is
     * cast to LivePushActivity, and a click is ignored while it is still null. The SDK calls run
     * on mExecutorService, and the button updates are posted back to the UI thread through
     * mFlash.post.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();

            if (mAlivcLivePusher == null) {
                if (getActivity() != null) {
                    mAlivcLivePusher = ((LivePushActivity) getActivity()).getLivePusher();
                }
                if (mAlivcLivePusher == null) {
                    return;
                }
            }

            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 根据点击的view的ID来分别做不同的事件处理
                        switch (id) {
                            case R.id.flashButton:
                                // 开启/关闭闪光灯操作
                                mAlivcLivePusher.setFlash(!mFlash.isSelected());
                                flashState = !mFlash.isSelected();
                                mFlash.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mFlash.setSelected(!mFlash.isSelected());
                                    }
                                });
                                break;
                            case R.id.switchFacingButton:
                                // 切换前后摄像头操作
                                if (mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId()) {
                                    mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId();
                                } else {
                                    mCameraId = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT.getCameraId();
                                }
                                mAlivcLivePusher.switchCamera();
                                mFlash.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On the back camera the flash button is deselected and
                                        // not clickable; on the front camera it gets back
                                        // flashState.
                                        mFlash.setClickable(mCameraId != AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId());
                                        if (mCameraId == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK.getCameraId()) {
                                            mFlash.setSelected(false);
                                        } else {
                                            mFlash.setSelected(flashState);
                                        }
                                    }
                                });
                                break;
                        }
                    } catch (IllegalArgumentException e) {
                        showDialog(e.getMessage());
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        showDialog(e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    //直播事件回调
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(AlivcLivePusher pusher) {
        }

        @Override
        public void onPreviewStoped(AlivcLivePusher pusher) {
            showToast(getString(R.string.stop_preview));
        }

        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            showToast(getString(R.string.start_push));
        
            // Type 0 polls the live details every 6000 ms and type 1 refreshes the status every
            // 60000 ms; both run first with no delay and share the single Timer.
            initTimer(0, 1000 * 6);
            initTimer(1, 1000 * 60);
        }

        @Override
        public void onPushPauesed(AlivcLivePusher pusher) {
            // Cancelling the Timer stops both polls; onPushResumed schedules them again on a new
            // Timer.
            stopTimer();
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
            initTimer(0, 1000 * 6);
            initTimer(1, 1000 * 60);
        }

        @Override
        public void onPushStoped(AlivcLivePusher pusher) {
            //这里处理推流断开的事件
            stopTimer();
        }

        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {

        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBef, int countAfter) {

        }

        @Override
        public void onAdjustBitRate(AlivcLivePusher pusher, int curBr, int targetBr) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

        }

        @Override
        public void onFirstAVFramePushed(AlivcLivePusher pusher) {
           
        }
    };

    /**
     * System errors are ignored; SDK errors only re-register the network listener and refresh
     * isPushing, without any UI.
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
          
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            if (error != null && mAlivcLivePusher != null) {
                mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
                isPushing = mAlivcLivePusher.isPushing();
            }
        }
    };

    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {
        @Override
        public void onNetworkPoor(AlivcLivePusher pusher) {
            // Poor network shows a toast and requests an async reconnect through
            // showNetWorkDialog; the second argument is not used.
            showNetWorkDialog(getString(R.string.network_poor),0);
        }

        @Override
        public void onNetworkRecovery(AlivcLivePusher pusher) {
            showToast(getString(R.string.network_recovery));
        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {
            // getAPNType returning 0 is treated as no network: the polls stop and showDialog,
            // which also requests a reconnect, shows the message. Any other network type only
            // shows a short toast.
            if (NetUtils.getAPNType(getActivity()) == 0) {
                stopTimer();
                showDialog(getString(R.string.tip_unavaild_net));
            } else {
                showToastShort(getString(R.string.reconnect_start));
            }
        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {
            if (NetUtils.getAPNType(getActivity()) == 0) {
                stopTimer();
                showDialog(getString(R.string.tip_unavaild_net));
            } else {
                showDialog(getString(R.string.reconnect_fail));
            }
        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
            showToast(getString(R.string.reconnect_success));
            // Stopping before rescheduling leaves exactly one pair of poll tasks on a fresh Timer
            // after a reconnect, instead of adding a second pair to the old one.
            stopTimer();
            initTimer(0, 1000 * 6);
            initTimer(1, 1000 * 60);
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {
            showDialog(getString(R.string.senddata_timeout));
        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
            showDialog(getString(R.string.connect_fail));
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            showDialog("流即将过期，请更换url");
            return getAuthString(mAuthTime);
        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {
            showToast(getString(R.string.send_message));
        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {

        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {

        }
    };

    //背景音乐播放回调
    private AlivcLivePushBGMListener mPushBGMListener = new AlivcLivePushBGMListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onStoped() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onProgress(long progress, long duration) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onDownloadTimeout() {
        }

        @Override
        public void onOpenFailed() {
            showDialog(getString(R.string.bgm_open_failed));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        mHandler.post(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(this);
    }

    /**
     * SDK callbacks can arrive off the main thread, so the toast is posted to the main looper.
     * getActivity() is checked again inside because the fragment can be detached between the post
     * and the run.
     */
    private void showToast(final String text) {
        if (getActivity() == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private void showToastShort(final String text) {
        if (getActivity() == null || text == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Shows a centered toast rather than a dialog. Each call also asks a non-null pusher to
     * reconnect asynchronously, so every error path that uses it triggers a reconnect.
     */
    private void showDialog(final String msg) {
        if (getActivity() == null || msg == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (mAlivcLivePusher != null) {
                    mAlivcLivePusher.reconnectPushAsync(null);
                }
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
    /**
     * Same as showDialog, but it calls reconnectPushAsync without a null check, so
     * mAlivcLivePusher must already be set; the int parameter is not read.
     */
    private void showNetWorkDialog(final String msg,int i) {
        if (getActivity() == null || msg == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                mAlivcLivePusher.reconnectPushAsync(null);
                Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
    @Override
    public void run() {

    }

    /**
     * Hashes the UTF-8 bytes with MD5 and writes each byte as two lowercase hex digits, padding
     * values below 0x10 with a zero. For example, 0x0A gives "0a" and -1 gives "ff", so the result
     * has 32 characters. It returns null if MD5 or UTF-8 is unavailable.
     */
    private String getMD5(String val) {
        byte[] source;
        try {
            source = MessageDigest.getInstance("MD5").digest(val.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        String result;
        StringBuilder sb = new StringBuilder(source.length * 2);
        for (byte b : source) {
            int temp = b & 0xFF;
            if (temp < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(temp));
        }
        result = sb.toString();
        return result;
    }

    private String getUri(String url) {

        String uri = url.substring(7);

        if (uri != null && !uri.isEmpty()) {
            int i = uri.indexOf("/");
            uri = uri.substring(i);
        } else {
            uri = "";
        }
        return uri;
    }

    /**
     * With both a time offset and a key, timestamp = (now in ms + offset) / 1000 and the signature
     * is the MD5 of "path-timestamp-0-0-key". For example, now 1,000,000,000,000 ms plus offset
     * 3600000 gives timestamp 1,000,003,600. The offset must parse as an Integer, or valueOf
     * throws. The result is also stored in mTempUrl.
     */
    private String getAuthString(String time) {

        String sign_raw = "";
        String result = "";
        String sign = "";
        if (!time.isEmpty() && !mPrivacyKey.isEmpty()) {
            long timeL = System.currentTimeMillis() + Integer.valueOf(time);
            long timestamp = timeL / 1000;
            sign_raw = String.format(mMd5String, getUri(mPushUrl), timestamp, 0, 0, mPrivacyKey);
            sign = getMD5(sign_raw);
            result = String.format(mAuthString, timestamp, 0, 0, sign);
            mTempUrl = mPushUrl + result;
        } else {
            mTempUrl = mPushUrl;
        }

        return mTempUrl;
    }

    /**
     * Feeds raw PCM from a file to the pusher on its own single-thread executor. shutdown() right
     * after execute lets the one task finish and the thread end. The task waits one second and
     * gives up if stopPcm was called in the meantime.
     */
    private void startPCM(final Context context) {
        audioThreadOn = true;
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            private AtomicInteger atoInteger = new AtomicInteger(0);

            @Override
            public Thread newThread(Runnable r) {
                Thread mThread = new Thread(r);
                mThread.setName("LivePushActivity-readPCM-Thread" + atoInteger.getAndIncrement());
                return mThread;
            }
        });

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!audioThreadOn) {
                    return;
                }
                // The start time is in microseconds, the unit used for the audio timestamps and
                // the pacing arithmetic.
                long t1 = System.nanoTime() / 1000;

                try {

                    File file = new File("/sdcard/alivc_resource/441.pcm");
                    InputStream is = new FileInputStream(file);

                    final int BUFFER_SIZE = 2048;
                    byte[] audioData = new byte[BUFFER_SIZE];
                    int len = is.read(audioData, 0, BUFFER_SIZE);
                    int total = 0;
                    while (len > 0 && audioThreadOn) {
                        long t2 = System.nanoTime() / 1000;
                        mAlivcLivePusher.inputStreamAudioData(audioData, len, 44100, 1, t2);
                        total += len;
                        // Converts the bytes sent into microseconds of audio at 44100 Hz and 2
                        // bytes per sample, with 50 ms of lead allowed. For example, 204800 bytes
                        // give 2,321,995 µs, minus 50,000; if less time than that has passed, the
                        // loop sleeps 45 ms.
                        long raw = total * 1000000L / 44100 / 2;
                        raw -= 50000;
                        long dur = t2 - t1;
                        if (raw > dur) {
                            try {
                                Thread.sleep(45);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        len = is.read(audioData);
                        // A read shorter than the buffer is treated as the end of the file: that
                        // partial chunk is dropped and the file is reopened from the start, so the
                        // feed loops until stopPcm.
                        if (len < BUFFER_SIZE) {
                            is.close();
                            is = new FileInputStream(file);
                            len = is.read(audioData);
                        }

                        try {
                            // A 3 ms pause between chunks keeps the loop from spinning when no
                            // pacing sleep was needed.
                            Thread.sleep(3);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    is.close();
                    audioThreadOn = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();
    }

    private void stopPcm() {
        audioThreadOn = false;
    }

    /**
     * Shows at most eight online viewers in a bottom-anchored grid: n = min(8, online count), so
     * 12 online viewers show 8. A viewer with an empty thumbnail gets no icon URL set. The close
     * icon dismisses the dialog.
     */
    private void showBottomDialogList() {
        final Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog2);
        View view = View.inflate(getActivity(), R.layout.dialog_viewer_bottom, null);
        dialog.setContentView(view);
        List<GroupMemberInfo> viewers = new ArrayList<>();
        if(jsonsRootBean!=null&&jsonsRootBean.getOnlineaudilist()!=null){
            int n=8;
            if(jsonsRootBean.getOnlineaudilist().size()<n){
                n=jsonsRootBean.getOnlineaudilist().size();
            }
            for (int i = 0; i < n; i++) {
                GroupMemberInfo info = new GroupMemberInfo();
                if(!TextUtils.isEmpty(jsonsRootBean.getOnlineaudilist().get(i).getThumbnail()))
                info.setIconUrl(App.getInstance().getIP()+jsonsRootBean.getOnlineaudilist().get(i).getThumbnail());
                info.setMenberName(jsonsRootBean.getOnlineaudilist().get(i).getRealname());
                viewers.add(info);
            }
            GridView viewerGv = view.findViewById(R.id.group_all_members);
            GroupMembersAdapter adapter = new GroupMembersAdapter(getActivity());
            adapter.setDataSource(viewers);
            viewerGv.setAdapter(adapter);
        }
        ImageView clostIv = view.findViewById(R.id.iv_viewer_close);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.custom_dialog2);  //添加动画
        window.setLayout((int) WindowManager.LayoutParams.MATCH_PARENT, ((int) WindowManager.LayoutParams.WRAP_CONTENT));
        dialog.show();
        clostIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * With true it starts pushing to the signed URL, asynchronously if mAsync is set, and starts
     * the file audio feed only when mMixMain is set and mMixExtern is not; it then notifies the
     * audience if the live info is known. With false it stops the push and the audio feed and
     * clears the pause state. The countdown's onFinish calls it with true.
     */
    public void startLive(boolean needStartLivePush) {
        if (needStartLivePush){
            if (mAsync) {
                mAlivcLivePusher.startPushAysnc(getAuthString(mAuthTime));
            } else {
                mAlivcLivePusher.startPush(getAuthString(mAuthTime));
            }
            if (!mMixExtern && mMixMain) {
                startPCM(getActivity());
            }
            if(liveInfoBean!=null){
                sendViewerNotify();
            }
        }
        else {
            if (mAlivcLivePusher != null) {
                mAlivcLivePusher.stopPush();
                stopPcm();
                if (mStateListener != null) {
                    mStateListener.updatePause(false);
                }
            }
        }
    }

    /**
     * A 3000 ms countdown that ticks every 1000 ms. Each tick parses the number shown in
     * delayTitleTv and decrements it, never below 1, so "3" becomes "2" and then "1" and stays
     * there; the text must be an integer or parseInt throws.
     */
    private CountDownTimer timer1 = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Log.e("captureActivity===", delayTitleTv.getText().toString());
            int time = Integer.parseInt(delayTitleTv.getText().toString());
            if (time != 1) {
                delayTitleTv.setText((time - 1) + "");
            }
        }

        //倒计时结束后回调此方法
        @Override
        public void onFinish() {
            // Hides the countdown overlay and starts the push. timerCancel then nulls timer1,
            // which the add-viewer click, stopLivePusher and onDestroy read as a sign that the
            // countdown is over.
            delayTimell.setVisibility(View.GONE);
            //起播
            startLive(true);
            if (timer1 != null) {
                timerCancel();
            }
        }
    };

    /**
     * Dereferences timer1, so a second call after it has been nulled would throw; that is why
     * every caller checks timer1 != null first.
     */
    public void timerCancel() {
        timer1.cancel();
        timer1 = null;
    }
    /**
     * Must run before any timerCancel, since it uses timer1 without a null check.
     */
    public void timerStart() {
        timer1.start();
    }

    //开始请求详情定时器
    private void initTimer(int type,long millisecond) {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type==0){
                            if(liveInfoBean!=null&&!isErr&&getActivity()!=null){
                                if (NetUtils.getAPNType(getActivity()) != 0) {
                                    startGetLiveDetail(0);
                                }
                            }
                        }else {
                            startGetLiveStatus();
                        }

                    }
                });
            }
        }, 0L, millisecond);
    }
    // 获取列表详情的网络请求方法
    private void startGetLiveDetail(int type) {
        String url = App.getInstance().getIP() + "/appcenter/live/getLiveById?userId="+ App.getInstance().getUserId_2()+"&liveId="+liveInfoBean.getId();
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST,url, new CustomResonseCopy() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.i(response);
                ResponseBean responseBean=JsonParseUtil.getBean(response,ResponseBean.class) ;
                if(responseBean.getCode()==200){
                    jsonsRootBean = JsonParseUtil.getBean(responseBean.getData(), JsonsRootBean.class);
                    if(type==1){
                        setPersonsData(jsonsRootBean);
                    }
                    updateViewer(jsonsRootBean);
                }else if(responseBean.getCode()==401){
                    isErr =true;
                    if(timer1!=null){
                        timerCancel();
                    }
                    stopTimer();
                    EventBus.getDefault().post(new OperaEvent("token失效",""));
                    getActivity().finish();
                }else {
                    EventBus.getDefault().post(new OperaEvent("errorCode",responseBean.getMsg()));
                }

            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        }));
    }
    //刷新直播状态
    private void startGetLiveStatus() {
        String url = App.getInstance().getIP() + "/appcenter/live/refreshLiveStatus?userId="+ App.getInstance().getUserId_2()+"&liveId="+liveInfoBean.getId();
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.POST,url, new CustomResonseCopy<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.i(response);
                ResponseBean responseBean=JsonParseUtil.getBean(response,ResponseBean.class) ;
                if(responseBean.getCode()==200){
                    Log.e("startGetLiveStatus===","刷新直播状态");

                }else if(responseBean.getCode()==401){
                    isErr =true;
                    if(timer1!=null){
                        timerCancel();
                    }
                    stopTimer();
                    EventBus.getDefault().post(new OperaEvent("token失效",""));
                    getActivity().finish();
                }else {
                    EventBus.getDefault().post(new OperaEvent("errorCode",responseBean.getMsg()));
                }

            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {

            }
        }));
    }

    //开播通知观众
    private void sendViewerNotify() {
        String url = App.getInstance().getIP() + "/appcenter/live/noticeAllAudi?liveId="+ liveInfoBean.getId();
        App.getInstance().getRequestQueue().add(new HeaderStringRequest(Request.Method.GET,url, new CustomResonse<String>() {
            @Override
            public void onCustomResponse(String response) {
                LogUtils.i(response);
                ResponseBean responseBean=JsonParseUtil.getBean(response,ResponseBean.class) ;
                if(responseBean.getCode()==200){
                    Log.e("发送成功","已给观众发通知");
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {
            }
        }));
    }

    /**
     * Shows "online/total" and up to three avatars. For 5 online, the look-viewers text is shown
     * (4 or more) and three avatars load. For 2, n = 2, the grid gets 2 columns and viewer3 is
     * hidden. For 0, all three are hidden. An empty thumbnail becomes "", which Glide shows as
     * me_icon.
     */
    private void updateViewer(JsonsRootBean jsonsRootBean) {
        if(jsonsRootBean!=null){
            int num1=jsonsRootBean.getAllaudiidlist().size();
            int count=0;
            if(jsonsRootBean.getOnlineaudilist()!=null){
                count=jsonsRootBean.getOnlineaudilist().size();
            }
            captureNumTv.setText(count+"/"+num1+"在线");
            if(count!=0){
                viewerGv.setVisibility(View.GONE);
                if(count<4){
                    lookViewerTv.setVisibility(View.GONE);
                }else {
                    lookViewerTv.setVisibility(View.VISIBLE);
                }
                List<String> viewers = new ArrayList<>();
                viewers.clear();
                int n=3;
                if(count<4){
                    n=count;
                    viewerGv.setNumColumns(n);
                }
                for (int i = 0; i < n; i++) {
                    if(!TextUtils.isEmpty(jsonsRootBean.getOnlineaudilist().get(i).getThumbnail())){
                        viewers.add(App.getInstance().getIP()+jsonsRootBean.getOnlineaudilist().get(i).getThumbnail());
                    }else {
                        viewers.add("");
                    }
                }
                if(count>=3){
                    viewer1.setVisibility(View.VISIBLE);
                    viewer2.setVisibility(View.VISIBLE);
                    viewer3.setVisibility(View.VISIBLE);
                    GlideApp.with(this).load(viewers.get(0)).apply(bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer1);
                    GlideApp.with(this).load(viewers.get(1)).apply(bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer2);
                    GlideApp.with(this).load(viewers.get(2)).apply(bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer3);
                }else if (count==2){
                    viewer1.setVisibility(View.VISIBLE);
                    viewer2.setVisibility(View.VISIBLE);
                    viewer3.setVisibility(View.GONE);
                    GlideApp.with(this).load(viewers.get(0)).apply(bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer1);
                    GlideApp.with(this).load(viewers.get(1)).apply(bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer2);
                }else if(count==1){
                    viewer1.setVisibility(View.VISIBLE);
                    viewer2.setVisibility(View.GONE);
                    viewer3.setVisibility(View.GONE);
                    GlideApp.with(this).load(viewers.get(0)).apply(bitmapTransform(new CircleCrop())).error(R.mipmap.me_icon).into(viewer1);
                }
            }else {
                viewer1.setVisibility(View.GONE);
                viewer2.setVisibility(View.GONE);
                viewer3.setVisibility(View.GONE);
            }


        }
    }

    /**
     * The only Timer, shared by both poll types; null means no polling is scheduled.
     */
    private Timer timer;
    //取消定时器
    private void stopTimer() {
        // Cancel drops every scheduled task of both polls. Nulling the field lets initTimer build
        // a new Timer, since a cancelled Timer cannot schedule again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Set by a 401 from either request; after that, type-0 poll tasks skip their request. Nothing
     * here resets it.
     */
    private boolean isErr;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the picker started with request code 1 from the add-viewer click; its "ids"
        // extra holds the selected UserListBeans, and an empty selection changes nothing.
        if (resultCode == Activity.RESULT_OK){
            List<SelectPersonContainerBean.UserListBean> selectPersons= (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");
            switch (requestCode){
                case 1:
                    //已选成员列表
                    if(selectPersons.size()>0){//选了成员
                        // Unequal sizes mean an earlier selection was already appended, and n is
                        // its size. For example, with 4 in tempPersons and 6 in persons, n = 2:
                        // picking 3 rebuilds persons as 4 + 3 and sends those 3, while picking 2
                        // or fewer does nothing.
                        if(persons.size()!=tempPersons.size()){
                            //对比大小,重新选人的数量
                            int n=persons.size()-tempPersons.size();
                            //数量大于原来的重新选人
                            if(selectPersons.size()>n){
                                persons.clear();
                                persons.addAll(tempPersons);
                                persons.addAll(selectPersons);
                                addViewer(selectPersons);
                            }
                        }else {
                            persons.clear();
                            persons.addAll(tempPersons);
                            persons.addAll(selectPersons);
                            addViewer(selectPersons);
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the selected ids as a JSON array body, together with the user and live ids. The parse
     * callback shows a success toast and marks every person uncheckable; the error callback shows
     * a failure toast; onResponse only logs.
     */
    private void addViewer(List<SelectPersonContainerBean.UserListBean> selectPersons) {
        List<String> ids=new ArrayList<>();
        for (int i=0;i<selectPersons.size();i++){
            ids.add(selectPersons.get(i).getId());
        }
        JSONArray mJsonArray=new JSONArray(ids);
        String url = App.getInstance().getIP() + "/appcenter/live/addUsersToLive?userId=" + App.getInstance().getUserId_2() + "&liveId=" +  liveInfoBean.getId();
        App.getInstance().getRequestQueue().add(new HeaderJSONArrayRequest(Request.Method.POST, url, mJsonArray, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.e("JSONArrayRequest", "添加成功" + response);
            }
        }, new CustomJsonArrayParseListener() {
            @Override
            public void onJsonArrayParse(String json) {
                UIUtils.toastLongMessage("添加成功");
                Log.e("JSONArrayRequest", "添加成功");
                setPersonUnSelected();
            }

            @Override
            public void onCustomErrorResponse(VolleyError volleyError) {
                UIUtils.toastLongMessage("添加失败");
            }
        }
        ));
    }
    //对已选的人设置不可选中标识
    private void setPersonUnSelected() {
        // Marking every person, including the newly added ones, as uncheckable makes the next
        // picker launch show them as already attached.
        for (int i=0;i<persons.size();i++){
            persons.get(i).setUnCheckable(true);
        }
    }
}
