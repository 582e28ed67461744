/*
 * Hosts the transfer screen, made of three child list fragments (downloads in progress, uploads
 * and finished downloads) in a NoScrollViewPager switched only by tapping the titles. select moves
 * the pager and highlights the matching title and underline bar, and always calls getCounts first.
 * getCounts writes the download and upload counts into the titles, reading both from
 * NetDiskActivity. EventBus events about uploads and downloads trigger the same refresh, while the
 * fragment is between onCreate and onDestroy.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.custom_view.NoScrollViewPager;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentNetDiskTransfer extends BaseFragment {
    @BindView(R.id.download_title)
    TextView downloadTitle;
    @BindView(R.id.upload_title)
    TextView uploadTitle;
    @BindView(R.id.downloaded_title)
    TextView downloaded;
    @BindView(R.id.toolbar_left_btn)
    ImageView back;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.download_bar)
    View downloadBar;
    @BindView(R.id.upload_bar)
    View uploadBar;
    @BindView(R.id.downloaded_bar)
    View downloadedBar;
    List<BaseFragment> frags = new ArrayList<>();
    int type = 0;
    List<NetDiskListBean.RowsBean> data = new ArrayList<>();
    NetDiskActivity activity;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_transfer;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // activity must be assigned before select, because select calls getCounts, which
        // dereferences it.
        activity= (NetDiskActivity) getActivity();
        select(0);
        FragmentNetDiskTransferDownList breakTransferList = new FragmentNetDiskTransferDownList();
        FragmentNetDiskTransferUpList uploadList = new FragmentNetDiskTransferUpList();
        FragmentNetDiskTransferDownloadedList downloaded=new FragmentNetDiskTransferDownloadedList();
        // The order added here sets the page indexes used by select: 0 is in-progress downloads, 1
        // is uploads, 2 is finished downloads.
        frags.add(breakTransferList);
        frags.add(uploadList);
        frags.add(downloaded);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return frags.get(position);
            }

            @Override
            public int getCount() {
                return frags.size();
            }
        });
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void viewsClick(View v) {

    }

    @OnClick({R.id.toolbar_left_btn, R.id.download_title, R.id.upload_title,R.id.downloaded_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_left_btn:
                // After leaving, the tabs are reset to the download page, so the screen next shown
                // opens there.
                getActivity().onBackPressed();
                select(0);
                break;
            case R.id.download_title:
                select(0);
                break;
            case R.id.upload_title:
                select(1);
                break;
            case R.id.downloaded_title:
                select(2);
                break;
            default:
                break;
        }


    }

    /**
     * The null check lets select run before the views are bound, and then only the counts are
     * refreshed. Each case makes one title black and shows its bar, and greys the other two titles
     * and hides their bars. Values other than 0 to 2 change nothing but the counts.
     */
    public void select(int type) {
        getCounts();
        if (viewPager != null) {
            switch (type) {
                case 0:
                    viewPager.setCurrentItem(0);
                    downloadTitle.setTextColor(this.getResources().getColor(R.color.black));
                    uploadTitle.setTextColor(this.getResources().getColor(R.color.hint));
                    downloaded.setTextColor(this.getResources().getColor(R.color.hint));
                    downloadBar.setVisibility(View.VISIBLE);
                    uploadBar.setVisibility(View.GONE);
                    downloadedBar.setVisibility(View.GONE);
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    downloadTitle.setTextColor(this.getResources().getColor(R.color.hint));
                    uploadTitle.setTextColor(this.getResources().getColor(R.color.black));
                    downloaded.setTextColor(this.getResources().getColor(R.color.hint));
                    downloadBar.setVisibility(View.GONE);
                    uploadBar.setVisibility(View.VISIBLE);
                    downloadedBar.setVisibility(View.GONE);
                    break;
                case 2:
                    viewPager.setCurrentItem(2);
                    downloadTitle.setTextColor(this.getResources().getColor(R.color.hint));
                    uploadTitle.setTextColor(this.getResources().getColor(R.color.hint));
                    downloaded.setTextColor(this.getResources().getColor(R.color.black));
                    downloadBar.setVisibility(View.GONE);
                    uploadBar.setVisibility(View.GONE);
                    downloadedBar.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The finished-downloads title gets no count. Upload uses the size of the activity's upload
     * list, download uses its getDownCounts.
     */
    public void getCounts() {
            if (downloadTitle != null) {
                downloadTitle.setText("下载列表(" + activity.getDownCounts() + ")");
            }
            if (uploadTitle != null) {
                uploadTitle.setText("上传列表(" + activity.getUpFiles().size() + ")");
            }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistration in onDestroy, so events keep
        // updating the titles while the views are gone. getCounts's null checks cover that gap.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {
        // These three operations change the transfer lists, so they trigger a title refresh. Other
        // operations are ignored.
        switch (event.getOpera()) {
            case "transfer_list_upload":
            case "transfer_list_upload_done":
            case "netdisk_download":
                getCounts();
                break;
            default:
                break;
        }
    }
}
