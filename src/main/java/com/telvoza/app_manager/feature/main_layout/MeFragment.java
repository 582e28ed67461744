/*
 * Renders the personal tab of the main screen, showing either the signed-in user's profile or
 * login and register prompts, and routes taps to the matching screens. Each time the fragment
 * resumes or becomes visible, setLogin rebuilds the profile area from the app's login state and
 * the "user_manager" SharedPreferences, and checkUpdate asks the server for its current version to
 * toggle the update bubble. onViewClicked sends logged-in users (state 0) to the target screen and
 * everyone else to UserManagerActivity. Changing the avatar is a chain of activity results:
 * takePhoto or openAlbum starts a picker, onActivityResult hands the image to a crop activity that
 * writes to imageUri, and the cropped file is shown and uploaded by cacheAndUploadProfile. The
 * fields outputImage and imageUri carry the target file between these callbacks, and EventBus
 * registration runs from initViews until onDestroy.
 */
package com.telvoza.app_manager.feature.main_layout;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.CustomErrorListener;
import com.telvoza.app_manager.base.CustomResonse;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.ResponseBean;
import com.telvoza.app_manager.feature.ContainerActivity;
import com.telvoza.app_manager.feature.SettingActivity;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.main_layout.me.ActivityAboutUs;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.RealNameAuthActivity;
import com.telvoza.app_manager.feature.message.NotifyActivity;
import com.telvoza.app_manager.feature.user_manager.UserInformationActivity;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;
import com.telvoza.app_manager.utils.GlideRoundTransform;
import com.telvoza.app_manager.utils.JsonParseUtil;
import com.telvoza.app_manager.utils.NetUtils;
import com.telvoza.app_manager.utils.VersionUpdateUtil;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment {

    @BindView(R.id.me_icon)
    RoundedImageView meIcon;
    @BindView(R.id.update)
    RelativeLayout update;
    @BindView(R.id.shenpi)
    RelativeLayout shenpi;
    @BindView(R.id.shezhi)
    RelativeLayout shezhi;
    @BindView(R.id.register_hint)
    TextView registerHint;
    @BindView(R.id.login_hint)
    TextView loginHint;
    @BindView(R.id.layout_hint)
    LinearLayout layoutHint;
    @BindView(R.id.update_bubble)
    TextView updateBubble;
    @BindView(R.id.feedback)
    RelativeLayout feedBack;
    @BindView(R.id.guanyuwomen)
    RelativeLayout guanyuwomen;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.my_msg)
    RelativeLayout myMsg;
    @BindView(R.id.iv_info)
    ImageView iv_info;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.real_name_auth_iv)
    ImageView realNameAuthIV;
    @BindView(R.id.tv_real_auth)
    TextView realAuthTv;
    @BindView(R.id.info_layout)
    LinearLayout info_layout;
    @BindView(R.id.shezhi_iv)
    ImageView shezhiIv;
    @BindView(R.id.shenpi_iv)
    ImageView shenpiIv;
    @BindView(R.id.guanyuwomen_iv)
    ImageView guanyuwomenIv;
    @BindView(R.id.nick_layout)
    LinearLayout nickLayout;
    @BindView(R.id.count_layout)
    LinearLayout countLayout;
    /**
     * Request code matched in onRequestPermissionsResult before the camera is relaunched there.
     */
    private int REQUEST_PERMISSION = 1;
    /**
     * Request codes for the three avatar steps; onActivityResult switches on them and handles 0
     * and REQUEST_CODE on a separate path.
     */
    private static final int TAKE_PHOTO = 222;
    private static final int CHOOSE_PHOTO = 220; // 相册
    private static final int CROP_PHOTO = 221; // 裁剪
    /**
     * The profile.jpg file in the app's external pictures directory, set by takePhoto or openAlbum
     * and uploaded after a successful crop.
     */
    File outputImage;
    /**
     * Uri that the camera and the crop activity write to; takePhoto uses a FileProvider content
     * Uri on API 24 and above and a file Uri below it, while openAlbum always uses a file Uri.
     */
    Uri imageUri;
    /**
     * Last value read from getUserLoginState; the branches below treat 0 as logged in and any
     * other value as logged out.
     */
    int loginState;
    /**
     * Read from the "rnAuth" preference with -1 when absent; only 1 counts as verified, every
     * other value as unverified.
     */
    int isRealNameAuth;
    /**
     * Filled by checkUpdate and read by the update click; an empty serverVersionName stands for a
     * failed or not yet finished check.
     */
    boolean isUpdatable = false;
    java.lang.String localVersionName = "";
    java.lang.String serverVersionName = "";
    java.lang.String serverAppPath = "";
    java.lang.String updateInfo = "";
    /**
     * Request code for login redirects; onActivityResult ignores results that carry it.
     */
    private static final int REQUEST_CODE = 1;
    boolean isModifyPro = false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that changes made in launched screens, such as logging in or
        // verifying, show up when the user returns.
        setLogin();
        checkUpdate();
    }

    private void checkUpdate() {
        try {
            // If reading the installed version throws, localVersionName keeps its previous value,
            // which starts as an empty string.
            localVersionName = VersionUpdateUtil.getVersionName(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Volley GET queued on the app-wide request queue; both callbacks below update the fields
        // and views that the update click reads later.
        App.getInstance().getRequestQueue().add(new StringRequest(Request.Method.GET, App.getInstance().getIP() + "/scapapi/appversion/queryNew?client=0", new CustomResonse<java.lang.String>() {
            @Override
            public void onCustomResponse(java.lang.String response) {
                LogUtils.w(response);
                // The three values are taken from the response's data field under the keys
                // version, ftpPath and updateInfo.
                ResponseBean bean = JsonParseUtil.getBean(response, ResponseBean.class);
                serverVersionName = JsonParseUtil.getString(bean.getData(), "version");
                serverAppPath = JsonParseUtil.getString(bean.getData(), "ftpPath");
                updateInfo = JsonParseUtil.getString(bean.getData(), "updateInfo");
                // Any difference counts as an update, not only a higher version: local "1.2.0"
                // against server "1.1.9" still sets isUpdatable to true.
                if (!localVersionName.equals(serverVersionName)) {
                    isUpdatable = true;
                } else {
                    isUpdatable = false;
                }
                if (isUpdatable) {
                    // The bubble always shows a fixed count of 1, whatever the number of versions
                    // between local and server.
                    updateBubble.setText("1");
                    updateBubble.setVisibility(View.VISIBLE);
                } else {
                    updateBubble.setVisibility(View.GONE);
                    isUpdatable = false;
                }
            }
        }, new CustomErrorListener() {
            @Override
            public void onCustomErrorResponse(VolleyError error) {
                // Clearing serverVersionName makes the update click show the "check failed"
                // message rather than "already up to date".
                isUpdatable = false;
                serverVersionName = "";
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats the resume refresh when the fragment becomes the visible page, since switching
        // pages need not resume it.
        if (isVisibleToUser) {
            setLogin();
            checkUpdate();
        }
    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_me_copy;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // Registration is required for onEventMainThread to receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void registerListener() {

    }

    /**
     * 根据登录状态设置界面
     */
    private void setLogin() {
        // State 0 is the logged-in branch; any other value shows the login and register hints.
        loginState = App.getInstance().getUserLoginState();
        if (loginState == 0) {//已经登录
            layoutHint.setVisibility(ViewGroup.GONE);
            iv_info.setVisibility(View.VISIBLE);
            nickLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            // Profile values come from the "user_manager" preferences; cacheAndUploadProfile
            // writes headImage there after a successful upload.
            SharedPreferences preference = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
            java.lang.String realName = preference.getString("realName", "");
            java.lang.String phone = preference.getString("phone", "");
            java.lang.String headImage = preference.getString("headImage", "");
            isRealNameAuth = preference.getInt("rnAuth", -1);
            nickName.setText(realName);
            count.setText(phone);
            // headImage holds a server-relative path appended to the server address; when it is
            // empty the current image is left as is.
            if(!TextUtils.isEmpty(headImage)){
                // Glide loads through the application context, so the request is not tied to this
                // fragment's activity lifecycle, and draws corners with a radius of 5.
                GlideApp.with(getActivity().getApplicationContext())
                        .load(App.getInstance().getIP() + headImage)
                        .transform(new GlideRoundTransform(getActivity().getApplicationContext(),5))
                        .into(meIcon);
            }
            // Only rnAuth 1 gets the green verified label; the default -1 and any other value get
            // the orange unverified label.
            if (isRealNameAuth == 1) {
                realAuthTv.setText("已认证");
                realAuthTv.setBackgroundResource(R.drawable.shape_border_green);
                realAuthTv.setTextColor(getResources().getColor(R.color.green));
            } else {
                // Tapping the verification icon opens RealNameAuthActivity for users who are not
                // yet verified.
                realNameAuthIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), RealNameAuthActivity.class));
                    }
                });
                realAuthTv.setText("未认证");
                realAuthTv.setBackgroundResource(R.drawable.shape_border_orange);
                realAuthTv.setTextColor(getResources().getColor(R.color.orange));
            }
            // The verification icon ends hidden in both branches; onEventMainThread may still swap
            // its image.
            realNameAuthIV.setVisibility(ViewGroup.GONE);
        } else { //未登录
            realNameAuthIV.setVisibility(ViewGroup.GONE);
            layoutHint.setVisibility(ViewGroup.VISIBLE);
            iv_info.setVisibility(View.GONE);
            nickLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            // Restores the default avatar so that a previous user's picture is not left after
            // logging out.
            meIcon.setImageResource(R.mipmap.me_icon);
        }
    }

    /**
     * ButterKnife binds this handler to the listed view ids, and the switch dispatches on the id
     * of the tapped view.
     */
    @OnClick({2131296939, 2131297292, 2131297077, 2131297139, 2131296583, 2131297420, 2131297735, 2131297113, 2131296822, 2131296715, 2131297427, 2131297051, 2131296883})
    public void onViewClicked(View view) {
        // Login state is read once per tap; most branches send logged-out users to
        // UserManagerActivity.
        int userLoginState = App.getInstance().getUserLoginState();
        switch (view.getId()) {
            case R.id.shezhi:
                // Logged-out users go to login with request code 0; onActivityResult opens
                // SettingActivity when that login returns result code 1.
                if (App.getInstance().getUserLoginState() == 0) {
                    startActivity(new Intent(getContext(), SettingActivity.class));
                }else{
                    startActivityForResult(new Intent(getContext(), UserManagerActivity.class),0);
                }
                break;
            case R.id.feedback:
                // Feedback opens in both login states, as ContainerActivity told by the "fragment"
                // extra which fragment to host.
                Intent i = new Intent(getContext(), ContainerActivity.class);
                i.putExtra("fragment", "FragFeedBack");
                startActivity(i);
                break;
            case R.id.shenpi:
                if(userLoginState == 0){
                    Intent intent = new Intent(getActivity(), AppContainerActivity.class);
                    // The approval page is a web app URL built from the app's suffix plus
                    // "approval/my".
                    intent.putExtra("appUrl", App.getInstance().getWebAppUrlSuffix() + "approval/my");
                    startActivity(intent);
                }else{
                    startActivityForResult(new Intent(getActivity(), UserManagerActivity.class), REQUEST_CODE);
                }
                break;
            case R.id.guanyuwomen:
                startActivity(new Intent(getContext(), ActivityAboutUs.class));
                break;
            case R.id.nick_layout:
                // Only unverified users are sent to verification; a tap from a verified user does
                // nothing.
                if (isRealNameAuth != 1) {
                    startActivity(new Intent(getActivity(), RealNameAuthActivity.class));
                }
                break;
            case R.id.iv_info:
                if(userLoginState == 0){
                    // Logged-in users first pass the profile completeness check before seeing
                    // their information screen.
                    checkCompleteInfo();
                }else {
                    startActivity(new Intent(getActivity(), UserManagerActivity.class));
                }
                break;
            case R.id.info_layout:
                if(userLoginState == 0){
                    checkCompleteInfo();
                }else {
                    startActivity(new Intent(getActivity(), UserManagerActivity.class));
                }
                break;
            case R.id.login_hint:
                startActivity(new Intent(getActivity(), UserManagerActivity.class));
                break;
            case R.id.register_hint:
                Intent intent = new Intent(getActivity(), UserManagerActivity.class);
                // The "type" extra with value "register" asks UserManagerActivity to open its
                // registration mode instead of login.
                intent.putExtra("type", "register");
                startActivity(intent);
                break;
            case R.id.update:
                // Three outcomes: an update is offered, the check failed (empty server version),
                // or the installed version matches.
                if (isUpdatable) {
                    // Replaces a null value so the dialog text does not end in "null" when the
                    // server sent no update notes.
                    if (TextUtils.isEmpty(updateInfo)) {
                        updateInfo = "";
                    }
                    SelectDialog.show(getContext(), "更新提示", "发现新版本" + serverVersionName + "，是否下载更新到最新版本？\n" + updateInfo, "下载更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(getContext(), "安装包正在下载，下载完成后提醒您安装", Toast.LENGTH_LONG).show();
                            // The download uses the ftpPath value stored by the last successful
                            // checkUpdate.
                            VersionUpdateUtil.downloadAPK(getContext(), serverAppPath);
                        }
                    });
                } else if (TextUtils.isEmpty(serverVersionName)) {
                    MessageDialog.show(getContext(), "提示", "检查更新失败，请稍后重试");
                } else {
                    MessageDialog.show(getContext(), "提示", "当前版本已是最新版本，版本号" + localVersionName);
                }
                break;
            case R.id.me_icon: //照片
                if(userLoginState == 0){
                    // Only logged-in users can change the avatar; the others are sent to log in.
                    checkHeaderIcon();
                }else {
                    startActivity(new Intent(getActivity(), UserManagerActivity.class));
                }
                break;
            case R.id.my_msg:
                if(userLoginState == 0){
                    // Messages open only for logged-in users; the others go to login with
                    // REQUEST_CODE, whose result is ignored.
                    startActivity(new Intent(getContext(), NotifyActivity.class));
                }else{
                    startActivityForResult(new Intent(getContext(), UserManagerActivity.class),  REQUEST_CODE);
                }
                break;
        }
    }

    /**
     * 完善个人信息
     */
    public void checkCompleteInfo() {
        // The isCompleteInfo flag defaults to false, so a missing entry is treated as incomplete
        // and shows the prompt.
        SharedPreferences reader = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        boolean isCompleteInfo = reader.getBoolean("isCompleteInfo", false);
        if (!isCompleteInfo) {
            showCompleteDialog();
        } else {
            Intent intent = new Intent(getActivity(), UserInformationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 显示拍照或者从相册选择头像的ActionSheetDialog
     */
    public void checkHeaderIcon() {
        // Item order matters: position 0 starts the camera and position 1 the album in the
        // listener below.
        java.lang.String[] items = new java.lang.String[]{"拍照", "选择图片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items, null);
        dialog.itemTextColor(getResources().getColor(R.color.colorPrimary));
        dialog.cancelText(getResources().getColor(R.color.warning));
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is closed before the next screen is launched so it is not left open
                // behind it.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        openAlbum();
                        break;
                }
            }
        });
        dialog.isTitleShow(false).show();
    }

    private void takePhoto() {
        // The same file name is reused for every attempt, so each new photo replaces the last
        // local avatar file.
        outputImage = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile.jpg");
        try {
            // Deleting and recreating leaves an empty file for the camera to fill; an IOException
            // is only printed and the flow goes on.
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Permission is only checked here, not requested; when it is missing a toast asks the user
        // to enable it and nothing is launched.
        if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), "请开启拍照权限", Toast.LENGTH_LONG).show();
        } else {
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", outputImage);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO);
            } else {
                imageUri = Uri.fromFile(outputImage);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO);
            }
        }

    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Points outputImage and imageUri at profile.jpg so the later crop step writes its result
        // where CROP_PHOTO reads it.
        outputImage = new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile.jpg");
        imageUri = Uri.fromFile(outputImage);

        // ACTION_PICK over external images returns the chosen image's Uri in the result intent's
        // data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 0 and REQUEST_CODE come from login redirects and skip the avatar switch; only code
        // 0 with result 1 is acted on below.
        if (requestCode != REQUEST_CODE && requestCode != 0) {
            switch (requestCode) {
                case TAKE_PHOTO:
                    // A cancelled capture does nothing further, which leaves profile.jpg empty.
                    if (resultCode == Activity.RESULT_OK) {
                        // For a camera photo the crop reads and writes the same imageUri; the
                        // grant flags let the crop app use a FileProvider content Uri.
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra("crop", true);
                        // The crop is fixed to a 1:1 ratio at 320 by 320 pixels, giving a square
                        // avatar.
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        // outputX,outputY 是剪裁图片的宽高
                        intent.putExtra("outputX", 320);
                        intent.putExtra("outputY", 320);
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, CROP_PHOTO);
                    }
                    break;
                case CHOOSE_PHOTO:
                    // Checks for data instead of resultCode; a cancelled pick usually returns no
                    // data and stops here.
                    if (data != null) {
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        // The picked image is the crop source while the output goes to imageUri,
                        // so the album picture itself is not overwritten.
                        intent.setDataAndType(data.getData(), "image/*");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putExtra("crop", true);
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        // outputX,outputY 是剪裁图片的宽高
                        intent.putExtra("outputX", 320);
                        intent.putExtra("outputY", 320);
                        intent.putExtra("return-data", true);
                        startActivityForResult(intent, CROP_PHOTO);
                    }

                    break;
                case CROP_PHOTO:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // The cropped image is read back from imageUri through the content
                            // resolver, which handles both file and content Uris.
                            InputStream in = getActivity().getContentResolver().openInputStream(imageUri);
                            Bitmap bitmap;
                            try {
                                bitmap = BitmapFactory.decodeStream(in);
                            } finally {
                                if (in != null) {
                                    try {
                                        in.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                            meIcon.setImageBitmap(bitmap);
                            // The avatar is shown locally before the upload, which replaces it
                            // with the server copy or resets it on failure.
                            cacheAndUploadProfile(outputImage, bitmap);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else if (requestCode == 0 && resultCode == 1) {
            startActivity(new Intent(getContext(), SettingActivity.class));
        }
    }

    private void cacheAndUploadProfile(final File outputImage, Bitmap bitmap) {
        Runnable runnable = new Runnable() {
            // The upload URL is built when the Runnable is created and carries the user id as the
            // ldapId query parameter.
            java.lang.String url = App.getInstance().getIP() + "/userManager/userInfo/uploadimg?ldapId=" + App.getInstance().getUserId_2();
            @Override
            public void run() {
                NetUtils.upload(url, outputImage, new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        // The body is read as a string here and handed to onResponse as its Object
                        // argument.
                        return response.body().string();
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // The fragment may be detached by the time the upload finishes; returning
                        // early avoids using a null activity.
                        if (getActivity() == null) {
                            return;
                        }
                        ResponseBean bean = JsonParseUtil.getBean(response.toString(), ResponseBean.class);
                        // On code 200 the data field is the new image's server-relative path,
                        // shown at once and stored as headImage.
                        if (bean.getCode() == 200) {
                            GlideApp.with(getActivity().getApplicationContext())
                                    .load(App.getInstance().getIP() + bean.getData())
                                    .transform(new GlideRoundTransform(getActivity().getApplicationContext(),5))
                                    .into(meIcon);
                            SharedPreferences.Editor writer = getActivity().getSharedPreferences("user_manager", Context.MODE_PRIVATE).edit();
                            writer.putString("headImage", bean.getData());
                            // commit writes synchronously, so a setLogin running right after
                            // already sees the new path.
                            writer.commit();
                            Toast.makeText(getActivity(), "上传头像成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getActivity(), "上传头像失败，请稍后重试", Toast.LENGTH_LONG).show();
                            // After the default image is set, setLogin reloads any stored
                            // headImage, so a previously uploaded avatar comes back.
                            meIcon.setImageResource(R.mipmap.me_icon);
                            setLogin();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null) {
                            return;
                        }
                        Toast.makeText(getActivity(), "上传头像失败，请稍后重试", Toast.LENGTH_LONG).show();
                        meIcon.setImageResource(R.mipmap.me_icon);
                        setLogin();
                    }
                });
            }
        };
        // The upload call is started from a new background thread instead of the calling thread.
        new Thread(runnable).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull java.lang.String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant this starts the camera in the same way takePhoto does, including the API 24
        // FileProvider choice.
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", outputImage);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PHOTO);
                } else {
                    imageUri = Uri.fromFile(outputImage);
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, TAKE_PHOTO);
                }
            } else {
                Toast.makeText(getActivity(), "请开启拍照权限", Toast.LENGTH_LONG).show();
            }
            // Index 1 is read as well, so a request with this code is expected to carry at least
            // two permissions.
            if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                LogUtils.wtf("动态获取权限失败");
            }
        }

    }

    public void showCompleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog cannot be dismissed by back or outside taps, so the user must pick one of the
        // two buttons.
        builder.setTitle("提示").setCancelable(false).setIcon(R.mipmap.wuqi_icon).setMessage("检测到您的账户资料不完善，可能会影响到部分功能的操作，请问是否现在完善资料信息？")
                .setPositiveButton("完善资料", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity(), UserInformationActivity.class);
                        // infoLayoutType 3 is passed only from this prompt; the plain launch in
                        // checkCompleteInfo sends no extra.
                        intent.putExtra("infoLayoutType", 3);
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters what initViews registered so EventBus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(java.lang.String result) {
        // Any String posted on EventBus arrives here on the main thread; only "isResult" swaps the
        // verification icon image.
        if (result.equals("isResult")) {
           realNameAuthIV.setImageResource(R.mipmap.icon_shimingrenzheng);
        }
    }
}
