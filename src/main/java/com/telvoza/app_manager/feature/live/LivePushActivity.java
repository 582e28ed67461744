/*
 * Runs the camera push screen. The static startActivity packs every push setting into intent
 * extras, which onCreate reads back to set the orientation, build and initialize the pusher, and
 * hand the settings to a newly added LivePushFragment. The activity owns the pusher, and the
 * fragment gets it through a setter. A shared paused flag, set in onPause and through the
 * fragment's PauseState callback, decides whether onResume resumes the push. Preview starts from
 * the surface callback, and the pusher is destroyed in onDestroy.
 */
package com.telvoza.app_manager.feature.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;

/**
 * The push screen: the camera preview under LivePushFragment, which runs the countdown, the push and the
 * controls. The pusher is set up here and previews once the surface exists; it holds the push while the
 * screen is in the background.
 */
public class LivePushActivity extends AppCompatActivity {
    /**
     * These extra keys are shared by startActivity and onCreate; renaming one side breaks the
     * other.
     */
    private static final String LIVE_INFO = "live_info";
    private static final String CONFIG = "push_config";
    private static final String URL = "url";
    private static final String ASYNC = "async";
    private static final String AUDIO_ONLY = "audio_only";
    private static final String VIDEO_ONLY = "video_only";
    private static final String ORIENTATION = "orientation";
    private static final String CAMERA_ID = "camera_id";
    private static final String FLASH_ON = "flash_on";
    private static final String AUTH_TIME = "auth_time";
    private static final String PRIVACY_KEY = "privacy_key";
    private static final String MIX_EXTERN = "mix_extern";
    private static final String MIX_MAIN = "mix_main";

    /**
     * Created in onCreate, shared with the fragment, and released only in onDestroy.
     */
    private AlivcLivePusher mAlivcLivePusher;
    private SurfaceView mPreviewView;
    /**
     * True means the push is held; onResume resumes only in that case and then clears the flag.
     */
    private boolean mIsPaused = false;

    /** Called when the push is held or let go. */
    public interface PauseState {
        /**
         * The fragment calls this with true when it holds the push and with false when it lets it
         * go, keeping mIsPaused in step with the pusher.
         */
        void updatePause(boolean state);
    }

    /**
     * liveInfo, config and orientation go in as Serializable extras and are read back with
     * getSerializableExtra, so they must stay Serializable.
     */
    public static void startActivity(Activity activity, JsonsRootBean liveInfo, AlivcLivePushConfig config, String url,
                                     boolean async, boolean audioOnly, boolean videoOnly, AlivcPreviewOrientationEnum orientation,
                                     int cameraId, boolean flashOn, String authTime, String privacyKey, boolean mixExtern, boolean mixMain) {
        Intent intent = new Intent(activity, LivePushActivity.class);
        intent.putExtra(LIVE_INFO, liveInfo);
        intent.putExtra(CONFIG, config);
        intent.putExtra(URL, url);
        intent.putExtra(ASYNC, async);
        intent.putExtra(AUDIO_ONLY, audioOnly);
        intent.putExtra(VIDEO_ONLY, videoOnly);
        intent.putExtra(ORIENTATION, orientation);
        intent.putExtra(CAMERA_ID, cameraId);
        intent.putExtra(FLASH_ON, flashOn);
        intent.putExtra(AUTH_TIME, authTime);
        intent.putExtra(PRIVACY_KEY, privacyKey);
        intent.putExtra(MIX_EXTERN, mixExtern);
        intent.putExtra(MIX_MAIN, mixMain);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AlivcPreviewOrientationEnum orientation = (AlivcPreviewOrientationEnum) intent.getSerializableExtra(ORIENTATION);
        // A missing orientation or portrait gives a portrait screen; any other value gives
        // landscape.
        setRequestedOrientation(orientation == null || orientation == AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_push);

        // The pusher is initialized with the application context and the config extra before the
        // surface callback can ask it to preview.
        mAlivcLivePusher = new AlivcLivePusher();
        mAlivcLivePusher.init(getApplicationContext(), (AlivcLivePushConfig) intent.getSerializableExtra(CONFIG));

        mPreviewView = findViewById(R.id.preview_view);
        mPreviewView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Preview starts only when no push is running, so a surface recreated during a
                // push does not restart the preview.
                if (!mAlivcLivePusher.isPushing()) {
                    mAlivcLivePusher.startPreview(mPreviewView);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding another here would duplicate it.
        if (savedInstanceState == null) {
            // Missing extras default to false or 0, and the seventh argument is always passed as
            // 0.
            LivePushFragment mPushFragment = LivePushFragment.newInstance(intent.getStringExtra(URL), intent.getBooleanExtra(ASYNC, false),
                    intent.getBooleanExtra(AUDIO_ONLY, false), intent.getBooleanExtra(VIDEO_ONLY, false),
                    intent.getIntExtra(CAMERA_ID, 0), intent.getBooleanExtra(FLASH_ON, false), 0,
                    intent.getStringExtra(AUTH_TIME), intent.getStringExtra(PRIVACY_KEY),
                    intent.getBooleanExtra(MIX_EXTERN, false), intent.getBooleanExtra(MIX_MAIN, false));
            mPushFragment.setLiveInfoBean((JsonsRootBean) intent.getSerializableExtra(LIVE_INFO));
            // The name is read from the "user_manager" preferences and is empty if none is stored.
            mPushFragment.setRealName(getSharedPreferences("user_manager", Context.MODE_PRIVATE).getString("realName", ""));
            // The fragment gets the same pusher instance this activity pauses, resumes and
            // destroys.
            mPushFragment.setAlivcLivePusher(mAlivcLivePusher);
            mPushFragment.setStateListener(new PauseState() {
                @Override
                public void updatePause(boolean state) {
                    mIsPaused = state;
                }
            });
            mPushFragment.setSurfaceView(mPreviewView);
            getSupportFragmentManager().beginTransaction().add(R.id.push_container, mPushFragment).commit();
        }
    }

    /**
     * Exposes the pusher that this activity owns; callers must not use it after onDestroy.
     */
    public AlivcLivePusher getLivePusher() {
        return mAlivcLivePusher;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsPaused) {
            mAlivcLivePusher.resume();
            mIsPaused = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The push is held only while it is running, and the flag is set so the next onResume can
        // resume it.
        if (mAlivcLivePusher.isPushing()) {
            mAlivcLivePusher.pause();
            mIsPaused = true;
        }
    }

    /** Back asks, as the close button does, before the live ends. */
    @Override
    public void onBackPressed() {
        // Back triggers the close button's click handler instead of finishing directly, so the
        // button must be in the view hierarchy when back is pressed.
        findViewById(R.id.closeButton).performClick();
    }

    @Override
    protected void onDestroy() {
        // The pusher is destroyed before super.onDestroy.
        mAlivcLivePusher.destroy();
        super.onDestroy();
    }
}
