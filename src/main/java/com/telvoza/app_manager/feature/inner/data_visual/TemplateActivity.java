package com.telvoza.app_manager.feature.inner.data_visual;

import android.os.Bundle;

import com.telvoza.app_manager.feature.app_container.AppContainerActivity;

/**
 * A report template (extras url, name, id, storyId, visiableRegion, isCommon) opened as a web page in
 * the web container.
 */
public class TemplateActivity extends AppContainerActivity {

    @Override
    public void initParms(Bundle parms) {
        getIntent().putExtra("appUrl", parms.getString("url"));
        getIntent().putExtra("appName", parms.getString("name"));
    }
}
