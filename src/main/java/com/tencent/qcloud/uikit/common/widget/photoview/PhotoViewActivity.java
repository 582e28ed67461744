/*
 * Shows images full screen with pinch zoom, in one of two modes chosen from the intent. With a
 * task bean, a ViewPager pages through the task's images; each is loaded by Glide from App's
 * server address plus the image id, starting at the bean's current position. Otherwise a single
 * view shows the file at the given path, either straight away or after the static TIM image has
 * been fetched into that path. Each view is built by photo(), so a tap anywhere closes the screen.
 */
package com.tencent.qcloud.uikit.common.widget.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.feature.leader.model.TaskImagesBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.qcloud.uikit.common.utils.UIUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen zoomable image. Extras: "image_data" (a local path; when it is missing the image in
 * mCurrentOriginalImage is downloaded there first) and "self_message", or "taskImagesBean" (a task's
 * images, paged from the tapped one). A tap closes it.
 */
public class PhotoViewActivity extends Activity {

    /**
     * Static, so the caller sets it before starting the screen. It is read only when the path is
     * not yet an existing file, and it is not cleared here.
     */
    public static TIMImage mCurrentOriginalImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The task mode wins: image_data is ignored whenever the bean is present.
        final TaskImagesBean task = (TaskImagesBean) getIntent().getSerializableExtra("taskImagesBean");
        if (task != null) {
            ViewPager pager = new ViewPager(this);
            pager.setBackgroundColor(Color.BLACK);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // One page per image; an empty list gives a pager with no pages.
                    return task.getImgs().size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // Each page's key object is its own view, which is what instantiateItem
                    // returns.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    PhotoView view = photo();
                    Glide.with(PhotoViewActivity.this)
                            .load(App.getInstance().getIP() + "/leaderboard/task/showImage/?imageId=" + task.getImgs().get(position).getId())
                            .into(view);
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Pages moving out of the pager's range are dropped, and instantiateItem
                    // builds a fresh view and reload when they come back.
                    container.removeView((View) object);
                }
            });
            // This call comes after setAdapter so the pager knows its page count; ViewPager clamps
            // an index past the last page.
            pager.setCurrentItem(task.getCurrentPosition());
            setContentView(pager);
            return;
        }
        final PhotoView view = photo();
        view.setBackgroundColor(Color.BLACK);
        setContentView(view);
        final String path = getIntent().getStringExtra("image_data");
        // An existing file loads at once, while a path that does not exist yet is used as the
        // download target.
        if (path != null && new File(path).isFile()) {
            Glide.with(this).load(path).into(view);
        } else if (path != null && mCurrentOriginalImage != null) {
            mCurrentOriginalImage.getImage(path, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    // On failure the black screen stays open until the user taps it.
                    UIUtils.toastLongMessage("图片下载失败");
                }

                @Override
                public void onSuccess() {
                    // The screen may have been closed while the original image was downloading.
                    if (!isDestroyed()) {
                        Glide.with(PhotoViewActivity.this).load(path).into(view);
                    }
                }
            });
        }
    }

    /**
     * Every view made here finishes the activity on a single tap, so zoom gestures still work but
     * a tap closes the screen.
     */
    private PhotoView photo() {
        PhotoView view = new PhotoView(this);
        view.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {
                finish();
            }
        });
        return view;
    }
}
