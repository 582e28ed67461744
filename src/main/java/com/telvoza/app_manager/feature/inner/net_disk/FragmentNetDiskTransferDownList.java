/*
 * Lists download tasks from the shared OkDownload instance in a RecyclerView, through
 * DownloadAdapter. When the adapter reports a finished task, a sticky OperaEvent
 * "netdisk_download" is posted, which FragmentNetDiskTransfer handles by refreshing its tab
 * counts. The fragment also registers with OkDownload as an all-tasks-end listener and removes
 * itself in onDestroy.
 */
package com.telvoza.app_manager.feature.inner.net_disk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.base.view.BaseFragment;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.XExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentNetDiskTransferDownList extends BaseFragment implements XExecutor.OnAllTaskEndListener {
    @BindView(R.id.transfer_list)
    RecyclerView recyclerView;
    List<NetDiskListBean.RowsBean> data = new ArrayList<>();
    DownloadAdapter adapter;
    OkDownload okDownload;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_net_disk_break_transfer_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        okDownload = OkDownload.getInstance();
        adapter = new DownloadAdapter(getContext());
        adapter.updateData(2);
        adapter.setOnFinishLisenter(new DownloadAdapter.OnFinishLisenter() {
            @Override
            public void onFinish(Progress progress) {
                // Posted sticky, so the event stays with EventBus and is also delivered to
                // subscribers that register later.
                EventBus.getDefault().postSticky(new OperaEvent("netdisk_download",""));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The OkDownload instance is shared, so the listener added here must be removed in
        // onDestroy to avoid leaving this fragment registered after it is gone.
        okDownload.addOnAllTaskEndListener(this);
    }

    @Override
    public void registerListener() {


    }

    @Override
    public void viewsClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus register throws when a class has no @Subscribe method, so the empty
        // onEventMainThread below is what lets this call succeed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return, so progress that changed while the fragment was hidden is
        // shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        okDownload.removeOnAllTaskEndListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperaEvent event) {

    }

    @Override
    public void onAllTaskEnd() {

    }
}
