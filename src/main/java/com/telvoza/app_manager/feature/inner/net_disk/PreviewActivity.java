/*
 * Shows a file from the personal disk, the department disk or a mail attachment inside the app,
 * using a reader view for documents and an image view for pictures. initView reads the intent
 * extras and calls initDoc, which builds a cache path per source, checks that the path stays under
 * the preview cache, and either displays a cached copy or downloads it first. Downloads are
 * written to a ".part" file and renamed only after success, so an interrupted download does not
 * leave a file that a later visit would treat as cached. displayFile picks image or reader display
 * from the name's extension, and onDestroy stops the reader view.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.utils.NetUtils;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.qcloud.uikit.https.GlideApp;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * 预览文档,参数: id, mailFileId(可选), name, deptId(可选)
 * 有mailFileId时下载邮件附件,有deptId时下载部门网盘文件,否则下载个人网盘文件
 */
public class PreviewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    /**
     * Defaults to -1 when the intent has no "id" extra; it is used in the cache folder name and in
     * both disk download URLs.
     */
    int id;
    String deptId;
    String mailFileId;
    String name;
    ImageView imgPreview;
    private TbsReaderView mTbsReaderView;
    RelativeLayout mRelativeLayout;
    /**
     * Working folder passed to the reader as tempPath; displayFile creates it on demand.
     */
    private String tbsReaderTemp = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
    /**
     * Set by initDoc before any download or display; it ends with "/" so file names can be
     * appended directly.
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
        // The wait dialog stays up until initDoc finds a cached file, fails its path check, or the
        // download finishes or fails.
        WaitDialog.show(this, "加载中");

        mTbsReaderView = new TbsReaderView(this, this);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.preview);
        imgPreview = (ImageView) findViewById(R.id.img_preview);
        // Extras must be read before initDoc, which builds the cache path and URL from them.
        id = getIntent().getIntExtra("id", -1);
        mailFileId = getIntent().getStringExtra("mailFileId");
        name = getIntent().getStringExtra("name");
        deptId = getIntent().getStringExtra("deptId");
        mRelativeLayout.addView(mTbsReaderView, new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initDoc();
    }

    /**
     * Files are cached under the external cache dir in preview/, in a folder per source, keyed by
     * name.
     */
    private void initDoc() {
        //缓存下载文件的目录和缓存目录
        String root = getExternalCacheDir().getAbsolutePath() +
                "/preview/";
        // Mail attachments take precedence over department files; e.g. mailFileId "12" gives
        // preview/mail_12/, and with no mailFileId, id 5 gives dept_5/ when deptId is set and
        // disk_5/ otherwise.
        download = root + (!TextUtils.isEmpty(mailFileId) ? "mail_" + mailFileId
                : (!TextUtils.isEmpty(deptId) ? "dept_" : "disk_") + id) + "/";
        final File file = new File(download, name);

        // Two checks: the source folder must resolve inside preview/, since mailFileId is part of
        // its name, and the file must resolve inside that folder, since name comes from the
        // intent; either failure shows an error and stops.
        if (!isInsideDir(new File(root), new File(download)) || !isInsideDir(new File(download), file)) {
            WaitDialog.dismiss();
            TipDialog.show(PreviewActivity.this, "加载失败");
            return;
        }

        // An existing file with the same name from the same source is shown without downloading.
        if (file.exists()) {
            LogUtils.d("本地存在");
                WaitDialog.dismiss();
                displayFile(file.toString(), name);
        } else {
                // The URL follows the same priority as the folder name, so the cached copy and the
                // download always belong to the same source.
                String url = "";
                if (!TextUtils.isEmpty(mailFileId)){
                    url=App.getInstance().getIP() + "/mail/attachment/download?fileId=" + mailFileId;
                }else if(!TextUtils.isEmpty(deptId)){
                    //部门网盘
                    url=App.getInstance().getIP() + "/clouddisk/deptDisk/downloadSingleFile?id=" + id;
                }else {
                    url=App.getInstance().getIP() + "/clouddisk/disk/downloadSingleFile?id=" + id;
                }
                NetUtils.donwLoadFile(
                        url,
                        0, null,
                        null,
                        new FileCallBack(download, file.getName() + ".part") {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.w("文件" + file.getName() + "：预览加载失败");
                                WaitDialog.dismiss();
                                if (PreviewActivity.this != null)
                                    TipDialog.show(PreviewActivity.this, "加载失败");
                            }

                            @Override
                            public void onResponse(File response, int id) {
                                LogUtils.w("文件" + response.getAbsolutePath() + "：下载完成");
                                WaitDialog.dismiss();
                                // FileCallBack saves to a .part file in download, which is renamed
                                // to the path checked above once complete.
                                if (!response.renameTo(file)) {
                                    TipDialog.show(PreviewActivity.this, "加载失败");
                                    return;
                                }
                                // download ends with "/", so this is the same path as the file
                                // checked in initDoc.
                                displayFile(download + file.getName(), file.getName());
                                LogUtils.d(response.getName());
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                super.inProgress(progress, total, id);
                                LogUtils.d("总大小---" + total + "---文件下载进度---" + progress);
                            }
                        });
        }


    }

    /**
     * Routes by the extension after the last dot in name; the match is case-sensitive, so
     * "photo.JPG" goes to the reader rather than the image view.
     */
    private void displayFile(String mFilePath, String name) {
        String houzhui = "";
        //找到文件名,先后缀
        int i = name.lastIndexOf(".");
        // A name without a dot has no extension to route on, so only a tip is shown.
        if (i == -1) {
            //说明没有找到要预览的文件,是文件名不规范
            TipDialog.show(this, "不支持的预览类型", 0);
        } else {
            //找到了文件后缀名
            houzhui = name.substring(i + 1, name.length());
            boolean isImg=false;
            switch (houzhui) {
                case "jpg":
                case "png":
                case "gif":
                case "bmp":
                    isImg=true;
                    break;
                default:
                    break;
            }
            File file = new File(mFilePath);
            // A zero-length file is reported as empty before either viewer is tried.
            if (file.length() == 0){
                //这个文件的长度是0,无法查看.
                TipDialog.show(this, "文件为空", 0);
                return;
            }
            if (!isImg){
                mRelativeLayout.setVisibility(View.VISIBLE);
                imgPreview.setVisibility(View.GONE);
                // A failed mkdir is only logged; opening continues.
                File bsReaderTemp = new File(tbsReaderTemp);
                if (!bsReaderTemp.exists()) {
                    LogUtils.d("准备创建/TbsReaderTemp！！");
                    if (!bsReaderTemp.mkdir()) {
                        LogUtils.d("创建/TbsReaderTemp失败！！！！！");
                    }
                }
                Bundle localBundle = new Bundle();
                LogUtils.d("filePath" + mFilePath);
                LogUtils.d("tempPath" + tbsReaderTemp);
                localBundle.putString("filePath",mFilePath);
                localBundle.putString("tempPath", tbsReaderTemp);
                // preOpen is asked with the extension from getFileType, and openFile runs only
                // when it accepts it; otherwise the unsupported-type tip is shown.
                boolean result = mTbsReaderView.preOpen(getFileType(name), false);
                LogUtils.d("查看文档---" + result);
                if (result) {
                    mTbsReaderView.openFile(localBundle);
                }else {
                    TipDialog.show(this, "不支持的预览类型", 0);
                }
            }else{
                mRelativeLayout.setVisibility(View.GONE);
                imgPreview.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(file.getAbsolutePath()).centerCrop().fitCenter().into(imgPreview);
            }
        }
    }

    /**
     * Canonical-path containment: the separator is appended so sibling folders sharing a prefix
     * don't match, the folder itself isn't inside, and an IOException gives false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns the text after the last dot, e.g. "a.tar.gz" gives "gz" and "notes." gives ""; a
     * null, empty or dotless name gives "".
     */
    private String getFileType(String paramString) {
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
    public void setListener() {

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时调用此方法
        mTbsReaderView.onStop();
    }
}
