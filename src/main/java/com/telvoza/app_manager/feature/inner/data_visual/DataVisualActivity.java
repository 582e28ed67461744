package com.telvoza.app_manager.feature.inner.data_visual;

import android.os.Bundle;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;

/**
 * 数据可视化: the H5 data-visualisation page, shown in the web container with its JS bridge.
 */
public class DataVisualActivity extends AppContainerActivity {

    @Override
    public void initParms(Bundle parms) {
        getIntent().putExtra("appUrl", App.getInstance().getWebAppUrlSuffix() + "dataVisual");
        getIntent().putExtra("appName", "数据可视化");
    }
}
