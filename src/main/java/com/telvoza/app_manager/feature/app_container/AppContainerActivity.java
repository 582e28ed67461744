/*
 * Hosts a web page and answers the requests it makes through its bridge objects. initView builds
 * the bridge, loads the page and registers with EventBus so page events can retitle the toolbar,
 * and onDestroy unregisters. Requests that need another screen store what they need in fields and
 * start an activity with a request code, and onActivityResult completes them. People picks go back
 * through the stored handler, and images go to hardWareApi.uploadImg. Fingerprint requests answer
 * through a listener instead.
 */
package com.telvoza.app_manager.feature.app_container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.api.jsapi.JsApi;
import com.telvoza.app_manager.api.jsapi.feature.HardWareApi;
import com.telvoza.app_manager.api.jsapi.feature.business.Fingerprint;
import com.telvoza.app_manager.base.view.BaseActivity;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.data.model.bean.event.ApiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * Web container for H5 apps: loads extra appUrl in a DWebView titled appName, with JsApi (default
 * namespace) and HardWareApi ("hardware") as the page's bridge objects.
 */
public class AppContainerActivity extends BaseActivity {

    /**
     * These request codes tell onActivityResult which pending request a result belongs to, so they
     * must stay distinct.
     */
    private static final int REQUEST_SELECT_PERSON = 1;
    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_OPEN_ALBUM = 3;

    DWebView webView;
    /**
     * Created in initView and replaced by whatever api takePhoto receives, and the gallery path
     * uploads through the current value.
     */
    HardWareApi hardWareApi;
    /**
     * Holds the page's callback between selectPerson and onActivityResult. A second selectPerson
     * before the first returns overwrites it, so only the later call gets an answer.
     */
    CompletionHandler<String> selectPersonHandler;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_app_container;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.toolbar_title_tv)).setText(getIntent().getStringExtra("appName"));
        webView = (DWebView) findViewById(R.id.app_container_web);
        hardWareApi = new HardWareApi();
        // Registered before loadUrl so the page's first scripts can already reach both objects.
        webView.addJavascriptObject(new JsApi(this), null);
        webView.addJavascriptObject(hardWareApi, "hardware");
        webView.loadUrl(getIntent().getStringExtra("appUrl"));
        // Registering subscribes onApiEvent, and the matching unregister in onDestroy stops events
        // reaching a destroyed screen.
        EventBus.getDefault().register(this);
    }

    /** The page's setNaviBarTitle (JsApi) titles the screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiEvent(ApiEvent event) {
        if ("setNaviBarTitle".equals(event.getApi())) {
            ((TextView) findViewById(R.id.toolbar_title_tv)).setText(event.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setListener() {
        findViewById(R.id.toolbar_left_btn).setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history first and leaves the screen only when there is
        // none, and the toolbar button goes through this same path.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Opens the people picker; the chosen people go back to the page as a JSON array. */
    public void selectPerson(JsApi jsApi, CompletionHandler<String> handler) {
        selectPersonHandler = handler;
        startActivityForResult(new Intent(this, ActivitySelectPeopleWidget.class), REQUEST_SELECT_PERSON);
    }

    /** Scans a fingerprint; the final code (0 = success) goes back to the page. */
    public void fingerAuth(HardWareApi api, final CompletionHandler<String> handler) {
        Fingerprint fingerprint = new Fingerprint(this, api, handler);
        fingerprint.setOnAuthResultListener(new Fingerprint.OnAuthResultListener() {
            @Override
            public void onAuthResult(int code) {
                // The page gets a reply for success and for any code that is neither success nor
                // AUTH_FAILED. For AUTH_FAILED nothing is sent, so the page keeps waiting. For
                // example, a code of 7 that matches neither constant sends
                // {"result":"failed","message":"","data":"7"}.
                if (code == Fingerprint.AUTH_SUCCESS) {
                    handler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":\"" + code + "\"}");
                } else if (code != Fingerprint.AUTH_FAILED) {
                    handler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"" + code + "\"}");
                }
            }
        });
    }

    /** Opens the camera; the photo is uploaded through api.uploadImg. */
    public void takePhoto(HardWareApi api) {
        // Replaces the field so that this request's photo is uploaded through the api that asked
        // for it.
        hardWareApi = api;
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    /** Opens the gallery; the picked image is uploaded through HardWareApi.uploadImg. */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_OPEN_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker always answers the page: with success and the ids, or with failed and empty
        // data on cancel or a missing result.
        if (requestCode == REQUEST_SELECT_PERSON) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The ids extra is turned into JSON text and placed after data without quotes, so
                // the page receives structured JSON instead of a string.
                selectPersonHandler.complete("{\"result\":\"success\",\"message\":\"\",\"data\":" + JSON.toJSONString(data.getSerializableExtra("ids")) + "}");
            } else {
                selectPersonHandler.complete("{\"result\":\"failed\",\"message\":\"\",\"data\":\"\"}");
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Camera and gallery results that are cancelled or carry no Intent send nothing back.
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // When no output file is given, the camera returns only a small bitmap in the
                // "data" extra, and that bitmap is what gets uploaded.
                hardWareApi.uploadImg((Bitmap) data.getExtras().get("data"));
            } else if (requestCode == REQUEST_OPEN_ALBUM) {
                // try-with-resources closes the stream after decoding. If opening or reading
                // fails, the trace is printed and nothing is uploaded or reported to the page.
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    hardWareApi.uploadImg(BitmapFactory.decodeStream(in));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
