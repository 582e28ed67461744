/*
 * Backs a ViewPager of full-screen zoomable images. Each page is a PhotoView whose picture Glide
 * fetches from the server's image endpoint, using the id of the TaskImages item at that position.
 * Tapping any image closes the hosting activity.
 */
package com.telvoza.app_manager.feature.leader.photo;

import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.model.TaskImages;
import com.tencent.qcloud.uikit.https.GlideApp;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class MyImageAdapter extends PagerAdapter {
    public static final String TAG = "MyImageAdapter";
    /**
     * The source list may be null, in which case getCount reports zero pages.
     */
    private List<TaskImages> imageUrls;
    private AppCompatActivity activity;

    public MyImageAdapter(List<TaskImages> imageUrls, AppCompatActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PhotoView view = new PhotoView(activity);

        // The URL is the app's configured server address plus this position's image id. If loading
        // fails, the empty-photo placeholder is shown instead.
        GlideApp.with(activity)
                .load(App.getInstance().getIP() + "/leaderboard/task/showImage/?imageId=" + imageUrls.get(position).getId())
                .error(R.mipmap.ic_empty_photo)
                .into(view);

        // The page is added to the container and the same object is returned, because
        // isViewFromObject matches pages by identity.
        container.addView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: ");
                activity.finish();
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a changed list never leaves stale images on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
