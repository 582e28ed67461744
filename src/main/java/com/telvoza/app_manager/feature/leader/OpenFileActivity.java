/*
 * Previews one file named by the "fileUrl" and "fileName" intent extras, either as an image or in
 * a TbsReaderView document reader. initView shows a wait dialog, reads the extras, attaches the
 * reader view to the preview layout and then calls initDoc. initDoc looks for a copy already
 * stored in a per-address folder of the external cache, and otherwise downloads the file through
 * NetUtils. Both paths end in displayFile, which sends bmp, jpg, png and gif files to the image
 * view and every other extension to the reader. onDestroy stops the reader view.
 */
package com.telvoza.app_manager.feature.leader;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class OpenFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    /**
     * The reader view is added to this container. displayFile shows it for documents and hides
     * imgPreview, and does the reverse for images, so only one of the two is visible.
     */
    RelativeLayout mRelativeLayout;
    ImageView imgPreview;

    /**
     * Read from the "fileUrl" and "fileName" intent extras in initView. Either is null when its
     * extra is absent.
     */
    String fileUrl;

    String name;

    // 文档阅读器使用的临时目录
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
    private TbsReaderView mTbsReaderView;
    /**
     * This cache folder for the current fileUrl is built in initDoc and ends with a slash. The
     * partial download and the finished file both live in it.
     */
    private String download;

    @Override
    public int bindLayout() {
        return R.layout.activity_preview;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {


    }

    @Override
    public void initView(View view) {
        // The dialog is shown before the lookup starts. initDoc's cached branch and both download
        // callbacks dismiss it.
        WaitDialog.show(OpenFileActivity.this,"加载中");
        mTbsReaderView = new TbsReaderView(this, this);
        mRelativeLayout = findViewById(R.id.preview);
        imgPreview = findViewById(R.id.img_preview);
        fileUrl =  getIntent().getStringExtra("fileUrl");
        name = getIntent().getStringExtra("fileName");
        mRelativeLayout.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // initDoc must run last, because its cached branch calls displayFile at once, and that
        // needs mTbsReaderView, mRelativeLayout and imgPreview already set.
        initDoc();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    private void initDoc(){
        // Cached files are kept per address, under the last path segment of fileName. For example,
        // "docs/2/report.pdf" becomes ".../preview/<hash of fileUrl>/report.pdf", so two files with
        // the same name from different addresses don't share one cache entry.
        download = getExternalCacheDir().getAbsolutePath() + "/preview/" + String.valueOf(fileUrl).hashCode() + "/";
        final File docFile = new File(download, new File(name).getName());
        // A cached copy wins even when fileUrl is null, since String.valueOf turns a null address
        // into the text "null", which has a stable hash. Only when nothing is cached does the null
        // check below reject the address.
        if (docFile.isFile()){
            LogUtils.d("本地存在");
            WaitDialog.dismiss();
            displayFile(docFile.toString(),name);
        } else if (fileUrl != null){
            // Downloading under a ".part" name means an interrupted transfer never passes the
            // isFile check on the next visit. Only a finished download is renamed to docFile.
            NetUtils.donwLoadFile(fileUrl, 0, null, null, new FileCallBack(download, docFile.getName() + ".part") {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.w("文件"+docFile.getName()+"：预览加载失败");
                    WaitDialog.dismiss();
                    // TipDialog needs a live activity, so the error is shown only while this
                    // screen still exists.
                    if (!isDestroyed()) TipDialog.show(OpenFileActivity.this,"加载失败");
                }
                @Override
                public void onResponse(File file, int id) {
                    LogUtils.w("文件"+file.getAbsolutePath()+"：下载完成");
                    WaitDialog.dismiss();
                    // The FileCallBack wrote to a .part file, which becomes docFile once complete.
                    if (!file.renameTo(docFile)) {
                        TipDialog.show(OpenFileActivity.this,"加载失败");
                        return;
                    }
                    // The screen may have been left while downloading; the file stays cached.
                    if (isDestroyed()) {
                        return;
                    }
                    // Here the bare file name is passed, while the cached branch passes name as
                    // given. displayFile only reads the extension, so both lead to the same
                    // result.
                    displayFile(docFile.toString(),docFile.getName());
                    LogUtils.d(file.getName());

                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    LogUtils.d("总大小---"+total+"---文件下载进度---"+progress);
                }
            });
        } else {
            TipDialog.show(OpenFileActivity.this,"地址错误");
        }



    }

    private void displayFile(String filePath, String fileName) {
        // 0 selects the document reader and 1 the image view. The match below is exact and
        // case-sensitive, so "a.png" is an image while "a.PNG" goes to the reader.
        int type = 0;
        // A name with no dot has no extension, and the final else branch reports an unsupported
        // type.
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            String s = fileName.substring(i + 1, fileName.length());
            switch (s) {
                case "bmp":
                case "jpg":
                case "png":
                case "gif":
                    type = 1;
                    break;
                default:
                    break;
            }
            File file = new File(filePath);
            // A file of length zero is reported as empty instead of being opened. A missing file
            // also gives 0 here, because File.length() returns 0 for it.
            if (file.length() == 0) {
                TipDialog.show(OpenFileActivity.this, "文件为空", 0);
            } else {
                if (type == 0) {
                    // 非图片文件交给文档阅读器显示
                    mRelativeLayout.setVisibility(View.VISIBLE);
                    imgPreview.setVisibility(View.GONE);
                    File dir = new File(tbsReaderTemp);
                    // A failed mkdir is only logged, and the reader is still asked to open the
                    // file.
                    if (!dir.exists()) {
                        LogUtils.d("准备创建/TbsReaderTemp！！");
                        boolean mkdir = dir.mkdir();
                        if (!mkdir) {
                            LogUtils.d("创建/TbsReaderTemp失败！！！！！");
                        }
                    }
                    Bundle bundle = new Bundle();
                    LogUtils.d("filePath" + filePath);
                    LogUtils.d("tempPath" + tbsReaderTemp);
                    bundle.putString("filePath", filePath);
                    bundle.putString("tempPath", tbsReaderTemp);
                    // preOpen receives the bare extension from getFileType. openFile runs only
                    // when preOpen accepts it, with the file and temp paths passed under the
                    // bundle keys set above.
                    boolean preOpen = mTbsReaderView.preOpen(getFileType(fileName), false);
                    LogUtils.d("查看文档---"+preOpen);
                    if (preOpen) {
                        mTbsReaderView.openFile(bundle);
                    } else {
                        TipDialog.show(OpenFileActivity.this, "不支持的预览类型", 0);
                    }
                } else {
                    mRelativeLayout.setVisibility(View.GONE);
                    imgPreview.setVisibility(View.VISIBLE);
                    GlideApp.with(this)
                            .load(file.getAbsolutePath())
                                .centerCrop()
                                .fitCenter()
                                .into(imgPreview);
                }
            }
        } else {
            TipDialog.show(OpenFileActivity.this, "不支持的预览类型", 0);
        }
    }

    /**
     * 获取文件类型
     */
    private String getFileType(String paramString) {
        // The result is the text after the last dot. For example, "a.b.docx" gives "docx", while
        // null or empty input, a name with no dot, or a trailing dot as in "file." each give "".
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            LogUtils.d("paramString---->null");
            return str;
        }
        LogUtils.d("paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            LogUtils.d("i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        LogUtils.d("paramString.substring(i + 1)------>" + str);
        return str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放文档阅读器资源
        mTbsReaderView.onStop();

    }

    /**
     * Actions that the reader view reports through ReaderCallback are received here and ignored.
     */
    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {

    }


}
