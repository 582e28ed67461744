/*
 * Collects the details for a new live broadcast and creates it on the server. The user picks a
 * theme from a grid, where the last entry reveals a free-text field, picks one of six covers, and
 * chooses viewers in ActivitySelectPeopleWidget; the title is prefilled from the stored real name.
 * The next button runs createLive, which validates the form, posts a JSON body to the create
 * endpoint and, on code 200, starts LivePushActivity with the returned broadcast and the push
 * config before leaving this screen. liveTopic, liveCover, isOtherTopic and persons carry the
 * user's choices from the listeners to createLive. initViews must run first because it creates
 * mAlivcLivePushConfig, which getPushConfig later fills in.
 */
package com.telvoza.app_manager.feature.live.setlive_info;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.pusher.AlivcPreviewOrientationEnum;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.HeaderJSONRequest;
import com.telvoza.app_manager.base.MyInputFilter;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.live.LivePushActivity;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FragLiveMain extends BaseFragment {


    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.live_center_gv)
    GridView topicGv;
    @BindView(R.id.gv_live_fron)
    GridView paperGv;
    @BindView(R.id.ll_select_viewer)
    LinearLayout selectViewerll;
    @BindView(R.id.live_num_tv)
    TextView viewerNumTv;
    @BindView(R.id.ll_other_topic)
    LinearLayout otherTopicll;
    @BindView(R.id.live_center_iv)
    View bindLineIv;
    @BindView(R.id.et_live_other_topic)
    EditText otheropicEt;
    @BindView(R.id.et_live_title)
    EditText titleEt;
    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.iv_live_title_clear)
    ImageView titleClearIv;

    /**
     * Passed unchanged to LivePushActivity together with mOrientationEnum. mDefinition becomes the
     * resolution in getPushConfig.
     */
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private AlivcLivePushConfig mAlivcLivePushConfig;
    private AlivcPreviewOrientationEnum mOrientationEnum = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    private AlivcResolutionEnum mDefinition = AlivcResolutionEnum.RESOLUTION_540P;

    TopicListAdapter topicListAdapter;
    PaperListAdapter paperListAdapter;

    /**
     * Labels shown by topicGv. Positions in this list match the indices used in the topic click
     * listener.
     */
    private List<String> data = new ArrayList<>();//直播主题
    private List<String> data1 = new ArrayList<>();
    /**
     * The selected viewers. They are replaced wholesale on each RESULT_OK from the selector, and
     * sent back to it as the preselection.
     */
    private List<SelectPersonContainerBean.UserListBean> persons = new ArrayList<>();
    private String liveTopic = "";
    private String liveCover = "";
    private boolean isOtherTopic = false;
    /**
     * Parallel to strArr: a tap on cover position i stores strArr[i] as the poster, which
     * PlayerListAdapter later maps back to iconArr[i].
     */
    private int[] iconArr = new int[]{R.mipmap.livecover1,R.mipmap.livecover2,R.mipmap.livecover3,R.mipmap.livecover4,R.mipmap.livecover5,R.mipmap.livecover6};
    private String[] strArr = new String[]{"liveCover1","liveCover2","liveCover3","liveCover4","liveCover5","liveCover6"};
    @Override
    public int getLayoutID() {
        return R.layout.frag_live_main;
    }

    @Override
    public void initViews() {
        String[] strs2 = new String[]{"会议", "发布会", "现场", "办公", "答疑", "突发", "其他"};
        // Defaults to the first theme and cover, so createLive has both values even if the user
        // never taps either grid.
        liveTopic = strs2[0];
        liveCover = strArr[0];
        titleEt.setFilters(new InputFilter[]{new MyInputFilter(40)});
        otheropicEt.setFilters(new InputFilter[]{new MyInputFilter(10)});
        titleEt.setSelection(titleEt.getText().length());
        // Reads realName from the user_manager preferences. When none is stored, the title is just
        // the suffix.
        String s = getContext().getSharedPreferences("user_manager", 0).getString("realName", "");
        titleEt.setText(s+ "发起的直播");
        for (int i = 0; i < strs2.length; i++){
            data.add(strs2[i]);
        }
        topicListAdapter = new TopicListAdapter(getContext(), data);
        topicGv.setAdapter(topicListAdapter);
        topicGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                topicListAdapter.selectTopic(position);
                // Position 6 is the last label. Choosing it shows the free-text field and leaves
                // liveTopic untouched, because createLive reads the field instead while
                // isOtherTopic is true.
                if (position == 6) {
                    bindLineIv.setVisibility(View.VISIBLE);
                    otherTopicll.setVisibility(View.VISIBLE);
                    isOtherTopic = true;
                } else {
                    isOtherTopic = false;
                    bindLineIv.setVisibility(View.GONE);
                    otherTopicll.setVisibility(View.GONE);
                    liveTopic = strs2[position];
                }
            }
        });
        paperListAdapter = new PaperListAdapter(getContext(),iconArr);
        paperGv.setAdapter(paperListAdapter);
        paperGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paperListAdapter.selectPaper(position);
                // The position indexes strArr in the same order that PaperListAdapter received
                // iconArr, so the stored name matches the tapped image.
                liveCover = strArr[position];

            }
        });

        titleClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleEt.setText("");
            }
        });
        // This single config instance is later mutated by getPushConfig and handed to
        // LivePushActivity. On a fresh config the orientation check chooses the landscape or
        // portrait images for poor-network and paused pushes, both read from the alivc_resource
        // folder on external storage.
        mAlivcLivePushConfig = new AlivcLivePushConfig();
        if (
                mAlivcLivePushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_RIGHT.getOrientation()
                        || mAlivcLivePushConfig.getPreviewOrientation() == AlivcPreviewOrientationEnum.ORIENTATION_LANDSCAPE_HOME_LEFT.getOrientation()) {
            mAlivcLivePushConfig.setNetworkPoorPushImage(Environment.getExternalStorageDirectory().getPath() + File.separator + "alivc_resource/poor_network_land.png");
            mAlivcLivePushConfig.setPausePushImage(Environment.getExternalStorageDirectory().getPath() + File.separator + "alivc_resource/background_push_land.png");
        } else {
            mAlivcLivePushConfig.setNetworkPoorPushImage(Environment.getExternalStorageDirectory().getPath() + File.separator + "alivc_resource/poor_network.png");
            mAlivcLivePushConfig.setPausePushImage(Environment.getExternalStorageDirectory().getPath() + File.separator + "alivc_resource/background_push.png");
        }
        AlivcLivePushConfig.setMediaProjectionPermissionResultData(null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerListener() {

    }

    @OnClick({R.id.toolbar_left_btn, R.id.ll_select_viewer, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                getActivity().finish();
                break;
            case R.id.ll_select_viewer:
                // Sends the current selection for preselection, excludes the user from the
                // choices, and uses request code 1, which onActivityResult checks.
                Intent intent = new Intent(getActivity(), ActivitySelectPeopleWidget.class);
                intent.putExtra("selects",(Serializable) persons);
                intent.putExtra("isChoosableSelf",false);
                intent.putExtra("isLivePush",true);
                startActivityForResult(intent,1);
                break;
            case R.id.next_btn:
               createLive();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The "ids" extra is read before the request code is checked.
        if(resultCode == Activity.RESULT_OK){
            List<SelectPersonContainerBean.UserListBean> listBeans = (List<SelectPersonContainerBean.UserListBean>) data.getSerializableExtra("ids");
            if(requestCode == 1){
                persons.clear();
                persons.addAll(listBeans);
                // An empty selection clears the count text and shows the placeholder hint instead.
                if(persons.size()>0)
                    viewerNumTv.setText("已选择" + persons.size() + "人");
                else {
                    viewerNumTv.setText("");
                    viewerNumTv.setHint("请选择");
                }
            }


        }
    }

    @Override
    public void viewsClick(View v) {
    }
    public void createLive() {
        // Checks run in this order: viewers first, then a non-empty theme and title. Choosing the
        // free-text theme with the field left empty gives an empty liveTopic and fails the second
        // check.
        if (persons.size() > 0) {
            if (isOtherTopic){
                liveTopic = otheropicEt.getText().toString();
            }
            if (!TextUtils.isEmpty(liveTopic) && !TextUtils.isEmpty(titleEt.getText().toString())){

                WaitDialog.show(getActivity(), "请稍等").setCanCancel(true);
                Map<String, Object> params = new HashMap<>();
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the ids with commas and splits them again into an array. For example, ids
                // 5 and 9 give "5,9" and then ["5","9"], which is sent as allAudiIdList.
                for (int i = 0; i < persons.size(); i++) {
                    if (i == 0) {
                        stringBuilder.append(persons.get(0).getId());
                    } else {
                        stringBuilder.append("," + persons.get(i).getId());
                    }
                }
                String[] idsStr = stringBuilder.toString().split(",");

                // The pull URL is built from the user id with an "_hd" suffix, while the push URL
                // passed to LivePushActivity uses the bare user id.
                params.put("url", "rtmp://pull.stream.example/live_app/" + App.getInstance().getUserId_2() + "_hd");
                params.put("allAudiIdList", idsStr);
                params.put("poster", liveCover);
                params.put("theme", liveTopic);
                params.put("title", titleEt.getText().toString());
                // The player object carries only the current user's id.
                Map<String, String> playerMap = new HashMap<>();
                playerMap.put("id", App.getInstance().getUserId_2());
                params.put("player", playerMap);
                JSONObject params1 = new JSONObject(params);
                App.getInstance().getRequestQueue().add(new HeaderJSONRequest(Request.Method.POST,
                        App.getInstance().getIP() + "/appcenter/live/create?userId=" + App.getInstance().getUserId_2() , params1, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.w(response);
                        WaitDialog.dismiss();
                        // The dialog is dismissed before this check, so it closes even when the
                        // fragment is no longer attached to an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        ResponseBean responseBean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                        // Any code other than 200 shows the server's message and stays on the
                        // form.
                        if (responseBean.getCode() == 200) {
                            Log.e("SetLiveInfoActivity===", "onClick");
                            // Nothing happens if the returned data cannot be parsed into a
                            // JsonsRootBean, so the form stays open.
                            JsonsRootBean liveDetailBean = JsonParseUtil.getBean(responseBean.getData(), JsonsRootBean.class);
                            if (liveDetailBean != null) {

                                AlivcLivePushConfig pushConfig = getPushConfig();
                                if(pushConfig == null){
                                    return;
                                }
                                LivePushActivity.startActivity(getActivity(), liveDetailBean
                                        , pushConfig, "rtmp://push.stream.example/live_app/" + App.getInstance().getUserId_2()
                                        , true
                                        , false
                                        , false
                                        , mOrientationEnum
                                        , mCameraId
                                        , false
                                        , ""
                                        , ""
                                        , true
                                        , mAlivcLivePushConfig.isExternMainStream());
                                // Closes this form once the push screen has been started.
                                getActivity().onBackPressed();
                            }
                        } else {
                            Toast.makeText(getContext(), responseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new CustomErrorListener() {
                    @Override
                    public void onCustomErrorResponse(VolleyError error) {
                        // A network or server error only closes the dialog and shows no message.
                        WaitDialog.dismiss();
                    }
                }));

            }else {
                UIUtils.toastLongMessage("请将直播信息填写完整");
            }



        } else {
            UIUtils.toastLongMessage("请选择观看人员");
        }

    }
    /**
     * Overwrites the shared config on every call and returns the same instance. It sets 540p
     * resolution, an initial and target video bitrate of 1400, a minimum of 600, 64 * 1000 = 64000
     * for audio, 5 reconnect attempts with an interval of 16, 25 fps, the back camera and
     * aspect-fill preview.
     */
    private AlivcLivePushConfig getPushConfig() {
        mAlivcLivePushConfig.setResolution(mDefinition);
        mAlivcLivePushConfig.setInitialVideoBitrate(1400);
        mAlivcLivePushConfig.setAudioBitRate(64 * 1000);
        mAlivcLivePushConfig.setMinVideoBitrate(600);
        mAlivcLivePushConfig.setTargetVideoBitrate(1400);
        mAlivcLivePushConfig.setConnectRetryCount(5);
        mAlivcLivePushConfig.setConnectRetryInterval(16);
        mAlivcLivePushConfig.setFps(AlivcFpsEnum.FPS_25);
        mAlivcLivePushConfig.setCameraType(AlivcLivePushCameraTypeEnum.CAMERA_TYPE_BACK);
        mAlivcLivePushConfig.setPreviewDisplayMode(AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL);
        return mAlivcLivePushConfig;
    }
}
