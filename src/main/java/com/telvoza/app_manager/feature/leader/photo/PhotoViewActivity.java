/*
 * Shows a task's images in a full-screen ViewPager. The images and the start page come from a
 * serialized bean in the launching intent.
 */
package com.telvoza.app_manager.feature.leader.photo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telvoza.app_manager.feature.leader.model.TaskImagesBean;

/**
 * Pages through a task's images (extra taskImagesBean), starting at its current position.
 */
public class PhotoViewActivity extends AppCompatActivity {

    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present. If it is missing, bean is null and the next calls throw.
        TaskImagesBean bean = (TaskImagesBean) getIntent().getSerializableExtra("taskImagesBean");
        pager = new ViewPager(this);
        setContentView(pager);
        // The adapter must be set before setCurrentItem, because ViewPager limits the requested
        // page to the range of pages its adapter reports.
        pager.setAdapter(new MyImageAdapter(bean.getImgs(), this));
        pager.setCurrentItem(bean.getCurrentPosition());
    }
}
