/*
 * Exposes fingerprint and camera operations to JavaScript through a DSBridge CompletionHandler,
 * answering each call with a JSON string that has result, message and data fields. The permission
 * checks answer at once. fingerAuth, takePhoto and selectPhoto hand off to the activity on top,
 * which must be an AppContainerActivity or the cast fails. For photos, the handler is kept in the
 * shared completionHandler field so that uploadImg, called later with the Bitmap, can save it to a
 * temp file, upload it on a new thread and complete that same handler. A second photo request
 * before the upload finishes replaces the stored handler.
 */
package com.telvoza.app_manager.api.jsapi.feature;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.webkit.JavascriptInterface;

import com.apkfuns.logutils.LogUtils;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.telvoza.app_manager.utils.CommonUtils;
import com.telvoza.app_manager.utils.NetUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import wendu.dsbridge.CompletionHandler;

public class HardWareApi {

    /**
     * Handler of the most recent takePhoto or selectPhoto call. uploadImg completes it, so it must
     * be set before uploadImg runs.
     */
    CompletionHandler<String> completionHandler;

    /**
     * Public helper so code that holds only a raw handler can send the reply string.
     */
    public void completeHandler(CompletionHandler handler, String str) {
        handler.complete(str);
    }

    @JavascriptInterface
    public void getFingerPermission(Object msg, CompletionHandler<String> handler) {

        // Answers synchronously. Only the permission grant state is checked, not whether
        // fingerprint hardware exists.
        if (ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {
            handler.complete("{\"result\":\"failed\",\"message\":\"Fingerprint Permission has not been GRANTED\",\"data\":\"\"}");
        } else {
            handler.complete("{\"result\":\"success\",\"message\":\"Fingerprint Permission has  been GRANTED\",\"data\":\"\"}");
        }
    }

    @JavascriptInterface
    public void fingerAuth(Object msg, CompletionHandler<String> handler) {
        ((AppContainerActivity) AppManager.getInstance().getTopActivity()).fingerAuth(HardWareApi.this,handler);

    }


    @JavascriptInterface
    public void getTakePhotoPermission(Object msg, CompletionHandler<String> handler) {
        if (ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            handler.complete("{\"result\":\"failed\",\"message\":\"Camera Permission has not been GRANTED\",\"data\":\"\"}");
        } else {
            handler.complete("{\"result\": \"success\",\"message\": \"Camera Permission has been GRANTED\",\"data\": \"\"}");
        }
    }


    @JavascriptInterface
    public void takePhoto(Object msg, CompletionHandler<String> handler) {
        // Stored before the camera opens because the result comes later through uploadImg, not
        // through this call.
        completionHandler = handler;
        ((AppContainerActivity) AppManager.getInstance().getTopActivity()).takePhoto(HardWareApi.this);

    }



    @JavascriptInterface
    public void selectPhoto(Object msg, CompletionHandler<String> handler) {
        // Same stored handler as takePhoto, so a chosen album image also ends up completing it
        // through uploadImg.
        completionHandler = handler;
        ((AppContainerActivity)  AppManager.getInstance().getTopActivity()).openAlbum();

    }

    public void uploadImg(Bitmap bitmap) {
        // Every upload overwrites the same temp.jpg under the app's external Pictures directory,
        // then reopens that path as the file to send.
        CommonUtils.saveBitmapFile(bitmap,App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()+"/temp.jpg");
        final File  imageFile=new File(App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath()+"/temp.jpg");
        LogUtils.wtf(imageFile.getAbsolutePath());
        Runnable uploadImgRunnable = new Runnable() {
            @Override
            public void run() {
                // The endpoint is the base address held by App plus this fixed path.
                String conUrl = App.getInstance().getIP() + "/appcenter/uploadimg";
                NetUtils.upload(conUrl, imageFile, new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {

                        // The raw response body becomes the object passed to onResponse.
                        return response.body().string();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure answers with the same JSON shape as the permission replies.
                        completionHandler.complete("{\"result\":\"failed\",\"message\":\"Image upload failed\",\"data\":\"\"}");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        // Success forwards the server's body text to JavaScript unchanged.
                        completionHandler.complete(response.toString());

                    }

                });
            }
        };
        // Runs off the calling thread. The network callback then completes the stored handler.
        new Thread(uploadImgRunnable).start();
    }
}
